/*
 * Drives the beauty editor in Robolectric from a generated 400×200 photo. It covers the eye step,
 * where two markers are dragged on a scaled preview and confirmed as points in image pixels. It
 * also covers the makeup and filter panels, which report the chosen part, style, theme and filter
 * back to fields of the activity. The last test checks that saving hands the written file to the
 * share screen. Every test starts through the same helper, so the eye step is shown first each
 * time; the later tests press okBtn when they need to get past it.
 */
package com.brinedor.beautyui.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.starcamera.NewPhotoShareActivity;
import com.kola.oppof11.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class MNewFotoBeautyActivityTest {
    /**
     * Writes a blank 400×200 PNG into the cache directory and passes its file URI under
     * EXTRA_IMAGE_URI. It then idles the main looper so work the activity posts while loading the
     * photo has run before any assertion.
     */
    private MNewFotoBeautyActivity start() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MNewFotoBeautyActivity.class)
                .putExtra(MNewFotoBeautyActivity.EXTRA_IMAGE_URI, Uri.fromFile(photo).toString());
        MNewFotoBeautyActivity activity = Robolectric.buildActivity(MNewFotoBeautyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sends one synthetic event straight to the view with downTime, eventTime and metaState of 0.
     * The coordinates are in the view's own frame.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void eyeStepPlacesMarkersMovesThemAndConfirmsImagePoints() throws Exception {
        MNewFotoBeautyActivity activity = start();
        View left = activity.findViewById(R.id.leftEye);
        View magnifier = activity.findViewById(R.id.imagedetailview);
        // The preview is scaled to fit, so a drag in shown pixels moves the marker by this factor
        // in image pixels. For example, a 200 px wide preview gives 2 image pixels per shown
        // pixel.
        float imagePerShown = 400f / activity.findViewById(R.id.imageToSet).getWidth();

        // The magnifier shows only while a marker is held down and is gone again after ACTION_UP.
        touch(left, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(View.VISIBLE, magnifier.getVisibility());
        touch(left, MotionEvent.ACTION_MOVE, 90, 50);
        touch(left, MotionEvent.ACTION_UP, 90, 50);
        assertEquals(View.GONE, magnifier.getVisibility());

        activity.findViewById(R.id.okBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 40 px drag (50→90) is scaled into image pixels and added to the left marker's
        // starting x of 100. With a 200 px preview that is 100 + 40·2 = 180. The untouched right
        // marker stays at its start, (300, 100).
        assertEquals(100 + 40 * imagePerShown, activity.leftEye.x, 1);
        assertEquals(100, activity.leftEye.y, 1);
        assertEquals(300, activity.rightEye.x, 1);
        assertEquals(100, activity.rightEye.y, 1);
        // Confirming the eyes removes the face-finding fragment but keeps the activity open.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.find_face_container));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelOnTheEyeStepFinishes() throws Exception {
        MNewFotoBeautyActivity activity = start();
        activity.findViewById(R.id.cancelBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void panelsSelectAndReportToTheEditor() throws Exception {
        MNewFotoBeautyActivity activity = start();
        activity.findViewById(R.id.lip).performClick();
        assertFalse(activity.partState.lip);
        assertTrue(activity.findViewById(R.id.eyes).isSelected());

        // Both strips are scroll containers whose first child holds the cells, hence the extra
        // getChildAt(0).
        ViewGroup parts = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.part_list)).getChildAt(0);
        ViewGroup styles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.part_styles)).getChildAt(0);
        assertTrue(parts.getChildAt(0).isSelected());
        // The first part offers three styles, part 5 one and part 2 two. Switching parts rebuilds
        // the style row with nothing preselected until a style is clicked.
        assertEquals(3, styles.getChildCount());
        parts.getChildAt(5).performClick();
        assertEquals(5, activity.part);
        assertEquals(1, styles.getChildCount());
        parts.getChildAt(2).performClick();
        assertEquals(2, styles.getChildCount());
        assertFalse(styles.getChildAt(0).isSelected());
        styles.getChildAt(1).performClick();
        assertTrue(styles.getChildAt(1).isSelected());
        assertEquals("fotobeauty/filter/23_nimin.png", activity.partStyle);

        // The theme row has four entries with the first preselected; clicking index 2 moves the
        // selection and sets the party theme.
        ViewGroup themes = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mthemedetailscrollview)).getChildAt(0);
        assertEquals(4, themes.getChildCount());
        assertTrue(themes.getChildAt(0).isSelected());
        themes.getChildAt(2).performClick();
        assertFalse(themes.getChildAt(0).isSelected());
        assertEquals(R.string.theme_party, activity.theme.nameId);

        // The filter tab hides the makeup panel and shows fourteen filter cells. The picked cell
        // shows its item_state marker and sets activity.filter.
        activity.findViewById(R.id.tab_filter).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.makeup_panel).getVisibility());
        ViewGroup filters = (ViewGroup) activity.findViewById(R.id.filter_list);
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(14, filters.getChildCount());
        filters.getChildAt(3).performClick();
        assertEquals(activity.getString(R.string.sweet), activity.filter.filterName);
        assertEquals(View.VISIBLE, filters.getChildAt(3).findViewById(R.id.item_state).getVisibility());
        activity.findViewById(R.id.tab_makeup).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_panel).getVisibility());
    }

    @Test
    public void saveOpensTheShareScreenWithTheSavedPhoto() throws Exception {
        MNewFotoBeautyActivity activity = start();
        // The eye step must be confirmed first, or the save button is not reached.
        activity.findViewById(R.id.okBtn).performClick();
        activity.findViewById(R.id.beauty_save).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPhotoShareActivity.class.getName(), next.getComponent().getClassName());
        // The share screen gets the saved photo as a URI string, and the file must lie directly in
        // the app's save directory.
        File saved = new File(Uri.parse(next.getStringExtra("PhotoShareActivity_ToShareImageUri")).getPath());
        assertTrue(saved.isFile());
        assertEquals(StoragePaths.getSavePath(), saved.getParent());
    }
}
