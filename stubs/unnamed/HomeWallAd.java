// Stand-in for the ad library's native-ad wrapper handed to wall listeners; no ad is ever served.
package unnamed;

public class HomeWallAd {
}
