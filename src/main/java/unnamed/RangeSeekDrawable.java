/*
 * Draws two horizontal lines with grab handles that mark a vertical range inside the bounds, with
 * an optional tinted band and label between them. startY and endY are absolute pixel positions.
 * Each setter and move method changes one of them and then calls clampPositions, which keeps them
 * inside the bounds and picks the handle images. Drawing lines and clamping happen only in
 * vertical mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.brinedor.starcamera.application.InstaCameraApplication;

import octan.kola.base.R;

public class RangeSeekDrawable extends Drawable{

    private boolean vertical = true;

    /**
     * Both start at 0 until setVertical or a setter places them, and either one may lie above the
     * other.
     */
    private int startY;
    private int endY;

    private Drawable startHandle;
    private Drawable endHandle;
    private Paint linePaint = new Paint();
    private Paint rangePaint = new Paint();
    private Paint textPaint = new Paint();
    private boolean showText = false;
    private Context context;

    public RangeSeekDrawable(Context context)
    {
        linePaint.setARGB(90, 50, 50, 50);
        linePaint.setStrokeWidth(1.0f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);

        rangePaint.setARGB(80, 0, 0, 255);
        textPaint.setTextSize(DisplayUtils.spToPx(InstaCameraApplication.appContext, 12.0f));
        textPaint.setColor(Color.WHITE);
        this.context = context;
        loadHandleDrawables();
    }

    public void setVertical(boolean vertical)
    {
        this.vertical = vertical;

        if(this.vertical) {
            // Places the range at 55% and 85% of the height: bounds with top 0 and bottom 1000
            // give startY 550 and endY 850. While the bounds are still empty, both become 0.
            startY = (int)(getBounds().top + (getBounds().bottom - getBounds().top) * 0.55);
            endY = (int)(getBounds().top + (getBounds().bottom - getBounds().top) * 0.85);
        }

        clampPositions();
    }

    private void loadHandleDrawables()
    {
        startHandle = context.getResources().getDrawable(R.drawable.handle_top);
        endHandle = context.getResources().getDrawable(R.drawable.handle_bottom);

    }

    /**
     * Returns the upper line's distance from the top edge, or from the left edge when not
     * vertical. For example, top 100, startY 300 and endY 200 give 100, and getMaxOffset gives
     * 200.
     */
    public int getMinOffset()
    {
        int ret = 0;
        int rectTop = 0;
        if (vertical) {
            rectTop = getBounds().top;
        }
        else {
            rectTop = getBounds().left;
        }
        if(startY < endY) {
            ret = startY - rectTop;
        }
        else {
            ret = endY - rectTop;
        }

        return ret;
    }


    public int getMaxOffset()
    {
        int ret = 0;
        int rectTop = 0;
        if (vertical) {
            rectTop = getBounds().top;
        }
        else {
            rectTop = getBounds().left;
        }
        if(startY > endY) {
            ret = startY - rectTop;
        }
        else {
            ret = endY - rectTop;
        }

        return ret;
    }

    public void setShowText(boolean showText){
        this.showText = showText;
    }

    @Override
    public void draw(Canvas canvas) {
        int left = getBounds().left;
        int right = getBounds().right;

        if (showText){
            String showString = context.getResources().getString(pro.us.sdk.R.string.selected_area) ;
            float width = textPaint.measureText(showString,0,showString.length());
            float height = textPaint.descent() - textPaint.ascent();
            canvas.drawRect(new Rect(left,startY, right,endY), rangePaint);

            float delta = Math.abs(endY - startY);
            // The label appears only when the gap is at least one text line tall, and it is
            // centred between the lines. For example, startY 200, endY 400, height 40 and ascent
            // -30 give baseline 310, so the text spans 280 to 320.
            if (delta >= height){
                canvas.drawText(showString,(right + left - width)/2,(startY + endY - height)/ 2 - textPaint.ascent(),textPaint);
            }
        }
        if(vertical) {

            // Each line stops 32dp short of the right edge. Each 44dp handle runs from 38dp left
            // of the right edge to 6dp past it and is centred on its line. At density 2 with right
            // 720, a line ends at 656 and its handle spans x 644 to 732.
            canvas.drawLine(left, startY, right - dpToPx(context, 44) + dpToPx(context, 12), startY, linePaint);
            canvas.drawLine(left, endY, right - dpToPx(context, 44) + dpToPx(context, 12), endY, linePaint);
            startHandle.setBounds(right - dpToPx(context, 44) + dpToPx(context, 6), startY - dpToPx(context, 44)/2, right + dpToPx(context, 6), startY + dpToPx(context, 44)/2);
            startHandle.draw(canvas);
            endHandle.setBounds(right - dpToPx(context, 44) + dpToPx(context, 6), endY - dpToPx(context, 44)/2, right + dpToPx(context, 6), endY + dpToPx(context, 44)/2);
            endHandle.draw(canvas);
        }
    }

    final int handleSize= 44;

    public Rect getStartTouchRect()
    {
        // The hit area runs horizontally from 0 to right plus left and is handleSize dp tall,
        // centred on startY, so a drag can start anywhere across the width.
        return new Rect(0, startY - dpToPx(context, handleSize)/2, this.getBounds().right + this.getBounds().left, startY + dpToPx(context, handleSize)/2);
    }

    public Rect getEndTouchRect()
    {
        return new Rect(0, endY - dpToPx(context, handleSize)/2, this.getBounds().right + this.getBounds().left, endY + dpToPx(context, handleSize)/2);
    }

    public void setStartY(int pos)
    {
        startY = pos;

        clampPositions();
    }

    public void setEndY(int pos)
    {
        endY = pos;

        clampPositions();
    }

    public void moveStart(int delta)
    {
        startY += delta;

        clampPositions();
    }

    public void moveEnd(int delta)
    {
        endY += delta;

        clampPositions();
    }

    /**
     * Reloads both handle images on each call and swaps them when start lies below end, so the top
     * image marks the upper line. The swap is decided before clamping. Positions are then limited
     * to the top and bottom of the bounds, and nothing happens when not vertical.
     */
    public void clampPositions()
    {
        if(vertical) {
            startHandle = context.getResources().getDrawable(R.drawable.handle_top);
            endHandle = context.getResources().getDrawable(R.drawable.handle_bottom);

            // swap the handle images when the start handle lies below the end handle
            if(startY > endY) {
                startHandle = context.getResources().getDrawable(R.drawable.handle_bottom);
                endHandle = context.getResources().getDrawable(R.drawable.handle_top);
            }

            if(startY < this.getBounds().top)
                startY = this.getBounds().top;

            if(endY < this.getBounds().top)
                endY = this.getBounds().top;

            if(startY > this.getBounds().bottom)
                startY = this.getBounds().bottom;

            if(endY > this.getBounds().bottom)
                endY = this.getBounds().bottom;
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        // Setting bounds does not re-clamp startY and endY; a setter or clampPositions must run
        // after a resize.
        super.setBounds(new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom));
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 44dp at density 2.625 is
        // 115.5, which becomes 116.
        return (int) (dp * density + 0.5f);
    }
}
