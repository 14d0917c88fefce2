/*
 * Logs each call as a Flurry event named Home_Click_ followed by the button.
 */
package unnamed;

import com.flurry.android.FlurryAgent;

public class HomeEventLogger {
    public static void logButtonClick(String button) {
        FlurryAgent.logEvent("Home_Click_" + button);
    }
}
