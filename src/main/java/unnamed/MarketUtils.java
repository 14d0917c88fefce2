/*
 * Fires a VIEW intent for a market: URI and, when no activity handles it, a second one for the
 * same query on the Play Store web page.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens an app's store page: in a market app, or in the browser when there is none. */
public class MarketUtils {

    public static void openAppPage(Context context, String packageName) {
        openMarket(context, "market://details?id=" + packageName);
    }

    public static void openMarket(Context context, String marketUri) {
        Uri uri = Uri.parse(marketUri);
        if (!view(context, uri)) {
            // Reuses the encoded query, e.g. id=<package>, so the web page shows the same app.
            view(context, Uri.parse("https://play.google.com/store/apps/details?" + uri.getEncodedQuery()));
        }
    }

    private static boolean view(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed when starting from a context that is not an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
