/*
 * Launches the ad-loading screen; NEW_TASK lets the launch come from a non-activity context such
 * as the application.
 */
package pro.us.sdk;

import android.content.Context;
import android.content.Intent;

public class AdsSdk {
    public void onLoad(Context context){
        Intent intent = new Intent(context, LoadAdsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
