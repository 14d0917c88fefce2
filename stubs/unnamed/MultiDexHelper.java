// Stand-in for the multidex support library: nothing to install, Android 5+ loads every dex itself.
package unnamed;

import android.content.Context;

public class MultiDexHelper {
    public static void install(Context context) {
    }
}
