// Stand-in for the app's analytics event tracker: hands pages and events to FlurryAgent, which logs them.
package unnamed;

import android.content.Context;

import com.flurry.android.FlurryAgent;

/** Page and event tracking, sent to Flurry. */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void trackPage(Context context, String page) {
        FlurryAgent.onPageView();
        FlurryAgent.logEvent(page);
    }

    public void trackEvent(Context context, String category, String action, String label) {
        FlurryAgent.logEvent(category + "/" + action + "/" + label);
    }
}
