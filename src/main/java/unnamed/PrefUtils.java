package unnamed;

/** The one preference store of PreferenceUtils under the name its callers use. */
public class PrefUtils extends PreferenceUtils {
}
