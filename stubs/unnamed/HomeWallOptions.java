// Stand-in for the ad library's wall options; the wall stand-in reads none.
package unnamed;

public class HomeWallOptions {
    public static HomeWallOptions getDefault() {
        return new HomeWallOptions();
    }
}
