package unnamed;

import java.util.ArrayList;

/** A makeup theme: its name (a string resource) and its icon (an asset path). */
public class ThemeInfo {
    public final int nameId;
    public final String iconPath;

    public ThemeInfo(int nameId, String iconPath) {
        this.nameId = nameId;
        this.iconPath = iconPath;
    }

    /** The themes that ship with the app. */
    public static ArrayList<ThemeInfo> builtInThemes() {
        ArrayList<ThemeInfo> themes = new ArrayList<>();
        themes.add(new ThemeInfo(com.kola.oppof11.camera.R.string.theme_daily, "filtericon/filter_natural.jpg"));
        themes.add(new ThemeInfo(com.kola.oppof11.camera.R.string.theme_party, "filtericon/filter_sweet.jpg"));
        themes.add(new ThemeInfo(com.kola.oppof11.camera.R.string.theme_retro, "filtericon/filter_warm.jpg"));
        return themes;
    }
}
