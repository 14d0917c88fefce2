package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** One picture's place in a FrameTemplate: a polygon in template units (0..1), clockwise. */
public class FrameRegion {
    public List<PointF> normalizedPoints = new ArrayList<>();
    /** The same outline; a side whose two ends lie on 0 or 1 is on the template's outer edge. */
    public List<PointF> outlinePoints = normalizedPoints;

    public FrameRegion(float left, float top, float right, float bottom) {
        normalizedPoints.add(new PointF(left, top));
        normalizedPoints.add(new PointF(right, top));
        normalizedPoints.add(new PointF(right, bottom));
        normalizedPoints.add(new PointF(left, bottom));
    }
}
