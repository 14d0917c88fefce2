package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    /** Width and height of the image file, read from its header only; -1 each when unreadable. */
    public static Point getImageSize(String path, Context context) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            opts.outWidth = opts.outHeight = -1;
        }
        return new Point(opts.outWidth, opts.outHeight);
    }
}
