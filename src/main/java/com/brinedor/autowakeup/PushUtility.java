package com.brinedor.autowakeup;

import android.content.Context;

import unnamed.PreferenceUtils;

/** Keeps the time the app was last used, which the reminder waits from. */
public class PushUtility {
    static final String KEY_LAST_USED = "APP_LAST_USED_TIME";

    public static void updateTimestampAfterAppUsed(Context context) {
        PreferenceUtils.putLong(context, KEY_LAST_USED, System.currentTimeMillis());
    }
}
