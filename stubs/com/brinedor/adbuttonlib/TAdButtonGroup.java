// Stand-in for the ad-button library's group: requests find no ad items, so no button shows one.
package com.brinedor.adbuttonlib;

import android.app.Activity;
import android.app.Application;

public class TAdButtonGroup {
    private static TAdButtonGroup instance;

    public interface OnAdButtonClickedLisener {
        void onAdButtonClicked(String url);
    }

    public static synchronized TAdButtonGroup instance(Application app) {
        if (instance == null) {
            instance = new TAdButtonGroup();
        }
        return instance;
    }

    public void registerAdButton(TAdButton button, int positionId) {
    }

    public void setAcitivity(Activity activity) {
    }

    public void setOnAdButtonClcikedLisener(OnAdButtonClickedLisener listener) {
    }

    public void request() {
    }

    public void resumeAllButtonShow() {
    }

    public void removeAllAdButton() {
    }
}
