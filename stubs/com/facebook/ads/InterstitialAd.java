// Stand-in for the Facebook Audience Network SDK: every load answers onError with no fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) listener.onError(this, AdError.NO_FILL);
    }

    public boolean show() {
        return false;
    }
}
