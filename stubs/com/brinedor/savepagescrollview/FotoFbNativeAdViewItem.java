// Stand-in for the native ad item of the ad library: an empty frame, no ad is ever loaded into it.
package com.brinedor.savepagescrollview;

import android.content.Context;
import android.widget.FrameLayout;

public class FotoFbNativeAdViewItem extends FrameLayout {
    public FotoFbNativeAdViewItem(Context context) {
        super(context);
    }
}
