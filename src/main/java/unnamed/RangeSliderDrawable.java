/*
 * A Drawable showing two draggable guide lines with handle images, either horizontal (positions on
 * the y axis, handles at the right) or vertical (positions on the x axis, handles at the bottom).
 * Positions are absolute pixel coordinates. setBounds and setHorizontal reset them to one third
 * and two thirds of the span, and moveFirst and moveSecond shift them before clampPositions bounds
 * them. Handle images swap when the lines cross, so the smaller position always shows the top or
 * left image. getStartOffset and getEndOffset report the smaller and larger positions relative to
 * the bounds start. The handle rects give touch targets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import octan.kola.base.R;

public class RangeSliderDrawable extends Drawable {
    private Paint linePaint;
    private Drawable handleFirst;
    private Drawable handleSecond;
    private int firstPosition;
    private int secondPosition;
    private Context context;
    /**
     * Handle size in dp; lines stop handleSize-6 dp short of the far edge so they end beneath the
     * handle image.
     */
    final int handleSize = 44;

    /**
     * True means lines run horizontally and positions are y coordinates.
     */
    private boolean horizontal = true;

    /**
     * Positions are re-derived from the current bounds, so this discards any drag. Before bounds
     * are set both positions become 0. Example: top 0, bottom 900 gives 300 and 600; for a span of
     * 100, (100/3)*2 gives 66, not 67.
     */
    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;

        if (this.horizontal) {
            firstPosition = getBounds().top + (getBounds().bottom - getBounds().top) / 3;
            secondPosition = getBounds().top + (getBounds().bottom - getBounds().top) / 3 * 2;
        } else {
            firstPosition = getBounds().left + (getBounds().right - getBounds().left) / 3;
            secondPosition = getBounds().left + (getBounds().right - getBounds().left) / 3 * 2;
        }
        clampPositions();
    }

    public RangeSliderDrawable(Context context) {
        linePaint = new Paint();
        linePaint.setARGB(200, 50, 50, 50);
        linePaint.setStrokeWidth(1);
        linePaint.setStyle(Paint.Style.STROKE); //Empty Rect
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        this.context = context;
        loadHandles();
    }

    /**
     * These images are replaced on every clampPositions call, including the one from setBounds.
     */
    private void loadHandles() {
        handleFirst = context.getResources().getDrawable(R.drawable.handle_top);
        handleSecond = context.getResources().getDrawable(R.drawable.handle_bottom);

    }

    /**
     * Returns the smaller position, whichever handle holds it. Example: top 100, first 400, second
     * 250 gives 150.
     */
    public int getStartOffset() {
        int start = 0;
        if (horizontal) {
            start = getBounds().top;
        } else {
            start = getBounds().left;
        }
        return firstPosition < secondPosition ? firstPosition - start : secondPosition - start;
    }

    public int getEndOffset() {
        int start = 0;
        if (horizontal) {
            start = getBounds().top;
        } else {
            start = getBounds().left;
        }
        return firstPosition > secondPosition ? firstPosition - start : secondPosition - start;
    }

    /**
     * Lines start at canvas coordinate 0 and run to right+left minus the shortened length. Each
     * handle box is handleSize dp square, ends at right+left (or bottom+top), and is centred on
     * its line.
     */
    @Override
    public void draw(Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;

        if (horizontal) {
            canvas.drawLine(0, firstPosition, right + left - dpToPx(context, handleSize - 6), firstPosition, linePaint);
            canvas.drawLine(0, secondPosition, right + left - dpToPx(context, handleSize - 6), secondPosition, linePaint);

            handleFirst.setBounds(right + left - dpToPx(context, handleSize), firstPosition - dpToPx(context, handleSize) / 2, right + left, firstPosition + dpToPx(context, handleSize) / 2);
            handleFirst.draw(canvas);
            handleSecond.setBounds(right + left - dpToPx(context, handleSize), secondPosition - dpToPx(context, handleSize) / 2, right + left, secondPosition + dpToPx(context, handleSize) / 2);
            handleSecond.draw(canvas);
        } else {
            canvas.drawLine(firstPosition, 0, firstPosition, bottom + top - dpToPx(context, handleSize - 6), linePaint);
            canvas.drawLine(secondPosition, 0, secondPosition, bottom + top - dpToPx(context, handleSize - 6), linePaint);

            handleFirst.setBounds(firstPosition - dpToPx(context, handleSize) / 2, bottom + top- dpToPx(context, handleSize), firstPosition + dpToPx(context, handleSize) / 2,
                    bottom + top);
            handleFirst.draw(canvas);
            handleSecond.setBounds(secondPosition - dpToPx(context, handleSize) / 2, bottom + top - dpToPx(context, handleSize), secondPosition + dpToPx(context, handleSize) / 2,
                    top + bottom);
            handleSecond.draw(canvas);
        }
    }

    /**
     * The hit area covers the whole line length and handleSize dp across it, so a touch anywhere
     * along the line grabs it, not just the handle image.
     */
    public Rect getFirstHandleRect() {
        if (horizontal) {
            return new Rect(0, firstPosition - dpToPx(context, handleSize) / 2, getBounds().right + getBounds().left, firstPosition + dpToPx(context, handleSize) / 2);
        } else {
            return new Rect(firstPosition - dpToPx(context, handleSize) / 2, 0, firstPosition + dpToPx(context, handleSize) / 2, getBounds().bottom + getBounds().top);
        }
    }

    public Rect getSecondHandleRect() {
        if (horizontal) {
            return new Rect(0, secondPosition - dpToPx(context, handleSize) / 2, getBounds().right + getBounds().left, secondPosition + dpToPx(context, handleSize) / 2);
        } else {
            return new Rect(secondPosition - dpToPx(context, handleSize) / 2, 0, secondPosition + dpToPx(context, handleSize) / 2, getBounds().bottom + getBounds().top);
        }
    }

    /**
     * Despite the parameter name, the delta applies along whichever axis the current orientation
     * uses.
     */
    public void moveFirst(int deltaY) {
        firstPosition += deltaY;
        clampPositions();
    }

    public void moveSecond(int deltaY) {
        secondPosition += deltaY;
        clampPositions();
    }

    /**
     * Fresh handle images are loaded on each call, and the swap test runs before clamping. Both
     * positions are then forced into the bounds span; the two lines may coincide but never leave
     * the bounds.
     */
    public void clampPositions() {
        if (horizontal) {
            handleFirst = context.getResources().getDrawable(R.drawable.handle_top);
            handleSecond = context.getResources().getDrawable(R.drawable.handle_bottom);
            if (firstPosition > secondPosition) {
                //swap handles
                handleFirst = context.getResources().getDrawable(R.drawable.handle_bottom);
                handleSecond = context.getResources().getDrawable(R.drawable.handle_top);
            }

            if (firstPosition < getBounds().top) {
                firstPosition = getBounds().top;
            }
            if (secondPosition < getBounds().top) {
                secondPosition = getBounds().top;
            }

            if (firstPosition > getBounds().bottom) {
                firstPosition = getBounds().bottom;
            }
            if (secondPosition > getBounds().bottom) {
                secondPosition = getBounds().bottom;
            }
        } else {
            handleFirst = context.getResources().getDrawable(R.drawable.handle_left);
            handleSecond = context.getResources().getDrawable(R.drawable.handle_right);
            if (firstPosition > secondPosition) {
                //swap handles
                handleFirst = context.getResources().getDrawable(R.drawable.handle_right);
                handleSecond = context.getResources().getDrawable(R.drawable.handle_left);
            }

            if (firstPosition < getBounds().left) {
                firstPosition = getBounds().left;
            }
            if (secondPosition < getBounds().left) {
                secondPosition = getBounds().left;
            }

            if (firstPosition > getBounds().right) {
                firstPosition = getBounds().right;
            }
            if (secondPosition > getBounds().right) {
                secondPosition = getBounds().right;
            }
        }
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


    @Override
    public void setBounds(Rect bounds) {
        // The rect is copied, so later changes to the caller's object do not alter these bounds.
        // Positions reset to thirds, so any drag is lost on resize.
        super.setBounds(new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom));
        if (horizontal) {
            firstPosition = getBounds().top + (getBounds().bottom - getBounds().top) / 3;
            secondPosition = getBounds().top + (getBounds().bottom - getBounds().top) / 3 * 2;
        } else {
            firstPosition = getBounds().left + (getBounds().right - getBounds().left) / 3;
            secondPosition = getBounds().left + (getBounds().right - getBounds().left) / 3 * 2;
        }
        clampPositions();

    }

    /**
     * Rounds to nearest by adding 0.5 before truncating. Example: 44 dp at density 2.625 is 115.5
     * plus 0.5, which truncates to 116 px.
     */
    public int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * (displayMetrics.density) + 0.5f);
        return px;
    }

}
