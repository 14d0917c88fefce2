package unnamed;

import android.content.Context;

/** The app-wide cache the application makes at start. */
public class AppCache {
    private static AppCache instance;

    public static synchronized AppCache getInstance(Context context) {
        if (instance == null) instance = new AppCache();
        return instance;
    }
}
