/*
 * Loads an image into an ImageView on a two-thread pool and sets it on the main thread. a(context)
 * keeps the application context, a(path) makes a request and a(view) starts the load. The image
 * comes from a URL for http or https, otherwise from a file or the assets. c() changes nothing and
 * returns the same request.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Image loader: cw.a(context).a(path).c().a(imageView) loads an http or file:///android_asset/ image off the main thread. */
public class cw {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Context context;

    private cw(Context context) {
        // Keeping the application context means a pending load holds no activity.
        this.context = context.getApplicationContext();
    }

    public static cw a(Context context) {
        return new cw(context);
    }

    public Request a(String path) {
        return new Request(path);
    }

    public class Request {
        private final String path;

        Request(String path) {
            this.path = path;
        }

        /** Fit: the view's scale type fits the image. */
        public Request c() {
            return this;
        }

        public void a(final ImageView view) {
            final Handler main = new Handler(Looper.getMainLooper());
            // The tag marks the latest path asked of the view, so a finished load shows only while
            // the tag still matches and a reused view does not get an older image.
            view.setTag(path);
            executor.execute(() -> {
                try (InputStream in = open()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    main.post(() -> {
                        // A null bitmap, from a stream that could not be decoded, leaves the view
                        // unchanged.
                        if (bitmap != null && path.equals(view.getTag())) view.setImageBitmap(bitmap);
                    });
                } catch (Exception e) {
                    Log.w("cw", "cannot load " + path + ": " + e);
                }
            });
        }

        private InputStream open() throws IOException {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                return connection.getInputStream();
            }
            String name = path.startsWith(ASSET_PREFIX) ? path.substring(ASSET_PREFIX.length()) : path;
            // A downloaded group's icon is a file path, so the asset form of it names a file.
            return name.startsWith("/") ? new FileInputStream(name) : context.getAssets().open(name);
        }
    }
}
