/*
 * Logs a Flurry event whose name is the event and the value joined by an underscore.
 */
package unnamed;

import com.flurry.android.FlurryAgent;

public class PayEventLogger {
    public static void log(String event, String value) {
        FlurryAgent.logEvent(event + "_" + value);
    }
}
