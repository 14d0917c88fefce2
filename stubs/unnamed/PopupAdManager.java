// Stand-in for the ad library's popup ads: no popup is ever shown.
package unnamed;

import android.app.Activity;

public class PopupAdManager {
    public interface Listener {
        void onUrlClicked(String url);

        void onPopupEvent(String tag);
    }

    public static boolean showPopup(Activity activity, String tag, Listener listener) {
        return false;
    }

    public static void hidePopup(Activity activity) {
    }
}
