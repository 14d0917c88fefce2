/*
 * Runs the home screen. onCreate wires the camera, effects, gallery, settings and buy buttons to
 * the screens they open, binds the ad button, builds the purchase helper for two products, counts
 * the app open and posts push registration two seconds later. onResume rebuilds the home wall ad
 * and refreshes the shared ad button group. It also shows one interstitial when the effects or
 * gallery screen was opened since the last resume, and onPause stops the wall's rotation. A photo
 * picked in the gallery comes back through onActivityResult under request code 783 and is passed
 * on to the beauty editor. Back must be pressed twice within two seconds to release the ads and
 * close.
 */
package com.brinedor.starcamera.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.example.starcamera.TWebBrowActivity;
import com.brinedor.ad.ChargeScreenHelpr;
import com.brinedor.ad.FotoAdFactory;
import com.brinedor.ad.FotoAdMediationDB;
import com.brinedor.ad.FotoAdStrategy;
import com.brinedor.ad.HomeWallFactory;
import com.brinedor.adbuttonlib.TAdButton;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.TAdItem;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.autowakeup.PushUtility;
import com.brinedor.beautyui.newui.MNewFotoBeautyActivity;
import com.brinedor.paycommon.AppPayFurtherHelpr;
import com.brinedor.paymodel.AppPayGroup;
import com.brinedor.paymodel.AppPayType;
import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.main.FullscreenActivity;
import com.brinedor.starcamera.main.photoselector.SinglePhotoSelectorActivity;

import java.util.ArrayList;

import payrequest.FilterListActivity2;

import pro.us.sdk.R;

import unnamed.AdRemovalPayConfig;
import unnamed.HomeEventLogger;
import unnamed.HomeWallAd;
import unnamed.HomeWallOptions;
import unnamed.PayDataManager;
import unnamed.PayDialog;
import unnamed.PayEventLogger;
import unnamed.PreferenceUtils;
import unnamed.PremiumPayConfig;
import unnamed.PushRegistrar;
import unnamed.RegistrationListener;
import unnamed.RegistrationState;
import unnamed.ThemeConfig;
import unnamed.ToastUtils;

/**
 * Home screen with buttons for camera, effects, gallery and settings.
 */
public class MainActivity extends FullscreenActivity implements HomeWallFactory.HomeWallClickListener, HomeWallFactory.fotoHomeWalladListener, TAdButton.TAdButtonLisener, RegistrationListener {
    private FrameLayout cameraButton; //button to open camera
    private FrameLayout effectButton; //button to open effects
    private FrameLayout galleryButton; //button to open gallery
    private TextView adTextView; //title of the ad area
    private TAdButton adButton;
    private FrameLayout adContainer;
    /**
     * Set by the effects and gallery clicks and cleared in onResume just before the interstitial
     * call, so each such trip shows at most one interstitial.
     */
    private boolean showAdOnResume = false; //flag to show an interstitial on resume after opening effects/gallery
    private ImageView settingButton;
    private ImageView buyButton;
    /**
     * Built in initPayHelper from the ad-removal and all-items groups. onActivityResult offers
     * results to it first, the pay dialog buttons purchase through it, and onDestroy releases it.
     */
    private AppPayFurtherHelpr payHelper;
    /**
     * Filled in initPayHelper and read again by the pay dialog buttons, so each purchase uses the
     * same SKU the helper was registered with.
     */
    private String adSkuId, allSkuId;

    /**
     * Non-null only between showPayDialog and dismissPayDialog, which nulls it after dismissing.
     */
    PayDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The charge lock check is wrapped in a catch of Throwable, so any failure in the helper,
        // Errors included, cannot stop the home screen from starting.
        try {
            ChargeScreenHelpr.shareInstance().getChargeHelpr().checkChargeLock(getApplicationContext());
        } catch (Throwable e) {
        }

        cameraButton = (FrameLayout) this.findViewById(com.kola.oppof11.camera.R.id.main_camera);
        effectButton = (FrameLayout) this.findViewById(com.kola.oppof11.camera.R.id.main_effect);
        galleryButton = (FrameLayout) this.findViewById(com.kola.oppof11.camera.R.id.main_gallery);
        adTextView = (TextView) this.findViewById(com.kola.oppof11.camera.R.id.tv_ad1);
        settingButton = (ImageView) findViewById(com.kola.oppof11.camera.R.id.btn_setting);
        buyButton = (ImageView) findViewById(com.kola.oppof11.camera.R.id.btn_buy);
        adContainer = (FrameLayout) this.findViewById(com.kola.oppof11.camera.R.id.adViewContainer);

        // Ad state and cached ad views are cleared before the ad button is bound here and before
        // onResume rebuilds the home wall.
        clearAdCaches();

        adButton = (TAdButton) findViewById(com.kola.oppof11.camera.R.id.item_ad01);
        // Position 0 is the only position onAdButtonDisplay acts on, so this button's title
        // reaches adTextView.
        adButton.setAdButtonLisener(0, this);

        initPayHelper();

        // Registering with the shared group at position 0 lets the request and resumeAllButtonShow
        // calls in onResume drive this button.
        TAdButtonGroup.instance(InstaCameraApplication.getInstance()).registerAdButton(adButton, 0);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                HomeEventLogger.logButtonClick("Camera");
                Intent intent = new Intent(MainActivity.this, ActivityCameraNew.class);
                MainActivity.this.startActivity(intent);
                overridePendingTransition(octan.kola.base.R.anim.push_left_in, octan.kola.base.R.anim.push_left_out);
            }
        });
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                HomeEventLogger.logButtonClick("FilterSquare");
                Intent intent = new Intent(MainActivity.this, FilterListActivity2.class);
                MainActivity.this.startActivity(intent);
                // The flag is set after starting the screen, so the interstitial appears when the
                // user comes back here, not on the way out.
                showAdOnResume = true;
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                HomeEventLogger.logButtonClick("Gallery");
                Intent intent = new Intent(MainActivity.this, SinglePhotoSelectorActivity.class);
                // Started for a result under code 783, which onActivityResult matches to pick up
                // the chosen photo's URI.
                startActivityForResult(intent, 783);
                showAdOnResume = true;
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                HomeEventLogger.logButtonClick("Setting");
                Intent intent = new Intent(MainActivity.this, fotobeautySettingActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        // The returned price is not used here; the buy button starts hidden and only its click
        // handler is wired.
        AdRemovalPayConfig.getPrice();
        buyButton.setVisibility(View.GONE);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPayDialog();
            }
        });

        recordAppOpen(); //records app open in preferences
        scheduleRegistration(); //schedule registration

        try {
            ChargeScreenHelpr.shareInstance().getChargeHelpr().popChargeTipsActivity(this, octan.kola.base.R.anim.push_left_in);
        } catch (Throwable e) {
        }
    }

    private void updateAppUsedTimestamp(){
        PushUtility.updateTimestampAfterAppUsed(this);
    }

    private void scheduleRegistration() {
        // Registration runs two seconds later, after the activity has come up.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initGoogleRegistration();
            }
        }, 2000);


    }

    /**
     * Passes this activity as the listener, so a successful registration calls back into
     * onRegistered. The preference flag is written to true in both branches, so it is set even
     * when register throws; the exception is only reported.
     */
    protected void initGoogleRegistration() {
        try {
            PushRegistrar.getInstance().register(InstaCameraApplication.appContext, this, "YOUR_SENDER_ID");
            SharedPreferences.Editor editor = getSharedPreferences("com.wantu.android.WantuSetting", 0).edit();
            editor.putBoolean("com.wantu.android.google.key", true);
            editor.commit();
        } catch (Exception e) {
            SharedPreferences.Editor editor = getSharedPreferences("com.wantu.android.WantuSetting", 0).edit();
            editor.putBoolean("com.wantu.android.google.key", true);
            editor.commit();
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If a home wall is already loaded it is rebuilt with no options and no receive listener.
        // Otherwise a load is requested only when the screen is taller than 480 pixels: an
        // 800-pixel screen loads one, a 480-pixel screen shows no wall.
        HomeWallFactory.setHasLeft(false);
        if (HomeWallFactory.IsHomawallLoaded) {
            HomeWallFactory.createHomeWallAdView(this, adContainer, 1, null, null, this, 20);
        } else {
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            if (screenHeight > 480) {
                HomeWallFactory.createHomeWallAdView(this, adContainer, 1, HomeWallOptions.getDefault(), this, this, 20);
            }
        }
        HomeWallFactory.startCirclePlay();
        InstaCameraApplication.leftHomeScreen = false;

        // The ad button group is a single shared instance, so its activity and click listener are
        // pointed back at this activity on every resume before ads are requested.
        TAdButtonGroup.instance(getApplication()).setAcitivity(this);
        TAdButtonGroup.instance(getApplication()).setOnAdButtonClcikedLisener(new TAdButtonGroup.OnAdButtonClickedLisener() {
            @Override
            public void onAdButtonClicked(String url) {
                openWebUrl(url);
            }
        });
        TAdButtonGroup.instance(getApplication()).request();

        try {
            TAdButtonGroup.instance( getApplication() ).resumeAllButtonShow();
        }catch (Exception e){
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        try {
            // The flag is cleared before the display call, so an exception thrown there still
            // cannot make the interstitial show again on the next resume.
            if (showAdOnResume) {
                showAdOnResume = false;
                FotoAdFactory.displayInterstitial(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }   //onResume

    @Override
    protected void onPause() {
        super.onPause();
        HomeWallFactory.stopCirclePlay();
    }

    /**
     * Reads the stored open count, defaulting to 0, adds one and writes it to both the ad
     * mediation record and preferences; a stored 4 becomes 5. The first-open flag, keyed by app
     * version, is switched from its default true to false on the first launch of each version.
     */
    private void recordAppOpen() {
        int openTime = 0;
        openTime = PreferenceUtils.getInt("APP_OPEN_TIME", openTime);
        if (PreferenceUtils.getBoolean("APP_FIRST_OPEN" + FDeviceInfos.getAppVersion(this), true)) {
            PreferenceUtils.putBoolean("APP_FIRST_OPEN" + FDeviceInfos.getAppVersion(this), false);
        }
        openTime++;
        FotoAdMediationDB.setUserRecord(this, openTime);
        PreferenceUtils.putInt("APP_OPEN_TIME", openTime);
        updateAppUsedTimestamp();
    }   //recordAppOpen

    /**
     * A null or empty URL opens nothing. Failures while starting the browser screen, Errors
     * included, are swallowed.
     */
    private void openWebUrl(String url) {

        try {
            if (url != null && url.length() > 0) {
                Intent it = new Intent(this, TWebBrowActivity.class);
                it.putExtra("webUriString", url);  //参数
                this.startActivity(it);
            }
        } catch (Exception | Error e) {
        }
    }

    private void clearAdCaches() {
        FotoAdStrategy.clearLoadInfo(InstaCameraApplication.appContext);
        ThemeConfig.getInstance(InstaCameraApplication.appContext).clear();
        FotoAdFactory.clearBannerView();
        HomeWallFactory.clearView();

        TAdButtonGroup.instance(getApplication()).setAcitivity(this);
    }

    /**
     * Each teardown step has its own catch, so a failure removing the ad buttons does not skip the
     * home wall cleanup; the activity then finishes.
     */
    private void releaseAds() {
        try {
            TAdButtonGroup.instance(getApplication()).removeAllAdButton();
        } catch (Exception e) {
        }
        try {
            HomeWallFactory.clearView();
            HomeWallFactory.clearNativeView();
        } catch (Exception e) {
        }

        finish();
    }

    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    private boolean exitPending = false;


    @Override
    public void onBackPressed() {
        if (!exitPending) {
            Toast.makeText(this, com.kola.oppof11.camera.R.string.exit_app, Toast.LENGTH_SHORT).show();
            exitPending = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            releaseAds();

            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The pay helper gets the first chance at every result, and the base class sees only
        // results the helper does not handle. When payHelper is null, super is not called.
        if (payHelper != null && !payHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // For the gallery result, a missing intent shows a not-found toast, while an intent
        // without a URI does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 783) {
            if (data == null) {
                ToastUtils.show(this, getResources().getString(com.kola.oppof11.camera.R.string.photoPickerNotFoundText1));
            } else {
                Uri mImageCaptureUri = data.getData();

                if (mImageCaptureUri != null) {
                    Intent intent = new Intent(this, MNewFotoBeautyActivity.class);
                    intent.putExtra(MNewFotoBeautyActivity.EXTRA_IMAGE_URI, mImageCaptureUri.toString());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (payHelper != null) {
            payHelper.release();
        }
    }

    /**
     * Only position 0 updates the title, and only when the title view exists; any exception, such
     * as from a null item, is logged to Crashlytics.
     */
    @Override
    public void onAdButtonDisplay(int positionId, TAdItem adItem) {
        try {
            String adTitle = adItem.getDisplayName();
            if (positionId == 0) {
                if (adTextView != null) {
                    adTextView.setText(adTitle );
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onHomeWallReceived(HomeWallAd unifiedNativeAd) {

    }

    @Override
    public void onHomeWallLoadfailed() {

    }

    /**
     * Opens the clicked URL in the in-app browser screen, using the same extra key as openWebUrl.
     */
    @Override
    public void onHomeWallClicked(String clickUrl) {
        Intent it = new Intent(this, TWebBrowActivity.class);
        it.putExtra("webUriString", clickUrl);  //参数

        this.startActivity(it);
    }

    /**
     * Only the registered state is recorded; the string passed in is not used.
     */
    @Override
    public void onRegistered(String s) {
        RegistrationState.setRegistered(true);
    }

    /**
     * Two groups, ad removal and all items, each carry its SKU and the tag string used when a
     * purchase succeeds.
     */
    private void initPayHelper() {
        adSkuId = AdRemovalPayConfig.getSkuId();
        allSkuId = PremiumPayConfig.getSkuId(InstaCameraApplication.appContext);
        ArrayList<AppPayGroup> payGroups = new ArrayList<>();
        AppPayGroup adGroup = new AppPayGroup();
        adGroup.filterType = AppPayType.AD;
        adGroup.flurryContent = "Root_AD_PaySuccess";
        adGroup.skuId = adSkuId;
        payGroups.add(adGroup);
        AppPayGroup allGroup = new AppPayGroup();
        allGroup.filterType = AppPayType.ALLBUY;
        allGroup.flurryContent = "Root_All_PaySuccess";
        allGroup.skuId = allSkuId;
        payGroups.add(allGroup);
        payHelper = new AppPayFurtherHelpr(InstaCameraApplication.appContext, payGroups);
    }

    /**
     * dismissPayDialog always leaves dialog null, so the null check below always passes and each
     * call builds a new dialog from current prices.
     */
    private void showPayDialog() {
        dismissPayDialog();
        if (dialog == null) {
            ArrayList<AppPayGroup> payGroups = PayDataManager.getInstance(InstaCameraApplication.appContext).getPayGroups();
            String description = "";
            // The top image comes from the first AD-type group in the stored pay data; if there is
            // none, it stays an empty string.
            for (int i = 0; i < payGroups.size(); i++) {
                AppPayGroup payGroup = payGroups.get(i);
                if (payGroup.filterType == AppPayType.AD) {
                    description = payGroup.dialogimage;
                    break;
                }
            }
            String adtitle = AdRemovalPayConfig.getPrice();
            String allPrice = PremiumPayConfig.getPrice(InstaCameraApplication.appContext);

            // Each purchase button buys its SKU, logs which option was clicked and dismisses the
            // dialog. The detail button opens the filter list instead, and close only dismisses.
            dialog = new PayDialog.Builder(this)
                        .setLeftButton(adtitle, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        payHelper.purchase(MainActivity.this, adSkuId);
                                        PayEventLogger.log("APPPAYITEM_CLICK", "rootpage_noad");
                                        dismissPayDialog();
                                    }
                                })
                        .setRightButton(String.format(getResources().getString(com.kola.oppof11.camera.R.string.instamag_rightbtn_txt), allPrice), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                payHelper.purchase(MainActivity.this, allSkuId);
                                PayEventLogger.log("APPPAYITEM_CLICK", "rootpage_all");
                                dismissPayDialog();
                            }
                        })
                        .setDetailButton(getResources().getString(com.kola.oppof11.camera.R.string.paydetail), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openFilterList();
                                PayEventLogger.log("APPPAYITEM_CLICK", "rootpage_detail");
                                dismissPayDialog();
                            }
                        })
                        .setCloseListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissPayDialog();
                            }
                        })
                        .setTopImage(description)
                        .setBackgroundImage("apppay/bg_dialog_magcompose.png")
                        .setPremiumText("Premium:" + allPrice)
                        .setDescription(String.format("Pay %s to remove ADs", adtitle))
                        .setThemeColor(0xFF157473)
                        .build();
        }

        dialog.show();
    }

    private void dismissPayDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

//    ------跳转FilterList------

    private void openFilterList() {
        // Opens the same filter list screen as the effects button, but without setting
        // showAdOnResume.
        Intent intent = new Intent(this, FilterListActivity2.class);
        startActivity(intent);
    }
}
