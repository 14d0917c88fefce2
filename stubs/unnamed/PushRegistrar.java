// Stand-in for the push (GCM-like) registration service: it never registers, so no id is delivered.
package unnamed;

import android.content.Context;

public class PushRegistrar {
    private static final PushRegistrar INSTANCE = new PushRegistrar();

    public static PushRegistrar getInstance() {
        return INSTANCE;
    }

    public void register(Context context, RegistrationListener listener, String senderId) {
    }
}
