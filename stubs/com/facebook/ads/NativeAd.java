// Stand-in for the Facebook Audience Network SDK: a native ad that never loads.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }
}
