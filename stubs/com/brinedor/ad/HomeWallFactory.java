// Stand-in for the ad library's home/save-page wall: every request answers "not loaded" (no fill).
package com.brinedor.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import unnamed.HomeWallAd;
import unnamed.HomeWallOptions;

public class HomeWallFactory {
    public static boolean IsHomawallLoaded = false;
    public static boolean IsSavewallLoaded = false;
    public static boolean hasNativeAd = false;

    public interface HomeWallClickListener {
        void onHomeWallClicked(String url);
    }

    public interface fotoHomeWalladListener {
        void onHomeWallReceived(HomeWallAd ad);

        void onHomeWallLoadfailed();
    }

    public static void createHomeWallAdView(Activity activity, FrameLayout container, int type, HomeWallOptions options,
                                            fotoHomeWalladListener listener, HomeWallClickListener clickListener, int count) {
        if (listener != null) {
            listener.onHomeWallLoadfailed();
        }
    }

    public static void setHasLeft(boolean hasLeft) {
    }

    public static void startCirclePlay() {
    }

    public static void stopCirclePlay() {
    }

    public static void clearView() {
    }

    public static void clearNativeView() {
    }
}
