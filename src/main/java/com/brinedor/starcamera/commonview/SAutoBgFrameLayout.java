/*
 * A FrameLayout that gives its own press feedback: it draws at 60 percent opacity while pressed
 * and returns to full opacity on release.
 */
package com.brinedor.starcamera.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout button that dims while pressed. */
public class SAutoBgFrameLayout extends FrameLayout {
    public SAutoBgFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
