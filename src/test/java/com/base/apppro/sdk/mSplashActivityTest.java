/*
 * Checks that each button on the splash screen opens its screen. The check starts the activity
 * through Robolectric, clicks a view by id and reads the next started intent. It then compares
 * that intent's target class, or for the two ad views its action and URL.
 */
package com.base.apppro.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brinedor.starcamera.camera.ActivityCameraNew;
import com.brinedor.starcamera.camera.MainActivity;
import com.brinedor.starcamera.camera.fotobeautySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payrequest.FilterListActivity2;

@RunWith(RobolectricTestRunner.class)
public class mSplashActivityTest {
    private mSplashActivity a;

    /**
     * Turns the activity's next started intent into one string. An explicit intent gives its
     * target class name; otherwise the string is the action and the data URL joined by a space, so
     * a store link can be compared whole.
     */
    private String click(int id) {
        a.findViewById(id).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    @Test
    public void buttonsOpenScreensAndAdRowOpensStorePage() {
        a = Robolectric.setupActivity(mSplashActivity.class);
        assertEquals(fotobeautySettingActivity.class.getName(), click(R.id.btn_SettingsMain));
        assertEquals(ActivityCameraNew.class.getName(), click(R.id.btnGoCamera));
        assertEquals(FilterListActivity2.class.getName(), click(R.id.btnGoFilter));
        assertEquals(MainActivity.class.getName(), click(R.id.btnGoGallery));
        // Both the ad row and its install button must open this same store page as an ACTION_VIEW
        // intent.
        String store = Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.lovely.cherry";
        assertEquals(store, click(R.id.layout_adsinapp));
        assertEquals(store, click(R.id.btnInstallAds));
    }
}
