/*
 * Listens to every pre-draw pass of one ImageView, registered in the constructor, and maps the
 * drawable's intrinsic size through the image matrix to get the drawn bounds. It keeps the last
 * rectangle and matrix. It calls onRectChanged with a copy when the bounds move, and
 * onMatrixChanged with the previous center when the matrix differs. The draw always proceeds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/** Reports where an ImageView draws its image, in view coordinates, whenever that changes. */
public class ImageRectTracker implements ViewTreeObserver.OnPreDrawListener {
    public interface RectChangeListener {
        void onRectChanged(RectF rect);
        void onMatrixChanged(Matrix matrix, PointF prevCenter);
    }

    private final ImageView imageView;
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private RectChangeListener listener;

    public ImageRectTracker(ImageView imageView) {
        this.imageView = imageView;
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void setRectChangeListener(RectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onPreDraw() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || imageView.getWidth() == 0) {
            return true;
        }
        Matrix now = new Matrix(imageView.getImageMatrix());
        RectF r = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        now.mapRect(r);
        // Offsetting by the view's position and padding puts the rectangle in the parent's
        // coordinates.
        r.offset(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        // Taken before rect is updated, so it is the center of the last reported rectangle, (0,0)
        // on the first pass.
        PointF prevCenter = new PointF(rect.centerX(), rect.centerY());
        boolean matrixChanged = !now.equals(matrix);
        matrix.set(now);
        if (!r.equals(rect)) {
            rect.set(r);
            if (listener != null) listener.onRectChanged(new RectF(rect));
        }
        if (matrixChanged && listener != null) listener.onMatrixChanged(now, prevCenter);
        return true;
    }
}
