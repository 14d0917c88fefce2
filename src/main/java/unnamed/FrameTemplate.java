package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A collage template: its width/height ratio and the regions that the shots fill in order. */
public class FrameTemplate {
    public float aspectRatio;
    public List<FrameRegion> regions = new ArrayList<>();

    /** Each rect is {left, top, right, bottom} in template units. */
    public FrameTemplate(float aspectRatio, float[]... rects) {
        this.aspectRatio = aspectRatio;
        for (float[] r : rects) {
            regions.add(new FrameRegion(r[0], r[1], r[2], r[3]));
        }
    }

    /** The built-in templates, of one, two, three and four regions. */
    public static final List<FrameTemplate> BUILT_IN = Arrays.asList(
            new FrameTemplate(0.75f, new float[]{0, 0, 1, 1}),
            new FrameTemplate(1f, new float[]{0, 0, .5f, 1}, new float[]{.5f, 0, 1, 1}),
            new FrameTemplate(0.75f, new float[]{0, 0, 1, .5f}, new float[]{0, .5f, .5f, 1}, new float[]{.5f, .5f, 1, 1}),
            new FrameTemplate(0.75f, new float[]{0, 0, .5f, .5f}, new float[]{.5f, 0, 1, .5f},
                    new float[]{0, .5f, .5f, 1}, new float[]{.5f, .5f, 1, 1}));
}
