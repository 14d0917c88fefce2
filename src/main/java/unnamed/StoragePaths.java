package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.brinedor.starcamera.application.InstaCameraApplication;
import com.kola.oppof11.camera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The save folder (stored in preferences; by default the app's own pictures folder) and the share cache. */
public class StoragePaths {
    private static final String KEY_SAVE_DIR = "save_dir";

    public static String getSavePath() {
        Context context = InstaCameraApplication.appContext;
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictures == null) {
            pictures = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return PreferenceUtils.getString(KEY_SAVE_DIR, pictures.getAbsolutePath());
    }

    public static String getStorePath() {
        return getSavePath();
    }

    /** The save folder with a trailing '/'. */
    public static String getSaveDir() {
        return getSavePath() + "/";
    }

    public static void setSaveDir(String path) {
        PreferenceUtils.putString(KEY_SAVE_DIR, path);
    }

    /**
     * Writes the photo as a new JPEG in the save folder, with the app's name in its lower right
     * corner unless the settings closed the watermark; null when it could not be written.
     */
    public static File saveBitmapToCache(Bitmap bitmap) {
        Context context = InstaCameraApplication.appContext;
        if (SettingConfig.getBoolean(SettingConfig.KEY_WATER_MARK, context, true)) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(2, 1, 1, Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(bitmap.getWidth() / 20f);
            float margin = paint.getTextSize() / 2;
            new Canvas(bitmap).drawText(context.getString(R.string.app_name), bitmap.getWidth() - margin,
                    bitmap.getHeight() - margin, paint);
        }
        return write(bitmap, new File(getSavePath()), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Writes the photo over the one share file in the app's cache; null when it could not be written. */
    public static File saveBitmapForShare(Bitmap bitmap) {
        Context context = InstaCameraApplication.appContext;
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return write(bitmap, new File(cache, "share"), "share.jpg");
    }

    public static void notifyMediaScanner(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    private static File write(Bitmap bitmap, File dir, String name) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? file : null;
        } catch (IOException e) {
            Log.w("StoragePaths", "cannot write " + file, e);
            return null;
        }
    }
}
