/*
 * Sets up app-wide services once when the process starts: analytics, crash reporting, device info,
 * app state, native ads, local push and an app cache. It publishes the context, the cache and
 * heap-size flags in static fields for other code to read. Most setup groups have their own try,
 * so a failure there is only logged and later groups still run. The static screen-size helpers
 * read appContext, so they depend on onCreate having already assigned it.
 */
package com.brinedor.starcamera.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.ApplicationState;
import com.brinedor.ad.FotoCustomReport;
import com.brinedor.ad.NativeAdWrapper;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.autowakeup.LocalPushHelpr;
import com.brinedor.autowakeup.TestService;
import com.brinedor.starcamera.camera.MainActivity;
import com.kola.oppof11.camera.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import unnamed.AppCache;
import unnamed.ThemeConfig;
import unnamed.RuntimeChecker;

public class InstaCameraApplication extends Application {


    /**
     * Assigned partway through onCreate, so getInstance returns null before that point or if an
     * earlier step in the first try block threw.
     */
    private static InstaCameraApplication instance;
    public static Context appContext;
    public static AppCache appCache;

    /**
     * Both flags come from the per-app heap limit in MB: 32 or less is low, 64 or more is high,
     * and 48 sets neither.
     */
    public static boolean lowMemoryDevice = false;
    public static boolean highMemoryDevice = false;
    public static boolean hasFeatureE = false;
    public static boolean hasFeatureF = false;
    public static int memoryClassMb = 0;
    public static boolean leftHomeScreen = false;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.out.println("onlowMemory");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This outer try catches only Exception, so an Error thrown outside the inner Throwable
        // catch would still end onCreate.
        try {

            // Catches Throwable rather than Exception, so even an Error from the analytics library
            // does not stop startup.
            try {

                FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
                FlurryAgent.setContinueSessionMillis(90 * 1000);
                FlurryAgent.setReportLocation(false);


            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            try{
                Fabric.with(this, new Crashlytics());
            } catch (Exception ex){
                ex.printStackTrace();
            }

            // Runs before instance and appContext are assigned, so it gets the application context
            // directly.
            FotoCustomReport.CheckIfNewUserAtVeryStart(getApplicationContext());

            // Makes Arrays.sort on objects use the old merge sort, which does not throw on
            // comparators that break the ordering contract the way TimSort can.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

            FDeviceInfos.setDebugMode(false);

            try {
                FDeviceInfos.initDeviceInfo(getApplicationContext());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            instance = this;
            appContext = getApplicationContext();


            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            memoryClassMb = am.getMemoryClass();

            // The value is read from ActivityManager again for each flag and is the same one
            // stored in memoryClassMb.
            lowMemoryDevice = am.getMemoryClass() <= 32;

            highMemoryDevice = am.getMemoryClass() >= 64;

            String splashAct = "SplashScreenActivity";

            // The splash and main screens are passed to the ad state helper as plain class-name
            // strings.
            ApplicationState.init(appContext, true, splashAct, "MainActivity");

            ThemeConfig.backgroundDrawableId = R.drawable.gr_bg;

            NativeAdWrapper.initNativeSDK(this, new ArrayList<>());

            if (RuntimeChecker.isArtInUse()) {
                Log.e("InstaCameraApplication", "Art in use");
            }


        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Kept in a separate try so push setup still runs if the first block failed.
        try {
            LocalPushHelpr.init(getApplicationContext(), MainActivity.class, getString(pro.us.sdk.R.string.local_push_message), R.drawable.logo, R.drawable.logo);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        try {
            // Repeats the sort setting so it holds even when the first block aborted before
            // reaching it.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            appCache = AppCache.getInstance(appContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);
        }


        // This call is not wrapped in a try, so an exception here propagates out of onCreate.
        TestService.testParams(appContext);

        FDeviceInfos.setDebugMode(false);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing in attachBaseContext loads the secondary dex files before onCreate, so
        // classes stored in them can be resolved.
        MultiDex.install(this);
    }

    public static InstaCameraApplication getInstance() {
        return instance;
    }


    public Context getAppContext() {
        return appContext;
    }





    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /**
     * Masks screenLayout to its size bits. Only SMALL counts as small, while the large check uses
     * >= so XLARGE also counts as large.
     */
    public static boolean isSmallScreen(){
        int screenSize = appContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize== Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static boolean isLargeScreen(){
        int screenSize = appContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Same test on a caller-supplied context, so it works even before appContext is set.
     */
    public static boolean isSmallScreen(Context act){

        int screenSize = act.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize== Configuration.SCREENLAYOUT_SIZE_SMALL;
    }


}
