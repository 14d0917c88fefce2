/*
 * Draws a collage template as a small icon: onDraw scales each region's 0..1 polygon to the view,
 * fills it and outlines it. setTemplate stores the template and clears the highlight, and
 * nextOneSelected moves the highlight so the icon can show which region the next shot fills. The
 * colour setters and both state changes call invalidate, so the icon redraws.
 */
package com.brinedor.starcamera.pintu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FrameRegion;
import unnamed.FrameTemplate;

/** Draws a template's regions, filled with the background colour and outlined; the next region is filled with the stroke colour. */
public class PTTemplateIcon extends View {
    private FrameTemplate mTemplate;
    private int mBgColor = Color.TRANSPARENT;
    private int mStrokeColor = Color.GRAY;
    /**
     * Index of the highlighted region; -1 highlights none, so the first nextOneSelected call marks
     * region 0.
     */
    private int mNext = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PTTemplateIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        mBgColor = color;
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        invalidate();
    }

    public FrameTemplate getTemplate() {
        return mTemplate;
    }

    public void setTemplate(FrameTemplate template) {
        mTemplate = template;
        mNext = -1;
        invalidate();
    }

    /** Marks the following region, back to the first after the last. */
    public void nextOneSelected() {
        if (mTemplate != null) {
            // Wraps with modulo: with four regions the index goes 0, 1, 2, 3, then back to 0.
            mNext = (mNext + 1) % mTemplate.regions.size();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTemplate == null) {
            return;
        }
        // The stroke scales with the view but is at least 2 px; a view 100 px wide gets a 5 px
        // stroke.
        float stroke = Math.max(2f, getWidth() / 20f);
        float w = getWidth() - stroke, h = getHeight() - stroke;
        mPaint.setStrokeWidth(stroke);
        for (int i = 0; i < mTemplate.regions.size(); i++) {
            FrameRegion region = mTemplate.regions.get(i);
            Path path = new Path();
            for (PointF p : region.normalizedPoints) {
                // Points are inset by half the stroke so the outline stays inside the view: with
                // stroke 5 and w 95, x = 1 lands at 2.5 + 95 = 97.5, and the stroke reaches
                // exactly 100.
                float x = stroke / 2 + p.x * w, y = stroke / 2 + p.y * h;
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(i == mNext ? mStrokeColor : mBgColor);
            canvas.drawPath(path, mPaint);
            // The outline is drawn after the fill so the fill never covers it.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mStrokeColor);
            canvas.drawPath(path, mPaint);
        }
    }
}
