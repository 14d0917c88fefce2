package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** The camera's shots of the current template, held until released. */
public class PhotoSession {
    private static final PhotoSession instance = new PhotoSession();
    public final ArrayList<Bitmap> shots = new ArrayList<>();

    public static PhotoSession getInstance() {
        return instance;
    }

    public void release() {
        shots.clear();
    }
}
