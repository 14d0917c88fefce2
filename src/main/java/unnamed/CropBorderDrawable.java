/*
 * A Drawable that paints a crop frame: a white rectangle, rule-of-thirds lines, four corner handle
 * images and an optional inset outline. setBounds expands the caller's rect by half a handle on
 * every side. draw then shrinks it back by the same half, so the frame line lands on the caller's
 * rect and the handles straddle it. getCropWidth and getCropHeight report the stored bounds minus
 * gridInset dp on each side. The Context is kept for loading handle images and for dp conversion.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.kola.oppof11.camera.R;

public class CropBorderDrawable extends Drawable {
    private Paint gridPaint;
    private Drawable handleTopLeft;
    private Drawable handleTopLeftAlt;
    private Drawable handleTopRight;
    private Drawable handleBottomLeft;
    private Drawable handleBottomRight;

    private Context context;

    private boolean showGrid = false;
    private Paint shadowPaint;
    private Paint framePaint;
    // inset for grid dp
    private int gridInset;
    // inset for handle dp
    private int handlePadding;

    public CropBorderDrawable(Context context) {
        // setColor after setARGB replaces the alpha too, so grid lines end up fully opaque white.
        gridPaint = new Paint();
        gridPaint.setARGB(200, 50, 50, 50);
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE); //Empty Rect
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.WHITE);
        // Transparent color with stroke width 0 (hairline), so the optional outline drawn with
        // this paint does not show.
        shadowPaint = new Paint();
        shadowPaint.setARGB(200, 50, 50, 50);
        shadowPaint.setStrokeWidth(0);
        shadowPaint.setStyle(Paint.Style.STROKE); //Empty Rect
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.TRANSPARENT);

        framePaint = new Paint();
        framePaint.setARGB(200, 50, 50, 50);
        framePaint.setStrokeWidth(2);
        framePaint.setStyle(Paint.Style.STROKE); //Empty Rect
        framePaint.setAntiAlias(true);
        framePaint.setColor(Color.WHITE);
        gridInset = 15;
        handlePadding = 11;

        this.context = context;
        loadHandles();
    }

    /**
     * Each handle is loaded once here. Every size calculation elsewhere uses handleTopLeft's
     * intrinsic size, so all corner images are expected to match it.
     */
    private void loadHandles() {
        handleTopLeft = context.getResources().getDrawable(R.drawable.ctrlbar_topleft);
        handleTopLeftAlt = context.getResources().getDrawable(R.drawable.ctrlbar_topleft);
        handleTopRight = context.getResources().getDrawable(R.drawable.ctrlbar_topright);
        handleBottomLeft = context.getResources().getDrawable(R.drawable.ctrlbar_bottomleft);
        handleBottomRight = context.getResources().getDrawable(R.drawable.ctrlbar_bottomright);
        gridPaint.setTextSize(DisplayUtils.spToPx(context, 16));
    }

    public int getCropWidth() {

        // Example: with bounds 0..400, gridInset 15 dp and density 2, 30 px is removed on each
        // side, giving 340.
        return getBounds().right - DisplayUtils.dpToPx(context, gridInset) - (getBounds().left + DisplayUtils.dpToPx(context, gridInset));
    }

    public int getCropHeight() {

        return getBounds().bottom - DisplayUtils.dpToPx(context, gridInset) - (getBounds().top + DisplayUtils.dpToPx(context, gridInset));
    }

    public int getHandleWidth() {
        return handleTopLeft.getIntrinsicWidth();
    }

    public int getHandleHeight() {
        return handleTopLeft.getIntrinsicHeight();
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    /**
     * Example: with bounds 0..300 and a 40 px handle, the frame spans 20..280 and width is 260.
     * The thirds lines fall at 20+86=106 and 20+173=193, since multiplying before dividing keeps
     * 2/3 from collapsing to 0.
     */
    @Override
    public void draw(Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;

        int innerLeft = left + handleTopLeft.getIntrinsicWidth() / 2;
        int innerTop = top + handleTopLeft.getIntrinsicHeight() / 2;
        int innerRight = right - handleTopLeft.getIntrinsicWidth() / 2;
        int innerBottom = bottom - handleTopLeft.getIntrinsicHeight() / 2;

        int width = innerRight - innerLeft;
        int height = innerBottom - innerTop;

        Rect rect1 = new Rect(innerLeft, innerTop, innerRight, innerBottom);
        canvas.drawRect(rect1, framePaint);

        canvas.drawLine(innerLeft + width / 3, innerTop, innerLeft + width / 3, innerBottom, gridPaint);
        canvas.drawLine(innerLeft + width * 2 / 3, innerTop, innerLeft + width * 2 / 3, innerBottom, gridPaint);
        canvas.drawLine(innerLeft, innerTop + height / 3, innerRight, innerTop + height / 3, gridPaint);
        canvas.drawLine(innerLeft, innerTop + height * 2 / 3, innerRight, innerTop + height * 2 / 3, gridPaint);

        // Each handle box is the handle's intrinsic size, offset handlePadding dp inward from its
        // corner of the bounds.
        handleTopLeft.setBounds(left + DisplayUtils.dpToPx(context, handlePadding), top + DisplayUtils.dpToPx(context, handlePadding), left + handleTopLeft.getIntrinsicWidth() +
                DisplayUtils.dpToPx(context, handlePadding), top + handleTopLeft.getIntrinsicHeight() + DisplayUtils.dpToPx(context, handlePadding));
        handleTopLeft.draw(canvas);
        handleTopRight.setBounds(right - handleTopLeft.getIntrinsicWidth() - DisplayUtils.dpToPx(context, handlePadding), top + DisplayUtils.dpToPx(context, handlePadding), right -
                DisplayUtils.dpToPx(context, handlePadding), top + handleTopLeft.getIntrinsicHeight() + DisplayUtils.dpToPx(context, handlePadding));
        handleTopRight.draw(canvas);
        handleBottomLeft.setBounds(left + DisplayUtils.dpToPx(context, handlePadding), bottom - handleTopLeft.getIntrinsicHeight() - DisplayUtils.dpToPx(context, handlePadding), left +
                handleTopLeft.getIntrinsicWidth() + DisplayUtils.dpToPx(context, handlePadding), bottom - DisplayUtils.dpToPx(context, handlePadding));
        handleBottomLeft.draw(canvas);

        handleBottomRight.setBounds(right - handleTopLeft.getIntrinsicWidth() - DisplayUtils.dpToPx(context, handlePadding), bottom - handleTopLeft.getIntrinsicHeight() - DisplayUtils.dpToPx(context,
                handlePadding), right - DisplayUtils.dpToPx(context, handlePadding), bottom - DisplayUtils.dpToPx(context, handlePadding));
        handleBottomRight.draw(canvas);

        // The outline is inset gridInset dp, matching the area that getCropWidth and getCropHeight
        // measure.
        if (showGrid == true) {
            canvas.drawLine(left + DisplayUtils.dpToPx(context, gridInset), top + DisplayUtils.dpToPx(context, gridInset), right - DisplayUtils.dpToPx(context, gridInset), top +
                    DisplayUtils.dpToPx(context, gridInset), shadowPaint);
            canvas.drawLine(left + DisplayUtils.dpToPx(context, gridInset), bottom - DisplayUtils.dpToPx(context, gridInset), right - DisplayUtils.dpToPx(context, gridInset), bottom -
                    DisplayUtils.dpToPx(context, gridInset), shadowPaint);
            canvas.drawLine(left + DisplayUtils.dpToPx(context, gridInset), top + DisplayUtils.dpToPx(context, gridInset), left + DisplayUtils.dpToPx(context, gridInset), bottom -
                    DisplayUtils.dpToPx(context, gridInset), shadowPaint);
            canvas.drawLine(right - DisplayUtils.dpToPx(context, gridInset), top + DisplayUtils.dpToPx(context, gridInset), right - DisplayUtils.dpToPx(context, gridInset), bottom -
                    DisplayUtils.dpToPx(context, gridInset), shadowPaint);
        }
    }

    /**
     * Alpha and color filters have no effect on this drawable.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }


    @Override
    public void setBounds(Rect bounds) {
        // Example: bounds (100,100,500,500) with a 40x40 handle are stored as (80,80,520,520), and
        // draw insets by 20 again so the frame sits at 100..500. Only this Rect overload expands;
        // calling the four-int overload stores bounds as given.
        super.setBounds(new Rect(bounds.left - handleTopLeft.getIntrinsicWidth() / 2, bounds.top - handleTopLeft.getIntrinsicHeight() / 2, bounds.right + handleTopLeft.getIntrinsicWidth() / 2,
                bounds.bottom + handleTopLeft.getIntrinsicHeight() / 2));
    }

}
