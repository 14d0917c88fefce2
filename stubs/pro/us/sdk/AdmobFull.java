// Stand-in for the AdMob interstitial loader: every load answers onFail (no fill).
package pro.us.sdk;

import android.content.Context;

public class AdmobFull {
    public void Build(Context context, Callback callback) {
        callback.onFail();
    }

    public interface Callback {
        void onSucess();

        void onFail();
    }
}
