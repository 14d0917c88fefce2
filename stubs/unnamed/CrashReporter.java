// Stand-in for the crash report kit setup (Fabric-like): logs to Logcat, sends nothing.
package unnamed;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class CrashReporter {
    public static void initialize(Context context, Crashlytics kit) {
        Log.i("CrashReporter", "initialized");
    }
}
