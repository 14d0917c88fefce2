package com.brinedor.beautyui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A magnifier: the image around a point, twice as large as it is shown, with a ring at the point. */
public class ImageDetailView extends View {
    private static final float ZOOM = 2f;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap image;
    private float scale;
    private int x;
    private int y;

    public ImageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ring.setColor(Color.WHITE);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        invalidate();
    }

    /** scale: shown pixels per image pixel; x, y: the point in image pixels. */
    public void updateDetailViewPos(float scale, int x, int y) {
        this.scale = scale;
        this.x = x;
        this.y = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || !(scale > 0)) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.translate(cx, cy);
        canvas.scale(scale * ZOOM, scale * ZOOM);
        canvas.translate(-x, -y);
        canvas.drawBitmap(image, 0, 0, null);
        canvas.restore();
        canvas.drawCircle(cx, cy, Math.min(cx, cy) / 4, ring);
    }
}
