// Stand-in for the ad mediation library's native ads: loads no ads and handles no results.
package com.brinedor.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class NativeAdWrapper {
    public static void initNativeSDK(Context context, ArrayList<?> placements) {
    }

    public static boolean nativeAdHandleResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return false;
    }
}
