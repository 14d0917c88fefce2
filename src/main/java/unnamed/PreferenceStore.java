package unnamed;

/** The one preference store of PreferenceUtils, with the key of the camera's recent share target. */
public class PreferenceStore extends PreferenceUtils {
    public static final String KEY_RECENT_SHARE = "recent_share";
}
