package com.brinedor.autowakeup;

import android.content.Context;
import android.util.Log;

/** Logs the local reminder's settings at start. */
public class TestService {
    public static void testParams(Context context) {
        Log.d("TestService", "local reminder after " + LocalPushHelpr.DELAY_MS / 60000 + " min");
    }
}
