// Stand-in for the ad mediation library's app state tracker: logs its setup to Logcat.
package com.brinedor.ad;

import android.content.Context;
import android.util.Log;

public class ApplicationState {
    public static void init(Context context, boolean enabled, String splashActivityName, String mainActivityName) {
        Log.i("ApplicationState", "init " + splashActivityName + ", " + mainActivityName);
    }
}
