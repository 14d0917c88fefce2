// Stand-in for the app's analytics tracker: hands page views to FlurryAgent, which logs them.
package unnamed;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class AnalyticsTracker {
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void logPageView(Context context, String page) {
        FlurryAgent.logEvent("PageView_" + page);
    }
}
