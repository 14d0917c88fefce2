/*
 * Loads the photo named by the intent's "kimageuri" extra, downsampled, and shows it in CropView,
 * where a drag moves a square crop over the fitted image. Share cuts that square out of the full
 * bitmap through getCropped and hands it to ShareUtils. The activity closes when the share
 * succeeds and shows a toast otherwise. Back, or a photo that fails to load, just finishes.
 */
package com.brinedor.starcamera.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brinedor.starcamera.main.FullscreenActivity;
import com.kola.oppof11.camera.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.CropBorderDrawable;
import unnamed.ShareUtils;

/** Shows the "kimageuri" photo under a movable square frame; share crops it and sends it to Instagram. */
public class PhotoShareToInstagramActivity extends FullscreenActivity implements View.OnClickListener {
    private CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_instagram);
        Bitmap bitmap = null;
        // Any failure while parsing the extra or decoding leaves bitmap null, which ends the
        // activity before any view uses it.
        try {
            bitmap = loadBitmap(Uri.parse(getIntent().getStringExtra("kimageuri")));
        } catch (Exception e) {
        }
        if (bitmap == null) {
            finish();
            return;
        }
        cropView = new CropView(this, bitmap);
        ((FrameLayout) findViewById(R.id.instagram_crop_container)).addView(cropView);
        findViewById(R.id.btn_instagram_back).setOnClickListener(this);
        findViewById(R.id.btn_instagram_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_instagram_back) {
            finish();
            return;
        }
        // Any click that is not back is the share button, the only other view given this listener.
        ShareUtils.shareBitmapToInstagram(this, cropView.getCropped(), "sync_instagram", null,
                getString(R.string.shareTag2), new ShareUtils.Callback() {
                    @Override
                    public void onShareResult(boolean succ, boolean error) {
                        if (succ) finish();
                        else Toast.makeText(PhotoShareToInstagramActivity.this, R.string.shareInstagramNotInstall, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** Decodes the photo at most 2048 px on its long side. */
    private Bitmap loadBitmap(Uri uri) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        decode(uri, opts);
        opts.inSampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 2048) opts.inSampleSize *= 2;
        opts.inJustDecodeBounds = false;
        return decode(uri, opts);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options opts) throws IOException {
        // Each decode opens a new stream, because the bounds pass has already consumed the first
        // one.
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }

    /** The photo fitted into the view, with a square as large as its short side that a drag moves. */
    static class CropView extends View {
        private final Bitmap bitmap;
        private final CropBorderDrawable border;
        private final Rect image = new Rect();
        private final Rect crop = new Rect();
        private float lastX, lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            border = new CropBorderDrawable(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole bitmap into the view and centres it: a 1250x750 bitmap in a 1000x1000
            // view scales by 0.8 to 1000x600 at top 200, and the crop square starts as 600x600 at
            // (200, 200).
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            int bw = Math.round(bitmap.getWidth() * scale), bh = Math.round(bitmap.getHeight() * scale);
            image.set((w - bw) / 2, (h - bh) / 2, (w - bw) / 2 + bw, (h - bh) / 2 + bh);
            int side = Math.min(bw, bh), left = image.centerX() - side / 2, top = image.centerY() - side / 2;
            crop.set(left, top, left + side, top + side);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, image, null);
            border.setBounds(crop);
            border.draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // Clamps the move between the gaps on each side, so the square never leaves the
                // image rectangle.
                int dx = Math.max(image.left - crop.left, Math.min(image.right - crop.right, Math.round(e.getX() - lastX)));
                int dy = Math.max(image.top - crop.top, Math.min(image.bottom - crop.bottom, Math.round(e.getY() - lastY)));
                crop.offset(dx, dy);
                invalidate();
            }
            // The last point is updated on every event, including the down, so the first move is
            // measured from where the finger landed.
            lastX = e.getX();
            lastY = e.getY();
            // Returning true claims the gesture so the following move events reach this view.
            return true;
        }

        Bitmap getCropped() {
            // Maps view pixels back to bitmap pixels: in the example above s is 1.25, side is 750,
            // and crop left 200 gives x = 250, clamped to 0..500 so rounding cannot push the
            // square past the bitmap.
            float s = (float) bitmap.getWidth() / image.width();
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int x = Math.max(0, Math.min(bitmap.getWidth() - side, Math.round((crop.left - image.left) * s)));
            int y = Math.max(0, Math.min(bitmap.getHeight() - side, Math.round((crop.top - image.top) * s)));
            return Bitmap.createBitmap(bitmap, x, y, side, side);
        }
    }
}
