/*
 * An activity with no layout that, when created, starts the ad server request that may open the
 * promotion screen.
 */
package pro.us.sdk;

import android.app.Activity;
import android.os.Bundle;

public class zMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAds initAds = new initAds();
        initAds.onBuild(getApplicationContext());
    }
}
