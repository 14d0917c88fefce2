package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** What TRoundImageViewLayout draws: the regions in pixels, their outlines in template units, one bitmap each. */
public class TemplateConfig {
    public final List<List<Point>> sourcePoints;
    public final List<List<PointF>> outlinePoints;
    public final ArrayList<Bitmap> bitmaps;
    public final float radius;
    public int gap, inset;

    /** mode and the two flags are options of the original collage library; the stand-in does not use them. */
    public TemplateConfig(List<List<Point>> sourcePoints, List<List<PointF>> outlinePoints, ArrayList<Bitmap> bitmaps,
                          int mode, boolean flagA, boolean flagB, float radius) {
        this.sourcePoints = sourcePoints;
        this.outlinePoints = outlinePoints;
        this.bitmaps = bitmaps;
        this.radius = radius;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setInset(int inset) {
        this.inset = inset;
    }
}
