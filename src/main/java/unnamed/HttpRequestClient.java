/*
 * Runs an HTTP GET on a new thread and reports to a handler on the main thread. The JSON form
 * wraps the caller's handler in a binary one that decodes the body as UTF-8 JSON and turns a parse
 * error into onFailure. The byte form calls onStart on the caller's thread before starting the
 * thread. It then posts onProgress after each chunk when the length is known, and finally
 * onSuccess or onFailure.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** HTTP GET on a worker thread; the handlers are called on the main thread. */
public class HttpRequestClient {
    /**
     * Used for both the connect and the read timeout, in milliseconds; 10 s unless setTimeout
     * changes it.
     */
    private int timeout = 10 * 1000;

    public void setTimeout(int ms) {
        timeout = ms;
    }

    public void get(Context context, String url, final JsonResponseHandler handler) {
        get(context, url, new BinaryResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] data) {
                JSONObject json;
                try {
                    json = new JSONObject(new String(data, "UTF-8"));
                } catch (Exception e) {
                    handler.onFailure(statusCode, "bad JSON: " + e.getMessage());
                    return;
                }
                handler.onSuccess(statusCode, json);
            }

            @Override
            public void onFailure(int statusCode, String description) {
                handler.onFailure(statusCode, description);
            }
        });
    }

    public void get(Context context, final String url, final BinaryResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        handler.onStart();
        new Thread(() -> {
            int status = 0;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                status = connection.getResponseCode();
                // Any non-2xx status, e.g. 404 (404 / 100 = 4), goes to onFailure with that
                // status.
                if (status / 100 != 2) throw new IOException("HTTP status " + status);
                // This is -1 when the server sends no length, which turns off the progress reports
                // below.
                final long total = connection.getContentLengthLong();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                InputStream in = connection.getInputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    final long done = out.size();
                    if (total > 0) main.post(() -> handler.onProgress(done, total));
                }
                in.close();
                connection.disconnect();
                // Copied to a final local because the lambda cannot capture the reassigned status.
                final int code = status;
                main.post(() -> handler.onSuccess(code, out.toByteArray()));
            } catch (Exception e) {
                // Stays 0 when the failure came before a response code was read.
                final int code = status;
                main.post(() -> handler.onFailure(code, String.valueOf(e)));
            }
        }).start();
    }
}
