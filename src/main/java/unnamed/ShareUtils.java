/*
 * Each public method names a target package and passes a bitmap or a Uri to share, which sends one
 * ACTION_SEND image/jpeg intent addressed to that package. StoragePaths first writes a bitmap to
 * the single share file in the cache, so a later share overwrites it. Only the methods taking a
 * tag send it, as EXTRA_TEXT. The callback hears the outcome before share returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

/** Shares an image with an ACTION_SEND intent to the target app; a bitmap is saved first. */
public class ShareUtils {
    public interface Callback {
        void onShareResult(boolean succ, boolean error);
    }

    public static void shareToFacebook(Activity a, Bitmap b, String key, Object item, String tag, Callback cb) {
        share(a, "com.facebook.katana", b, null, tag, cb);
    }

    public static void shareToTwitter(Activity a, Bitmap b, String key, Object item, String tag, Callback cb) {
        share(a, "com.twitter.android", b, null, tag, cb);
    }

    public static void shareToTumblr(Activity a, Bitmap b, String key, Object item, String tag, Callback cb) {
        share(a, "com.tumblr", b, null, tag, cb);
    }

    public static void shareBitmapToInstagram(Activity a, Bitmap b, String key, Object item, String tag, Callback cb) {
        share(a, "com.instagram.android", b, null, tag, cb);
    }

    public static void shareToSinaWeibo(Activity a, Uri uri, String key, Object item, String tag, Callback cb) {
        share(a, "com.sina.weibo", null, uri, tag, cb);
    }

    public static void shareToQQWeibo(Activity a, Uri uri, String key, Object item, String tag, Callback cb) {
        share(a, "com.tencent.WBlog", null, uri, tag, cb);
    }

    public static void shareUriToInstagram(Activity a, Uri uri, String key, Object item, String tag, Callback cb) {
        share(a, "com.instagram.android", null, uri, tag, cb);
    }

    public static void shareToMoments(Activity a, Bitmap b, String key, Object item, Callback cb) {
        share(a, "com.tencent.mm", b, null, null, cb);
    }

    public static void shareToWechat(Activity a, Bitmap b, String key, Object item, Callback cb) {
        share(a, "com.tencent.mm", b, null, null, cb);
    }

    public static void shareToQQZone(Activity a, Uri uri, String key, Object item, Callback cb) {
        share(a, "com.qzone", null, uri, null, cb);
    }

    public static void shareToQQ(Activity a, Uri uri, String key, Object item, Callback cb) {
        share(a, "com.tencent.mobileqq", null, uri, null, cb);
    }

    public static void shareToLine(Activity a, Uri uri, String key, Object item, Callback cb) {
        share(a, "jp.naver.line.android", null, uri, null, cb);
    }

    private static void share(Activity a, String pkg, Bitmap bitmap, Uri uri, String text, Callback cb) {
        boolean succ = false;
        // Nothing is sent when the app is not installed or there is nothing to share; the callback
        // then gets (false, true).
        if (AppUtils.isAppInstalled(a, pkg) && (bitmap != null || uri != null)) {
            try {
                // A given Uri takes precedence; a bitmap is saved only when no Uri was passed.
                if (uri == null) uri = Uri.fromFile(StoragePaths.saveBitmapForShare(bitmap));
                // setPackage limits the intent to that one app, so no chooser appears;
                // startActivity throws if the app has no matching activity.
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(pkg).setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
                a.startActivity(intent);
                succ = true;
            } catch (Exception e) {
                Log.e("ShareUtils", "share to " + pkg + " failed", e);
            }
        }
        // succ means the intent was started, not that the user finished sharing; error is always
        // its opposite.
        if (cb != null) cb.onShareResult(succ, !succ);
    }
}
