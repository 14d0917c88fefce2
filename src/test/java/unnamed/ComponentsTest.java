/*
 * Robolectric tests check the app's dialogs (ConfirmDialog, MessageDialog, ProgressHud, the finish
 * dialog), its slider, seek and crop drawables, and FontTextLabelInfo. Each test gets a new
 * instance, so it has its own CameraActivitty host and an empty clicks list. The shared listener
 * records the "which" value that each dialog button passes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.brinedor.fotoproedit.activity.font.FontTextLabelInfo;
import com.kola.oppof11.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import pro.us.sdk.CameraActivitty;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.setupActivity(CameraActivitty.class);
    private final List<Integer> clicks = new ArrayList<>();
    private final DialogInterface.OnClickListener listener = (d, which) -> clicks.add(which);

    @Test
    public void confirmDialogShowsMessageAndButtonsCallListenersAndHide() {
        ConfirmDialog dialog = new ConfirmDialog.Builder(activity).setMessage("Sure?")
                .setPositiveButton("Yes", listener).setNegativeButton(null, listener).create();
        dialog.show();
        assertEquals("Sure?", ((TextView) dialog.findViewById(R.id.alert_content)).getText().toString());
        assertEquals("Yes", ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Each button calls the listener with its own constant and then hides the dialog.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageDialogShowsOnlyWhatWasSet() {
        MessageDialog dialog = new MessageDialog.Builder(activity).setMessage("Saved")
                .setPositiveButton("OK", listener).create();
        dialog.show();
        // Title, negative button and checkbox row were not set, so they stay GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.title_view).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.check_tip).getVisibility());
        assertEquals("Saved", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());

        // Setting a title and a checkbox makes those views show the given texts; this dialog is
        // only read, not shown.
        dialog = new MessageDialog.Builder(activity).setTitle("Title").setChecked(true)
                .setCheckBox("Don't ask again", null).create();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.check_tip).getVisibility());
        assertEquals("Don't ask again", ((TextView) dialog.findViewById(R.id.check_box_tip)).getText().toString());
    }

    @Test
    public void progressHudShowsMessageOnlyWhenCanceledOnTouchOutside() {
        // Only the last argument differs between the two huds: true shows the message view and
        // false hides it. The hud is already showing when it is returned.
        ProgressHud hud = ProgressHud.createProgressDialog(activity, "Saving", true, false, null, true);
        assertTrue(hud.isShowing());
        assertEquals(View.VISIBLE, hud.findViewById(R.id.message).getVisibility());
        hud = ProgressHud.createProgressDialog(activity, "Saving", true, false, null, false);
        assertEquals(View.GONE, hud.findViewById(R.id.message).getVisibility());
    }

    @Test
    public void finishDialogFinishesItsActivity() {
        // The dialog is found through ShadowDialog; the looper is idled after the click so the
        // activity's finish runs before the checks.
        FinishDialogHelper.showFinishDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.surebutton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rangeSliderStartsAtThirdsAndClampsEachLineIntoBounds() {
        // Bounds are 200 wide and 300 tall. Lines start at thirds, so the offset is 300 / 3 = 100,
        // measured from the bounds' top rather than in screen terms.
        RangeSliderDrawable slider = new RangeSliderDrawable(activity);
        slider.setBounds(new Rect(0, 100, 200, 400));
        assertEquals(100, slider.getStartOffset());
        slider.moveFirst(1000);
        // Moving the first line far down and the second far up clamps each one into the bounds.
        slider.moveSecond(-1000);
        // The lines may cross; the start offset follows the smaller one.
        assertEquals(0, slider.getStartOffset());
        slider.setHorizontal(false);
        // Vertical lines are measured across the width: 200 / 3 = 66 in integer division. The
        // lines are placed anew at a third rather than keeping their clamped places.
        assertEquals(66, slider.getStartOffset());
    }

    @Test
    public void rangeSeekKeepsMinAndMaxWhenTheHandlesCross() {
        RangeSeekDrawable seek = new RangeSeekDrawable(activity);
        // With vertical handles over a 200-high box, min and max are offsets within that height:
        // 110 and 170 here.
        seek.setBounds(new Rect(0, 100, 200, 300));
        seek.setVertical(true);
        assertEquals(110, seek.getMinOffset());
        assertEquals(170, seek.getMaxOffset());
        seek.moveStart(1000);
        seek.moveEnd(-1000);
        // The handles crossed, but min stays the lower one and max the higher, each clamped into
        // 0..200.
        assertEquals(0, seek.getMinOffset());
        assertEquals(200, seek.getMaxOffset());
    }

    @Test
    public void cropBorderGrowsTheBoundsByHalfAHandle() {
        CropBorderDrawable crop = new CropBorderDrawable(activity);
        // Integer division: an odd handle width loses its half pixel. A zero result would make the
        // bounds check below say nothing.
        int half = crop.getHandleWidth() / 2;
        assertTrue(half > 0);
        crop.setBounds(new Rect(100, 100, 300, 200));
        // Each side grows outward by half a handle; with half 10 this is (90, 90, 310, 210).
        assertEquals(new Rect(100 - half, 100 - half, 300 + half, 200 + half), crop.getBounds());
    }

    @Test
    public void fontTextLabelInfoReadsItsHintAndGivesNullForAMissingAsset() {
        FontTextLabelInfo info = new FontTextLabelInfo();
        assertEquals(activity.getString(R.string.taptoinput), info.hintText);
        info.assetPath = "no/such.png";
        // An asset that does not exist gives a null bitmap rather than an exception.
        assertNull(info.getBitmap());
    }
}
