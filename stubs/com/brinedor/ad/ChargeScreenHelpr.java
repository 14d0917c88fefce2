// Stand-in for the ad library's charging-screen helper: no lock screen and no tips are shown.
package com.brinedor.ad;

import android.app.Activity;
import android.content.Context;

public class ChargeScreenHelpr {
    private static final ChargeScreenHelpr INSTANCE = new ChargeScreenHelpr();
    private final ChargeHelpr helpr = new ChargeHelpr();

    public static ChargeScreenHelpr shareInstance() {
        return INSTANCE;
    }

    public ChargeHelpr getChargeHelpr() {
        return helpr;
    }

    public static class ChargeHelpr {
        public void checkChargeLock(Context context) {
        }

        public void popChargeTipsActivity(Activity activity, int animId) {
        }
    }
}
