/*
 * Drives the home screen through Robolectric and checks where each control leads: the screen each
 * button starts, the result handshake with the single-photo picker, the double-back exit timer,
 * the launch counter kept in preferences and the purchase dialog. Every test reads started intents
 * from the activity's shadow queue, so each expected intent has to be taken off that queue before
 * the next click is checked.
 */
package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brinedor.beautyui.newui.MNewFotoBeautyActivity;
import com.brinedor.starcamera.main.photoselector.SinglePhotoSelectorActivity;
import com.kola.oppof11.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import payrequest.FilterListActivity2;
import unnamed.PayDialog;
import unnamed.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own created and
     * resumed home screen; this launch also counts toward the counter read in eachOpenCountsUp.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Clicks the view and returns the intent that click started, or null when it started nothing.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenCameraEffectsAndSettings() {
        assertEquals(ActivityCameraNew.class.getName(), click(R.id.main_camera).getComponent().getClassName());
        // The enter and exit animations are checked right after the camera click, since they
        // belong to the transition that click requested.
        assertEquals(R.anim.push_left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        assertEquals(FilterListActivity2.class.getName(), click(R.id.main_effect).getComponent().getClassName());
        assertEquals(fotobeautySettingActivity.class.getName(), click(R.id.btn_setting).getComponent().getClassName());
    }

    @Test
    public void galleryPickOpensBeautyScreenAndMissingDataShowsToast() {
        activity.findViewById(R.id.main_gallery).performClick();
        // The picker is started for a result; the test expects request code 783 and reuses the
        // same intent below to hand results back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(783, started.requestCode);
        Intent pick = started.intent;
        // Empties the started queue so the next read returns the screen opened by the result, not
        // the picker.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(SinglePhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent beauty = shadowOf(activity).getNextStartedActivity();
        assertEquals(MNewFotoBeautyActivity.class.getName(), beauty.getComponent().getClassName());
        assertEquals(photo.toString(), beauty.getStringExtra(MNewFotoBeautyActivity.EXTRA_IMAGE_URI));

        // A successful result with no intent carries no photo, so a toast appears and nothing is
        // started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.photoPickerNotFoundText1), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A press exactly two seconds after the first counts as too late: it shows a second toast
        // and re-arms the timer instead of closing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // 1.5 s after the re-armed press is inside the window, so the third press finishes the
        // activity.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachOpenCountsUp() {
        int before = PreferenceUtils.getInt("APP_OPEN_TIME", 0);
        // The field's activity has already counted one launch, so one more launch must raise the
        // stored count by exactly one.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(before + 1, PreferenceUtils.getInt("APP_OPEN_TIME", 0));
    }

    @Test
    public void buyButtonHiddenAndItsDialogOffersBothPurchases() {
        View buy = activity.findViewById(R.id.btn_buy);
        // The button is gone from the layout, but performClick still runs its listener, and that
        // is what opens the dialog here.
        assertEquals(View.GONE, buy.getVisibility());
        buy.performClick();
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Premium:$4.99", ((TextView) dialog.findViewById(R.id.pay_premium)).getText().toString());
        assertEquals("Buy everything $4.99", ((TextView) dialog.findViewById(R.id.pay_right)).getText().toString());
        // The left button only dismisses the dialog; nothing is started.
        dialog.findViewById(R.id.pay_left).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A second click opens a fresh dialog, whose detail button leads to the filter list
        // screen.
        buy.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_detail).performClick();
        assertEquals(FilterListActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
