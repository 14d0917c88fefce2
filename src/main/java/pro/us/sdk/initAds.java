/*
 * Asks the ad server for a promotion and, when the reply names a package, opens the promotion
 * screen with the reply's fields as extras. Each field is read in its own try, so a missing key
 * leaves only that field null. The request's failure callback is empty, so any network or parse
 * error shows nothing.
 */
package pro.us.sdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class initAds {
    public void onBuild(final Context context) {
        LoadJsonUrl loadJsonUrl = new LoadJsonUrl();
        loadJsonUrl.Parse(context, "https://adserver.example/ads.php", new LoadJsonUrl.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                String title = null;
                String description = null;
                String packagename = null;
                String thumb = null;
                String icon = null;
                if(data != null){
                    try {
                        // getString throws when the key is missing, leaving title null; a
                        // non-string value such as a number is coerced to its text.
                        title = data.getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        description = data.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    try {
                        packagename = data.getString("packagename");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    try {
                        thumb = data.getString("thumb");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    try {
                        icon = data.getString("icon");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    // The package name gates the whole promotion: a reply with a title and images
                    // but no packagename opens nothing.
                    if (packagename != null) {
                        Intent intent = new Intent(context, ADDDD.class);
                        intent.putExtra("title", title);
                        intent.putExtra("description", description);
                        intent.putExtra("packagename", packagename);
                        intent.putExtra("thumb", thumb);
                        intent.putExtra("icon", icon);
                        // NEW_TASK is needed because the context may be the application context,
                        // which has no task to start the activity in.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }

            }


            @Override
            public void onFai() {

            }


        });

    }
}
