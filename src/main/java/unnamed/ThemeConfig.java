package unnamed;

import android.content.Context;

/** The app's theme: the background drawable the application sets at start. */
public class ThemeConfig {
    public static int backgroundDrawableId;
    private static ThemeConfig instance;

    public static synchronized ThemeConfig getInstance(Context context) {
        if (instance == null) instance = new ThemeConfig();
        return instance;
    }

    public synchronized void clear() {
        instance = null;
    }
}
