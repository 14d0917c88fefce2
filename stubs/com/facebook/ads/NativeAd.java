// Stand-in for the Facebook Audience Network SDK: every load answers onError with no fill.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) listener.onError(this, AdError.NO_FILL);
    }
}
