// Stand-in for the collage view of the wantu image library: draws each bitmap inside its region polygon.
package wantu.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import unnamed.TemplateConfig;

/**
 * Each region's polygon is moved inwards, by the inset on the template's outer edge and by half the
 * gap between regions (the edge adds to both), its corners are rounded, and its bitmap is drawn
 * inside it, centre-cropped, on white.
 */
public class TRoundImageViewLayout extends View {
    private TemplateConfig mConfig;
    private float mCorner;
    private int mEdge;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public TRoundImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configByInfo(TemplateConfig config) {
        mConfig = config;
        mCorner = config.radius;
        mEdge = 0;
        invalidate();
    }

    public void changeViewCorner(int px) {
        mCorner = px;
        invalidate();
    }

    public void changeViewEdge(int px) {
        mEdge = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (mConfig == null) {
            return;
        }
        for (int i = 0; i < mConfig.sourcePoints.size() && i < mConfig.bitmaps.size(); i++) {
            Bitmap bmp = mConfig.bitmaps.get(i);
            Path path = regionPath(mConfig.sourcePoints.get(i), mConfig.outlinePoints.get(i));
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            float scale = Math.max(bounds.width() / bmp.getWidth(), bounds.height() / bmp.getHeight());
            float w = bmp.getWidth() * scale / 2, h = bmp.getHeight() * scale / 2;
            canvas.save();
            canvas.clipPath(path);
            canvas.drawBitmap(bmp, null, new RectF(bounds.centerX() - w, bounds.centerY() - h,
                    bounds.centerX() + w, bounds.centerY() + h), mPaint);
            canvas.restore();
        }
    }

    private static boolean onOuterEdge(PointF a, PointF b) {
        return (a.x == b.x && (a.x == 0 || a.x == 1)) || (a.y == b.y && (a.y == 0 || a.y == 1));
    }

    private Path regionPath(List<Point> pts, List<PointF> outline) {
        int n = pts.size();
        float area = 0;
        for (int i = 0; i < n; i++) {
            Point p = pts.get(i), q = pts.get((i + 1) % n);
            area += p.x * q.y - q.x * p.y;
        }
        float sign = area > 0 ? 1 : -1;
        // Each side, moved inwards: a point on it and its direction.
        float[][] side = new float[n][4];
        for (int i = 0; i < n; i++) {
            Point p = pts.get(i), q = pts.get((i + 1) % n);
            float dx = q.x - p.x, dy = q.y - p.y, len = (float) Math.hypot(dx, dy);
            float d = onOuterEdge(outline.get(i), outline.get((i + 1) % n))
                    ? mConfig.inset + mEdge : (mConfig.gap + mEdge) / 2f;
            side[i] = new float[]{p.x - dy / len * d * sign, p.y + dx / len * d * sign, dx, dy};
        }
        // The corners are where neighbouring moved sides meet.
        PointF[] v = new PointF[n];
        for (int i = 0; i < n; i++) {
            float[] a = side[(i + n - 1) % n], b = side[i];
            float cross = a[2] * b[3] - a[3] * b[2];
            float t = cross == 0 ? 1 : ((b[0] - a[0]) * b[3] - (b[1] - a[1]) * b[2]) / cross;
            v[i] = new PointF(a[0] + t * a[2], a[1] + t * a[3]);
        }
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            PointF prev = v[(i + n - 1) % n], cur = v[i], next = v[(i + 1) % n];
            float r = Math.min(mCorner, Math.min(dist(cur, prev), dist(cur, next)) / 2);
            PointF in = toward(cur, prev, r), out = toward(cur, next, r);
            if (i == 0) {
                path.moveTo(in.x, in.y);
            } else {
                path.lineTo(in.x, in.y);
            }
            path.quadTo(cur.x, cur.y, out.x, out.y);
        }
        path.close();
        return path;
    }

    private static float dist(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }

    private static PointF toward(PointF from, PointF to, float r) {
        float d = dist(from, to);
        return d == 0 ? new PointF(from.x, from.y) : new PointF(from.x + (to.x - from.x) * r / d, from.y + (to.y - from.y) * r / d);
    }
}
