package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinedor.starcamera.application.InstaCameraApplication;

import java.io.IOException;
import java.io.InputStream;

/** Looks up and decodes images from the app's assets or from files. */
public class AssetChecker {
    /** The path when the asset exists, else null. */
    public static String resolveAsset(String path) {
        try (InputStream in = InstaCameraApplication.appContext.getAssets().open(path)) {
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    /** The decoded asset, or null when it is missing or no image. */
    public static Bitmap loadAssetBitmap(String path) {
        try (InputStream in = InstaCameraApplication.appContext.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static Bitmap loadFileBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
