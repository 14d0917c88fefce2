/*
 * Home screen with six image buttons and a native ad slot. On creation it starts the server
 * promotion request, wires four buttons to open other activities and two to open store pages, then
 * loads a Facebook native ad and renders it into the banner layout when it arrives. An ad that
 * fails to load leaves the banner empty, since the error callback does nothing.
 */
package pro.us.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.brinedor.starcamera.camera.ActivityCameraNew;
import com.brinedor.starcamera.camera.MainActivity;
import com.brinedor.starcamera.camera.fotobeautySettingActivity;

import payrequest.FilterListActivity2;

public class KoLaSplashActivity extends Activity  {
    private ImageView btnCameraMain;
    private ImageView btnGaleryMain;
    private ImageView btnFilterMain;
    private ImageView btnSettingMain;
    private ImageView btnGiftMain;
    private ImageView btnRateMain;
    private LinearLayout ads_banner_main;
    /**
     * Kept as a field so the load listener renders the same ad object that was loaded.
     */
    NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_home);
        // Views must be bound before the listeners below are set, or those calls would hit null.
        initView();
        initAds initAds = new initAds();
        // The request runs alongside the rest of onCreate; a reply naming a package can open the
        // promotion screen on top of this one.
        initAds.onBuild(getApplicationContext());

        btnCameraMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnstartActivity(ActivityCameraNew.class);
            }
        });

        btnGaleryMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnstartActivity(MainActivity.class);
            }
        });

        btnFilterMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnstartActivity(FilterListActivity2.class);
            }
        });

        btnSettingMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnstartActivity(fotobeautySettingActivity.class);
            }
        });

        btnGiftMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gift and rate both hand a store URL to whatever app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(intent);
            }
        });


        btnRateMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.selfiecam"));
                startActivity(intent);
            }
        });

        this.nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");

        // Built once here and reused when the loaded ad is rendered.
        final NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                .setBackgroundColor(Color.parseColor("#eeeeee"))
                .setTitleTextColor(Color.BLACK)
                .setButtonColor(Color.parseColor("#ffffff"));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Rendering uses the fixed HEIGHT_300 template, and the rendered view is appended
                // to the banner layout.
                View adView = NativeAdView.render(KoLaSplashActivity.this.getApplicationContext(), nativeAd, NativeAdView.Type.HEIGHT_300, viewAttributes);
                ads_banner_main.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }
    private void initView(){
        ads_banner_main = (LinearLayout)findViewById(R.id.ads_banner_main);
        btnCameraMain = (ImageView)findViewById(R.id.btnCameraMain);
        btnGaleryMain = (ImageView)findViewById(R.id.btnGaleryMain);
        btnFilterMain = (ImageView)findViewById(R.id.btnFilterMain);
        btnSettingMain = (ImageView)findViewById(R.id.btnSettingMain);
        btnGiftMain = (ImageView)findViewById(R.id.btnGiftMain);
        btnRateMain = (ImageView)findViewById(R.id.btnRateMain);
    }
    /**
     * Starts the given activity class from the application context, which is why NEW_TASK is set;
     * a non-activity context needs that flag to start an activity.
     */
    public  void OnstartActivity (Class arg){

        Intent intent = new Intent(getApplicationContext(),arg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
