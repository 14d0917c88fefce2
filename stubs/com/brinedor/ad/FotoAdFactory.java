// Stand-in for the ad library's interstitial and banner factory: nothing is loaded, so nothing shows.
package com.brinedor.ad;

import android.app.Activity;

public class FotoAdFactory {
    public static boolean displayInterstitial(Activity activity, boolean force) {
        return false;
    }

    public static void clearBannerView() {
    }
}
