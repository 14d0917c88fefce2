/*
 * Runs the screen shown after a photo is saved. It counts saves, loads the shared image from an
 * intent URI and shows a native ad panel only after the first day of use. It routes share-item
 * taps from the scroll view to per-service ShareUtils calls. onResume starts the ad carousel and,
 * on the first resume, tries an interstitial, falling back to a rate dialog after 500 ms. onPause
 * stops the carousel and hides popups. Back finishes the screen, while next returns to
 * MainActivity.
 */
package com.example.starcamera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.FotoAdFactory;
import com.brinedor.ad.HomeWallFactory;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.savepagescrollview.FotoFbNativeAdViewItem;
import com.brinedor.savepagescrollview.ShareScrolladView;
import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.camera.MainActivity;
import com.brinedor.starcamera.main.FullscreenActivity;
import com.brinedor.starcamera.share.PhotoShareToInstagramActivity;
import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;

import octan.kola.base.SdkAds;

import pro.us.sdk.R;

import unnamed.AdConfig;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.EventTracker;
import unnamed.HomeWallAd;
import unnamed.ImageUtils;
import unnamed.MarketUtils;
import unnamed.PhotoSession;
import unnamed.PopupAdManager;
import unnamed.PrefUtils;
import unnamed.ShareItemCallback;
import unnamed.ShareUtils;

/**
 * Acts as the click and load listener for home-wall ads and as the ShareItemCallback that onCreate
 * hands to the share scroll view.
 */
public class NewPhotoShareActivity extends FullscreenActivity implements HomeWallFactory.HomeWallClickListener, HomeWallFactory.fotoHomeWalladListener, ShareItemCallback {

    /*
     * UI Parts
     */
    private boolean backClicked = false, nextClicked = false;
    /**
     * The share button panel is hidden when loadSharedImage starts and shown about 400 ms later,
     * once the image has been decoded.
     */
    private FrameLayout shareButtons;
    
    
    /* Ad Views */
    private FrameLayout adView, adContainer;


    /*
     * Data
     */
    private ArrayList<String> collageIds;
    /**
     * Decoded image for the services that take a bitmap; null when the intent carries no image
     * URI.
     */
    private Bitmap shareBitmap;
    /**
     * Image URI from the intent, used by URI-based services, the Instagram path and the generic
     * send chooser; null when the extra is absent.
     */
    private Uri imageUri;
    /**
     * Optional tag from the "share_tag" extra, passed to the Sina Weibo share; shareToInstagram
     * replaces it with a string resource.
     */
    String shareTag = null;

    /*
     * Common Resources
     */
    private Handler handler;

    /*
     * Progress Dialog
     */
    private final static int PROGRESS_DIALOG = 1;

    /**
     * Left null when the full layout or its button setup throws, which onResume checks before
     * initializing it.
     */
    PlusOneButton plusOneButton = null;
    /**
     * Persistent count of saves, raised once per onCreate; the rate dialog needs it at 5 or more.
     */
    private int savePhotoTimes = 0;

    /**
     * Popup callback used by showRateDialog: it opens http or https links in the in-app browser
     * activity and ignores any other scheme.
     */
    private PopupAdManager.Listener shareCallback = new PopupAdManager.Listener() {

        @Override
        public void onUrlClicked(String uri) {
            if ((uri.startsWith("http://")|| uri.startsWith("https://"))&&uri!=null&&uri.length()>0)
            {
            	Intent intent=new Intent(NewPhotoShareActivity.this,TWebBrowActivity.class);
        		intent.putExtra("webUriString", uri);
        		startActivity(intent);
        		
            }
        }

        @Override
        public void onPopupEvent(String tag) {

        }
    };
    /**
     * Lets onResume run the interstitial or rate-dialog step only on the first resume of this
     * instance.
     */
    boolean firstResume = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK and device info are set up before anything reads FDeviceInfos, such as the
        // package name used in onResume and in the rate dialog.
        SdkAds adsOct = new SdkAds();
        adsOct.init(getApplicationContext());

        FDeviceInfos.init(getApplicationContext());
        // Example: a stored 4 becomes 5 and is written back, which meets the rate dialog
        // threshold. Every onCreate counts, including recreations.
        savePhotoTimes = AppPrefs.getInt("SavePhotoTimes", 0);
        savePhotoTimes += 1;

        AppPrefs.putInt("SavePhotoTimes", savePhotoTimes);

        init2();
        // If the full layout or the plus-one setup throws, the simpler layout is set instead and
        // the button is left null; the lookups below then run against whichever layout was set.
        try {
            setContentView(R.layout.activity_photo_share);
            plusOneButton = (PlusOneButton) findViewById(com.kola.oppof11.camera.R.id.plus_one_button);
            plusOneButton.setOnPlusOneClickListener(new PlusOneButton.OnPlusOneClickListener() {
                public void onPlusOneClick(Intent intent) {
                    FlurryAgent.logEvent("PlusOneButtonClick");
                }
            });
        } catch (Exception e) {
            setContentView(R.layout.activity_photo_share_simple);
            Crashlytics.logException(e);
            plusOneButton = null;
        }
        FlurryAgent.logEvent("PhotoSaved");

        linearLayout = findViewById(com.kola.oppof11.camera.R.id.LinearLayout1);
        shareButtons = (FrameLayout) findViewById(com.kola.oppof11.camera.R.id.photo_share_btns);

        initShareViews();

        // Close goes back and save goes on to home; both set a flag and end in navigateAfterShare.
        Button backButton = (Button) findViewById(com.kola.oppof11.camera.R.id.btnclose);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backBtnClicked(v);
            }
        });

        Button nextButton = (Button) findViewById(com.kola.oppof11.camera.R.id.btnsave);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextBtnClicked(v);
            }
        });

        handler = new Handler();

        Intent intent = getIntent();

        // Both extras may be absent, in which case getStringExtra and getStringArrayListExtra
        // return null.
        shareTag = intent.getStringExtra("share_tag");

        collageIds = intent.getStringArrayListExtra("CollageIds");

        // Needs shareButtons to be found first, since it hides them at once.
        loadSharedImage();
        
        // updateAdVisibility writes this container's visibility, so the lookup must come before
        // that call and the call before the visibility check.
        adContainer = (FrameLayout) findViewById(com.kola.oppof11.camera.R.id.adViewContainer);

        updateAdVisibility();
        
        // The ad view is added whenever the panel is visible, but HomeWallFactory fills it only on
        // screens that are not large and are taller than 480 pixels.
        if (adContainer.getVisibility() == View.VISIBLE) {
            adView = new FotoFbNativeAdViewItem(this);

            InstaCameraApplication.getInstance();
            if (!InstaCameraApplication.isLargeScreen() && getResources().getDisplayMetrics().heightPixels>480)
            {
                HomeWallFactory.createHomeWallAdView(this, adView, 2, AdConfig.getSavePageNumber(), this, this, 0);            }
            adContainer.addView(adView);
        }


        // Sizes the ad panel to the screen width at a 300:287 ratio, whether or not it is visible.
        // For example, a width of 1080 gives 1080*287/300 = 1033.2, cast to 1033.
        int width = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        params.width = width;
        params.height = (int) ((float)width * 287 / 300);
        adContainer.setLayoutParams(params);
        
       // The scroll view reports share-item taps to onShareItemClicked through this callback.
       shareScrollView = (ShareScrolladView) findViewById(com.kola.oppof11.camera.R.id.tShareScrollView1);
		    shareScrollView.setCallback(this);
		    shareScrollView.setVerticalScrollBarEnabled(false);
		    
		    shareScrollView.setLayoutBackground(0);



    }

    ShareScrolladView shareScrollView;
    private View linearLayout = null;

    private void init2() {

    }

    // Ads stay hidden during the first 24 hours after the first use
    void updateAdVisibility() {
        // The first call stores the current time as the first use and hides the panel.
        long installed_time = AppPrefs.getLong("first_use_time", 0L);
        if (installed_time == 0) {
            AppPrefs.putLong("first_use_time", System.currentTimeMillis());
            adContainer.setVisibility(View.INVISIBLE);
        } else {
            // Counts whole hours since first use, truncated: 23.9 hours gives 23 and keeps the
            // panel hidden, while 30 hours shows it.
            long during = (System.currentTimeMillis() - AppPrefs.getLong("first_use_time", 0L)) / DateUtils.HOUR_IN_MILLIS;
            if (during < 24) {
                adContainer.setVisibility(View.INVISIBLE);
            } else {
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initShareViews(){
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Points the plus-one button at this app's store page with request code 0. A
        // StackOverflowError is logged and other exceptions are dropped.
        try{
            if(plusOneButton != null)
                plusOneButton.initialize("https://play.google.com/store/apps/details?id="+FDeviceInfos.getPackageName(this), 0);

        }catch (StackOverflowError e)
        {
            Crashlytics.logException(e);


        }catch (Exception e)
        {

        }

        // Starts the ad carousel only when the panel is visible and a wall or native ad has
        // loaded; onPause stops it under the same test.
        if (adContainer.getVisibility() == View.VISIBLE) {
            try{
                if (HomeWallFactory.IsSavewallLoaded || HomeWallFactory.hasNativeAd)
                    HomeWallFactory.startCirclePlay();
            }catch (Exception e)
            {
                Crashlytics.logException(e);
            }
        }

        if (firstResume) {
            firstResume = false;

            // When no interstitial is shown, the rate dialog is posted 500 ms later.
            if(!FotoAdFactory.displayInterstitial(this,true)){

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {


                        showRateDialog();

                    }

                }, 500);
            }

        }


        // Tracks the page and a resume event with fixed strings; onPause sends the matching pause
        // event.
        EventTracker.getInstance().trackPage(InstaCameraApplication.appContext, "\u5206\u4eab\u9875\u9762");
        EventTracker.getInstance().trackEvent(InstaCameraApplication.appContext, "\u4e8b\u4ef6\u76d1\u542c", "\u5206\u4eab\u9875\u9762", "onresume");
    }

    /**
     * Held so that repeated calls do not stack a second dialog and so dismissRateDialog can close
     * it.
     */
    private AlertDialog rateDialog = null;

    // Asks for a rating after at least 5 saved photos, at most once a week
    private void showRateDialog() {
        // The checks run in order. A "save" popup shown by PopupAdManager wins; otherwise a stored
        // rated flag skips the dialog; otherwise the count and week rules apply. Any Throwable is
        // swallowed.
        try {

            long lastAlertTime = 0;
            long currTime = System.currentTimeMillis();
            long timeDiff = 0;

            if (PopupAdManager.showPopup(this, "save", shareCallback))
            {

            } else if (PrefUtils.getBoolean(InstaCameraApplication.appContext, "hasRateInSaveShareView1", false)) {
            } else {
                lastAlertTime = PrefUtils.getLong(this, "showfivestaralerttime", 0L);
                timeDiff = currTime - lastAlertTime;


                // A week is 604,800,000 ms, which fits in an int. A stored time of 0 means No was
                // never recorded. Example: 8 days since the last No is 691,200,000 ms, past the
                // week, so the dialog shows.
                if (savePhotoTimes >= 5
                        && (lastAlertTime == 0 || timeDiff > 1000 * 60 * 60 * 24 * 7)) {

                    if (rateDialog == null) {

                        rateDialog = new AlertDialog.Builder(this)
                                .create();
                        rateDialog.setCancelable(false);
                        rateDialog.setCanceledOnTouchOutside(false);
                        // The dialog is shown before setContentView because AlertDialog builds its
                        // own layout on first show, which would replace content set earlier.
                        rateDialog.show();

                        LayoutInflater factory = LayoutInflater.from(this);
                        final View textEntryView = factory.inflate(R.layout.dialog_rate_app, null);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                        // 添加布局

                        rateDialog.setContentView(textEntryView, lp);

                        Button yesButton = (Button) (textEntryView.findViewById(octan.kola.base.R.id.btn_rate_yes));
                        yesButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dismissRateDialog();
                                // Yes stores the rated flag, so later calls skip the dialog from
                                // then on, and then opens this app's store page.
                                PrefUtils.putBoolean(InstaCameraApplication.appContext, "hasRateInSaveShareView1", true);
                                MarketUtils.openAppPage(NewPhotoShareActivity.this, FDeviceInfos.getPackageName(NewPhotoShareActivity.this));
                            }
                        });
                        Button noButton = (Button) (textEntryView.findViewById(octan.kola.base.R.id.btn_rate_no));
                        noButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // No writes 0 to the count key and stores the current time, which
                                // starts a new week of waiting.
                                PrefUtils.putInt(NewPhotoShareActivity.this, "SavePhotoTimes", 0);
                                PrefUtils.putLong(NewPhotoShareActivity.this, "showfivestaralerttime", System.currentTimeMillis());

                                dismissRateDialog();
                            }
                        });

                    }


                }
            }
        } catch (Throwable t) {


        }
    }


    /**
     * Does nothing when no dialog is open; clearing the field lets showRateDialog build a new
     * dialog later.
     */
    private void dismissRateDialog() {
        try {
            if (rateDialog != null) {

                rateDialog.dismiss();
                rateDialog = null;
            }
        } catch (Throwable t) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume: it stops the carousel under the same visibility and load test.
        try{
            if (adContainer.getVisibility() == View.VISIBLE) {
                if (HomeWallFactory.IsSavewallLoaded || HomeWallFactory.hasNativeAd)
                    HomeWallFactory.stopCirclePlay();
            }
        }catch (Exception e)
        {
            Crashlytics.logException(e);
        }


        EventTracker.getInstance().trackEvent(InstaCameraApplication.appContext, "\u4e8b\u4ef6\u76d1\u542c", "\u5206\u4eab\u9875\u9762", "onpause");
        // Hides any popup that showRateDialog brought up through PopupAdManager.
        PopupAdManager.hidePopup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Hides the share buttons, then after 300 ms on the main thread decodes the image named by the
     * "PhotoShareActivity_ToShareImageUri" extra. Without that extra, the bitmap and URI are set
     * to null and the buttons still appear. A worker thread then waits 100 ms more and shows the
     * buttons on the UI thread.
     */
    private void loadSharedImage() {

        shareButtons.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    Intent intent = NewPhotoShareActivity.this.getIntent();

                    if (intent.getStringExtra("PhotoShareActivity_ToShareImageUri") != null) {
                        String imageUriString = intent.getStringExtra("PhotoShareActivity_ToShareImageUri");
                        try {
                            NewPhotoShareActivity.this.imageUri = Uri.parse(imageUriString);
                            System.out.println("imageuristring:" + NewPhotoShareActivity.this.imageUri);
                            NewPhotoShareActivity.this.shareBitmap = MediaStore.Images.Media.getBitmap(NewPhotoShareActivity.this.getContentResolver(), NewPhotoShareActivity.this.imageUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);

                            // The return skips the thread below, so the buttons stay hidden while
                            // the activity finishes.
                            finish();
                            return;
                        }
                    } else {

                        NewPhotoShareActivity.this.shareBitmap = null;
                        NewPhotoShareActivity.this.imageUri = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                NewPhotoShareActivity.this.shareButtons.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }).start();
            }

        }, 300);

    }

    /**
     * Sets its flag before navigating; navigateAfterShare tests back before next.
     */
    public void backBtnClicked(View v) {
        backClicked = true;

        navigateAfterShare();
    }

    public void nextBtnClicked(View v) {
        nextClicked = true;

        navigateAfterShare();
    }


    /**
     * Opens the same generic chooser as the "sync_more" key, sending imageUri as a JPEG stream.
     */
    public void moreShareClicked(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.kola.oppof11.camera.R.string.share));
        intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);

        intent.setType("image/jpeg");

        startActivity(Intent.createChooser(intent, getResources().getText(com.kola.oppof11.camera.R.string.share)));
        FlurryAgent.logEvent("PhotoSharebyOther");

    }

    /**
     * The flags are never cleared, so once back is set it wins over next. Back finishes this
     * screen; next releases the photo session and starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above an existing instance in the
     * task.
     */
    private void navigateAfterShare() {
        if (backClicked) {
            try{
                System.gc();
                FlurryAgent.logEvent("PhotoShare_back_clicked");

                finish();
                // Called right after finish so the exit uses the slide-out animation; 0 means no
                // enter animation.
                NewPhotoShareActivity.this.overridePendingTransition(0, octan.kola.base.R.anim.slide_out_bottom);
            }catch(android.content.ActivityNotFoundException ex){
                Crashlytics.logException(ex);
                Log.e("NewPhotoShareActivity", ex.getMessage());
            }
        } else if (nextClicked) {
            try {
                FlurryAgent.logEvent("PhotoShare_home_clicked");
                PhotoSession.getInstance().release();
                System.gc();

                Intent intent = new Intent();
                intent.setClass(NewPhotoShareActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                Crashlytics.logException(ex);
                Log.e("NewPhotoShareActivity", ex.getMessage());
            }
        }
    }

    /**
     * Builds an indeterminate, non-cancelable progress dialog for PROGRESS_DIALOG; any other id
     * returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
    	ProgressDialog dialog = null;
    	
        switch (id) {
            case PROGRESS_DIALOG: {
                dialog = new ProgressDialog(this);

                dialog.setMessage(getResources().getString(com.kola.oppof11.camera.R.string.saveshare_processing));
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
            }
            break;
            default:
                
                break;
        }
        
        return dialog;
    }

    private void showProgressDialog() {
        showDialog(PROGRESS_DIALOG);
    }

    private void dismissProgressDialog() {
        // removeDialog dismisses the dialog and drops the cached instance, so the next showDialog
        // calls onCreateDialog again.
        removeDialog(PROGRESS_DIALOG);
    }

   

    /**
     * Dispatches on the share key, where a compareTo of 0 means equal strings. Facebook, Twitter,
     * Tumblr, Moments and WeChat get the decoded bitmap; Sina Weibo, QQ Zone, QQ Weibo, QQ and
     * Line get the URI. Each of these shows the progress dialog and closes it in the callback
     * whatever the result. Unknown keys do nothing.
     */
    @Override
    public void onShareItemClicked(String key, Object item) {
        if (key.compareTo("sync_facebook") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyFacebook");
            ShareUtils.shareToFacebook(this, this.shareBitmap, key, item, null, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });
        } else if (key.compareTo("sync_twitter") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebytwitter");
            ShareUtils.shareToTwitter(this, this.shareBitmap, key, item, null, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });
        } else if (key.compareTo("sync_instagram") == 0) {         	
        	FlurryAgent.logEvent("PhotoSharebyInstagram");
        	// Clears the "InstagramNew" flag and hides its marker in the scroll view; without the
        	// app installed, only a toast appears.
        	if(AppUtils.isAppInstalled(NewPhotoShareActivity.this, "com.instagram.android")) {
				AppPrefs.putBoolean("InstagramNew", false);
				shareScrollView.setInstagramNewViewVisibility(false);
				// imageUri is null when the intent carried no image; that share goes on directly, and
				// ShareUtils answers that nothing was shared.
				Point shareImagePoint = imageUri == null ? new Point() : ImageUtils.getImageSize(imageUri.getPath(), NewPhotoShareActivity.this);
				// Square images are shared directly, others go through the crop screen
				if ((shareImagePoint.x == shareImagePoint.y)) {
					shareToInstagram(null);
				} else {
					// Example: a 1080 by 1920 image has unequal sides, so the crop screen gets the
					// URI.
					startInstagramShare();
				}
			} else {
				// A duration of 1 equals Toast.LENGTH_LONG.
				Toast.makeText(NewPhotoShareActivity.this, getString(com.kola.oppof11.camera.R.string.shareInstagramNotInstall), 1).show();
			}
        } else if (key.compareTo("sync_tumblr") == 0) {        	
                showProgressDialog();
                FlurryAgent.logEvent("PhotoSharebytumblr");
                ShareUtils.shareToTumblr(this, shareBitmap, key, item, null, new ShareUtils.Callback() {

                    @Override
                    public void onShareResult(boolean succ, boolean error) {
                        dismissProgressDialog();
                    }
                });          
        } else if (key.compareTo("sync_sina") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebySinaweibo");
            ShareUtils.shareToSinaWeibo(this, this.imageUri, key, item, shareTag, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });
        } else if (key.compareTo("sync_qqzone") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyQQZone");
            ShareUtils.shareToQQZone(this, this.imageUri, key, item, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });
        } else if (key.compareTo("sync_qqweibo") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyQQWeibo");
            ShareUtils.shareToQQWeibo(this, this.imageUri, key, item, null, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });
        } else if (key.compareTo("sync_qq") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyQQ");
            ShareUtils.shareToQQ(this, this.imageUri, key, item, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });
        } else if (key.compareTo("sync_moment") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyMonent");
            ShareUtils.shareToMoments(this, this.shareBitmap, key, item, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });
        } else if (key.compareTo("sync_wechat") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyWechat");
            ShareUtils.shareToWechat(this, this.shareBitmap, key, item, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });
        } else if (key.compareTo("sync_line") == 0) {
            showProgressDialog();
            FlurryAgent.logEvent("PhotoSharebyLine");
            ShareUtils.shareToLine(this, this.imageUri, key, item, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });
        }
        else if (key.compareTo("sync_more") == 0) {
            // Same chooser as moreShareClicked.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.kola.oppof11.camera.R.string.share));
            intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);

            intent.setType("image/jpeg");

            startActivity(Intent.createChooser(intent, getResources().getText(com.kola.oppof11.camera.R.string.share)));
            FlurryAgent.logEvent("PhotoSharebyOther");

        }
    }


    /**
     * Passes the URI string to the Instagram crop screen. It is reached only with a non-null
     * imageUri, because a null URI gives a 0 by 0 point and takes the square path.
     */
    private void startInstagramShare(){
        Intent localIntent = new Intent(this, PhotoShareToInstagramActivity.class);
        localIntent.putExtra("KSHARETOINSTAGRAM", true);
        localIntent.putExtra("kimageuri", this.imageUri.toString());
        startActivity(localIntent);
    }

    /**
     * Replaces shareTag with a string resource, then shares the bitmap if one is given and the URI
     * otherwise; the shown caller passes null.
     */
    private void shareToInstagram(Bitmap b) {
        showProgressDialog();
        shareTag = getResources().getString(com.kola.oppof11.camera.R.string.shareTag2);
        if (b != null) {
            ShareUtils.shareBitmapToInstagram(this, b, "sync_instagram", null, null, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });
        } else
            ShareUtils.shareUriToInstagram(this, this.imageUri, "sync_instagram", null, shareTag, new ShareUtils.Callback() {

                @Override
                public void onShareResult(boolean succ, boolean error) {
                    dismissProgressDialog();
                }
            });


    }

    
    /**
     * Opens the tapped home-wall URL in the in-app browser activity.
     */
    @Override
    public void onHomeWallClicked(String webUrl) {
      
        Intent intent = new Intent(this, TWebBrowActivity.class);
        intent.putExtra("webUriString", webUrl);
        startActivity(intent);

    }

    @Override
    public void onHomeWallReceived(HomeWallAd nativeAd) {
    }

    /**
     * On a failed load, shrinks the ad panel to 1 by 1 pixel, overriding the width-based size set
     * in onCreate.
     */
    @Override
    public void onHomeWallLoadfailed() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.width = 1;
        lp.height = 1;
        adContainer.setLayoutParams(lp);


    }

   
    /**
     * The parent handler runs only when nativeAdHandleResult returns true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (NativeAdWrapper.nativeAdHandleResult(requestCode, resultCode, data, this))
            super.onActivityResult(requestCode, resultCode, data);

    }
}
