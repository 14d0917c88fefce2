// Stand-in for the Fabric kit setup: logs to Logcat, sends nothing.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics kit) {
        Log.i("Fabric", "initialized");
    }
}
