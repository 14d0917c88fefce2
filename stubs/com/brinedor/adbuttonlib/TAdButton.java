// Stand-in for the ad-button library's button: an empty FrameLayout that never gets an ad item.
package com.brinedor.adbuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TAdButton extends FrameLayout {
    public interface TAdButtonLisener {
        void onAdButtonDisplay(int positionId, TAdItem item);
    }

    public TAdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdButtonLisener(int positionId, TAdButtonLisener listener) {
    }
}
