/*
 * Reports whether a package is installed: getPackageInfo throws NameNotFoundException for an
 * unknown package, which becomes false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
