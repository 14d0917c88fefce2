/*
 * A VideoView that calls its listener once per gesture, on the first finger down, and then passes
 * every event on to VideoView's own handling. With no listener set, touches pass through
 * unchanged.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

/** A VideoView that reports each touch to its listener. */
public class BeautyVideoView extends VideoView {
    public interface OnVideoTouchListener {
        void onVideoTouch();
    }

    private OnVideoTouchListener mTouchListener;

    public BeautyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoViewTouchListener(OnVideoTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mTouchListener != null) {
            mTouchListener.onVideoTouch();
        }
        return super.onTouchEvent(ev);
    }
}
