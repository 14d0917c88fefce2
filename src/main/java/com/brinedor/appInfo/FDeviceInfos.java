/*
 * Static helpers report the app's package name and version name, the OS release, parts of the
 * default locale, and a phone-or-tablet class from the screen size. Most getters read from the
 * context passed to them. Only getDeviceType uses the application context that init or
 * initDeviceInfo stores. initDeviceInfo stores that context first and then logs one line with all
 * the values, but only if setDebugMode(true) was called before it.
 */
package com.brinedor.appInfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

/** Device and app facts read from the platform. */
public class FDeviceInfos {
    private static boolean debugMode;
    private static Context appContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initDeviceInfo(Context context) {
        init(context);
        if (debugMode) {
            Log.d("FDeviceInfos", getAppId(context) + " " + getAppVersion(context) + " android " + getOsVersion()
                    + " " + getLanguageCode() + "_" + getCountryCode() + " " + getDeviceType());
        }
    }

    public static void init(Context context) {
        // The application context is kept instead of the given one, so the static field does not
        // hold on to an activity; calling init again just replaces it.
        appContext = context.getApplicationContext();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppId(Context context) {
        // Gives the same value as getPackageName.
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for the basic PackageInfo, which already carries versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found yields an empty string instead of an exception.
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static String getPreferredLanguage() {
        // Keeps language and region together: for the default locale en_US this gives "en-US",
        // where getLanguageCode gives "en" and getCountryCode gives "US".
        return Locale.getDefault().toLanguageTag();
    }

    /** "tablet" on large and xlarge screens, else "phone"; "unknown" before init. */
    public static String getDeviceType() {
        if (appContext == null) return "unknown";
        // The mask keeps only the size bits of screenLayout. Large and xlarge compare at or above
        // SCREENLAYOUT_SIZE_LARGE, while small, normal and undefined fall below it.
        int size = appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }
}
