package unnamed;

import com.flurry.android.FlurryAgent;

/** Logs the length of a recorded video. */
public class RecordEventLogger {
    public static void logRecordTime(String time) {
        FlurryAgent.logEvent("Video_RecordTime_" + time);
    }
}
