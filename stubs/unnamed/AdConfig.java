// Stand-in for the ad library's remote ad settings: the save page uses the default wall options.
package unnamed;

public class AdConfig {
    public static HomeWallOptions getSavePageNumber() {
        return HomeWallOptions.getDefault();
    }
}
