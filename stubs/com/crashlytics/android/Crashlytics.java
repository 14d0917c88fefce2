// Stand-in for the Crashlytics crash-report kit: writes reported exceptions to Logcat.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
