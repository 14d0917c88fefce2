/*
 * Converts dp and sp to pixels using the display metrics, and classifies the default locale as
 * simplified or traditional Chinese.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to whole pixels: 16 dp at density 2.625 gives 42.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static boolean isSimplifiedChinese() {
        return Locale.getDefault().getLanguage().equals("zh") && !isTraditionalChinese();
    }

    public static boolean isTraditionalChinese() {
        Locale locale = Locale.getDefault();
        // zh-Hant, zh-TW, zh-HK and zh-MO count as traditional; any other zh locale, such as
        // zh-CN, counts as simplified.
        return locale.getLanguage().equals("zh")
                && (locale.getScript().equals("Hant") || locale.getCountry().matches("TW|HK|MO"));
    }
}
