// Stand-in for the partner ads SDK: starts nothing, shows no ads.
package octan.kola.base;

import android.content.Context;

public class SdkAds {
    public void init(Context context) {
    }
}
