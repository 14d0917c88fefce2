// Stand-in for the app's analytics event logger: logs events to Logcat.
package unnamed;

import android.util.Log;

public class EventLogger {
    public static void logEvent(String key, String value) {
        Log.i("EventLogger", key + "=" + value);
    }
}
