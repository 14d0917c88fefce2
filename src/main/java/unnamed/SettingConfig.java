package unnamed;

import android.content.Context;

/** Keys of the settings screen's switches, kept in the one preference store. */
public class SettingConfig {
    public static final String KEY_SAVE_PHOTO = "setting_save_photo";
    public static final String KEY_CLOSE_SHUTTER_SOUND = "setting_close_shutter_sound";
    public static final String KEY_WATER_MARK = "setting_water_mark";

    public static boolean getBoolean(String key, Context context, boolean def) {
        return PreferenceUtils.getBoolean(context, key, def);
    }
}
