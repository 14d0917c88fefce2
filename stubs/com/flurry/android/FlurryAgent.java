// Stand-in for the Flurry analytics SDK: writes each call to Logcat, sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void init(Context context, String apiKey) {
        Log.i(TAG, "init");
    }

    /**
     * Ignores the value; Flurry uses it as the session timeout.
     */
    public static void setContinueSessionMillis(long millis) {
    }

    public static void setReportLocation(boolean report) {
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(String event, boolean timed) {
        Log.i(TAG, event + (timed ? " (timed)" : ""));
    }

    public static void endTimedEvent(String event) {
        Log.i(TAG, "end " + event);
    }

    public static void onPageView() {
        Log.i(TAG, "page view");
    }
}
