/*
 * Runs the camera screen in Robolectric with native graphics, so collages can be drawn and their
 * pixels read. A fake back camera is registered in setUp, and shots are made by pushing synthetic
 * YUV preview frames into the shadow camera. The tests cover permissions, templates that need
 * several shots, border and corner styles, saving, sharing, the settings switches, video
 * recording, the filter strips and the filter list that CameraFilterManager persists. setUp clears
 * the CameraFilterManager singleton so each test reads the filter list anew; tests that need a
 * fresh read in mid-test clear it again.
 */
package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.starcamera.camera.model.FilterGroup;
import com.brinedor.starcamera.camera.model.FilterInfo;
import com.brinedor.starcamera.camera.model.FilterInfoManager;
import com.brinedor.starcamera.pintu.PTTemplateIcon;
import com.example.starcamera.NewPhotoShareActivity;
import com.kola.oppof11.camera.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import unnamed.CacheSerializer;
import unnamed.CameraFilterManager;
import unnamed.FrameTemplate;
import unnamed.KeyValueStore;
import unnamed.PhotoSession;
import unnamed.PreferenceStore;
import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityCameraNewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ActivityCameraNew> controller;
    private ActivityCameraNew act;

    /**
     * Registers camera 0 as back-facing with a 90° orientation and grants the camera and audio
     * permissions before each test.
     */
    @Before
    public void setUp() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ReflectionHelpers.setStaticField(CameraFilterManager.class, "instance", null);
    }

    private ActivityCameraNew start(Intent intent) {
        // visible() attaches and lays out the views, which red() needs to draw them at their real
        // size.
        controller = Robolectric.buildActivity(ActivityCameraNew.class, intent).setup().visible();
        act = controller.get();
        return act;
    }

    private ActivityCameraNew start() {
        return start(new Intent(app, ActivityCameraNew.class));
    }

    private View view(int id) {
        return act.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Presses capture and hands the camera an even preview frame of brightness luma. */
    private void shoot(int luma) {
        click(R.id.photocaptureBtn);
        // A 640×480 YUV 4:2:0 frame holds 640·480 luma bytes followed by half as many chroma
        // bytes, 460,800 in all. Chroma at 128 is neutral, so the frame is an even grey of the
        // given luma.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, 0, 640 * 480, (byte) luma);
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        // The activity keeps its opened camera in the private field mCamera; the frame goes
        // through that camera's preview callback.
        Camera camera = ReflectionHelpers.getField(act, "mCamera");
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the view into a bitmap and reads the red channel at one point. A coordinate below 1 is
     * a fraction of the view's size (0.25 of 800 px → 200), anything else a pixel position.
     */
    private int red(View v, float x, float y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return Color.red(b.getPixel(x < 1 ? (int) (x * v.getWidth()) : (int) x, y < 1 ? (int) (y * v.getHeight()) : (int) y));
    }

    /** Red at (3, 3) px of the collage: dark inside the photo, white in a border or a rounded corner. */
    private int cornerRed() {
        return red(view(R.id.templateview), 3, 3);
    }

    /**
     * Opens the template strip and clicks the cell at that index; the strip hides itself after the
     * pick.
     */
    private void selectTemplate(int index) {
        click(R.id.phototemplateButton);
        ((ViewGroup) view(R.id.template_list)).getChildAt(index).performClick();
    }

    @Test
    public void opensFromItsCallersWithThePreselectedFilter() {
        // MainActivity, both splash screens and FilterListActivity2 start it with no extras.
        start();
        // Starting with no extras opens camera 0 and shows the first filter of
        // CameraFilterManager.
        assertTrue(ShadowCamera.getLastOpenedCameraId() == 0 && ReflectionHelpers.getField(act, "mCamera") != null);
        assertEquals(CameraFilterManager.getInstance().filters.get(0).filterName, text(R.id.tv_filter_name));

        // FilterGalleryActivity names a filter of a downloaded group.
        FilterInfo info = new FilterInfo();
        info.id = 3;
        info.name = "Dusk";
        FilterGroup group = new FilterGroup();
        group.groupId = 7;
        group.filterInfos = Arrays.asList(info);
        FilterInfoManager.getInstance().addCommonGroup(group);
        start(new Intent(app, ActivityCameraNew.class).putExtra("SelectedGroupId", 7).putExtra("SelectedInfoId", 3));
        assertEquals("Dusk", text(R.id.tv_filter_name));
    }

    @Test
    public void withoutThePermissionItAsksAndTakesNoShot() {
        // With the camera permission denied, no camera is opened, the permission is requested and
        // capture shows no result.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        start();
        assertNull(ReflectionHelpers.getField(act, "mCamera"));
        assertTrue(Arrays.asList(shadowOf(act).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        click(R.id.photocaptureBtn);
        assertEquals(View.GONE, view(R.id.image_handler).getVisibility());
    }

    @Test
    public void aShotPerRegionThenTheResultShowsThemAll() {
        start();
        // The default template needs one shot, so the result shows at once and without the
        // multi-shot container.
        shoot(16);
        assertEquals(View.VISIBLE, view(R.id.image_handler).getVisibility());
        assertEquals(View.GONE, view(R.id.threecapContainer).getVisibility());
        click(R.id.camhandle_close);
        assertEquals(View.GONE, view(R.id.image_handler).getVisibility());

        // Template 2 takes three shots and shows the result only after the third. Luma 16, 128 and
        // 235 give black, grey near 130 red, and white in its three regions.
        selectTemplate(2);
        shoot(16);
        shoot(128);
        assertEquals(View.GONE, view(R.id.image_handler).getVisibility());
        shoot(235);
        assertEquals(View.VISIBLE, view(R.id.image_handler).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.threecapContainer).getVisibility());
        // Top half black, bottom left grey, bottom right white.
        View collage = view(R.id.templateview);
        assertTrue(red(collage, .5f, .25f) < 40);
        assertTrue(Math.abs(red(collage, .25f, .75f) - 130) < 20);
        assertTrue(red(collage, .75f, .75f) > 220);
    }

    @Test
    public void borderCornerSaveConfirmAndRecentShare() throws Exception {
        start();
        selectTemplate(1);
        shoot(16);
        shoot(16);
        // 3 dp inset at first; the border adds 3, 6, 9, then 0 dp, the corner rounds 7, 14, 21, then 0 dp.
        assertTrue(cornerRed() < 40);
        // Four presses of either button return it to its first step, so the corner is dark again
        // after each full cycle.
        click(R.id.btn_flip);
        assertTrue(cornerRed() > 220);
        click(R.id.btn_flip);
        click(R.id.btn_flip);
        click(R.id.btn_flip);
        assertTrue(cornerRed() < 40);
        click(R.id.btn_radius);
        assertTrue(cornerRed() > 220);
        click(R.id.btn_radius);
        click(R.id.btn_radius);
        click(R.id.btn_radius);
        assertTrue(cornerRed() < 40);

        // Confirming also writes the photo, which becomes the first file in the save directory.
        assertTrue(confirm().isFile());

        click(R.id.btn_share);
        click(R.id.camhandle_share_1);
        // The chosen share target is stored as the recent one, and the recent button then shows
        // that target's colour 0xff3b5998.
        assertEquals("FACEBOOK", PreferenceStore.getString(PreferenceStore.KEY_RECENT_SHARE, null));
        click(R.id.camhandle_share_back);
        BitmapDrawable recent = (BitmapDrawable) view(R.id.btn_rencent).getBackground();
        assertEquals(0xff3b5998, recent.getBitmap().getPixel(0, 0));

        // Save writes a second copy, beside the confirmed one.
        click(R.id.btn_save);
        File dir = new File(StoragePaths.getSavePath());
        for (int i = 0; i < 100 && dir.list().length < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, dir.list().length);
    }

    /** Bright pixels where the watermark stands, in the lower right of the saved photo. */
    private static int watermarkPixels(File photo) {
        Bitmap b = BitmapFactory.decodeFile(photo.getPath());
        int count = 0;
        for (int y = b.getHeight() * 17 / 20; y < b.getHeight(); y++) {
            for (int x = b.getWidth() / 2; x < b.getWidth() * 9 / 10; x++) {
                if (Color.red(b.getPixel(x, y)) > 200) count++;
            }
        }
        return count;
    }

    /** Confirms the result: the share screen opens on the saved photo, which is returned. */
    private File confirm() {
        click(R.id.btn_result_ok);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(NewPhotoShareActivity.class.getName(), next.getComponent().getClassName());
        return new File(Uri.parse(next.getStringExtra("PhotoShareActivity_ToShareImageUri")).getPath());
    }

    @Test
    public void theSettingsSwitchesDecideAutoSaveShutterSoundAndWatermark() {
        File dir = new File(StoragePaths.getSavePath());
        start();
        shoot(16);
        // The first shot plays the shutter sound once.
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        File confirmed = confirm();
        assertTrue(watermarkPixels(confirmed) > 0);
        // A confirmed photo is saved already: leaving the camera saves no second copy.
        controller.pause().resume();
        assertEquals(1, dir.list().length);
        click(R.id.camhandle_close);
        shoot(16);
        controller.pause();
        assertEquals(2, dir.list().length);

        // Toggles the first three switches of the settings list. The assertions below show that,
        // between them, these turn off the shutter sound, the save on pause and the watermark.
        ListView settings = Robolectric.setupActivity(fotobeautySettingActivity.class).findViewById(R.id.listViewFunSetting);
        for (int i = 0; i < 3; i++) {
            ((CompoundButton) settings.getAdapter().getView(i, null, settings).findViewById(R.id.setting_switch)).toggle();
        }
        // A new camera picks up the changed settings.
        start();
        shoot(16);
        // Muted: still only the two shots of the first camera.
        assertEquals(2, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        controller.pause().resume();
        assertEquals(2, dir.list().length);
        assertEquals(0, watermarkPixels(confirm()));
    }

    @Test
    public void aVideoIsRecordedShownAndDeletedAfterConfirmation() throws Exception {
        start();
        // The mode button switches to the video bar, and the first press of the record button
        // starts recording.
        click(R.id.btn_mode);
        assertEquals(View.VISIBLE, view(R.id.video_bar).getVisibility());
        click(R.id.vidcaptureBtn);
        assertTrue(view(R.id.vidcaptureBtn).isSelected());
        // The timer stands beside the record button, clear of it and of the filter button.
        View timer = view(R.id.tv_movie_time);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // The timer must sit between the record button's right edge and the filter button's left
        // edge.
        assertTrue(timer.getLeft() >= view(R.id.vidcaptureBtn).getRight() && timer.getRight() <= view(R.id.vidfilterButton).getLeft());
        // The shadow recorder writes nothing: the test writes the file it would.
        File video = new File((String) ReflectionHelpers.getField(act, "mVideoPath"));
        assertEquals(new File(StoragePaths.getSavePath()), video.getParentFile());
        new FileOutputStream(video).close();
        click(R.id.vidcaptureBtn);
        // Stopping shows the video view, and the save button turns into a delete button.
        assertEquals(View.VISIBLE, view(R.id.vvcameracapture).getVisibility());
        assertEquals(act.getString(R.string.cam_delete), text(R.id.tv_save_label));

        click(R.id.btn_save);
        // Delete asks for confirmation; the positive button removes the file and closes the result
        // view.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertEquals(View.GONE, view(R.id.image_handler).getVisibility());
    }

    @Test
    public void templateAndFilterStripsSelectAndRandomChangesTheFilter() {
        start();
        selectTemplate(3);
        assertEquals(View.GONE, view(R.id.template_strip).getVisibility());
        assertTrue(((ViewGroup) view(R.id.template_list)).getChildAt(3).isSelected());
        // The template button then draws the picked built-in template.
        assertEquals(FrameTemplate.BUILT_IN.get(3), ((PTTemplateIcon) view(R.id.phototemplateButton)).getTemplate());

        click(R.id.photofilterButton);
        assertEquals(View.VISIBLE, view(R.id.filter_strip).getVisibility());
        ViewGroup filters = (ViewGroup) view(R.id.filter_list);
        // Clicking filter cell 2 shows that filter's name, and the random button must land on a
        // different one.
        filters.getChildAt(2).performClick();
        String name = CameraFilterManager.getInstance().filters.get(2).filterName;
        assertEquals(name, text(R.id.tv_filter_name));
        click(R.id.photorandomButton);
        assertNotEquals(name, text(R.id.tv_filter_name));

        // The last cell of the filter strip is not a filter: it opens FilterListActivity.
        filters.getChildAt(filters.getChildCount() - 1).performClick();
        assertEquals(FilterListActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // The picked filter is stored: a camera opened later, with the list read again, starts on it.
        ReflectionHelpers.setStaticField(CameraFilterManager.class, "instance", null);
        start();
        assertEquals(name, text(R.id.tv_filter_name));
    }

    @Test
    public void theFilterListIsKeptAcrossRestartsWithoutEntriesWhoseIconIsGone() throws Exception {
        // Reading the manager anew stores the filter list in the "CameraFilter" store under
        // cameraFilterCommon, which the test then edits.
        ReflectionHelpers.setStaticField(CameraFilterManager.class, "instance", null);
        int count = CameraFilterManager.getInstance().filters.size();
        KeyValueStore store = new KeyValueStore(app, "CameraFilter");
        JSONArray list = new JSONArray((String) store.get("cameraFilterCommon", new CacheSerializer()));
        // Renames the first entry and points the second at an icon asset that does not exist.
        list.getJSONObject(0).put("filterName", "Mine");
        list.getJSONObject(1).put("iconPath", "filtericon/gone.jpg");
        store.put("cameraFilterCommon", list.toString(), new CacheSerializer());

        // Clears the singleton so the edited list is read back when the camera starts.
        ReflectionHelpers.setStaticField(CameraFilterManager.class, "instance", null);
        start();
        // The entry with the missing icon is dropped, and one more cell is the trailing "more"
        // cell, so count − 1 + 1.
        assertEquals(count - 1 + 1, ((ViewGroup) view(R.id.filter_list)).getChildCount());
        assertEquals("Mine", text(R.id.tv_filter_name));
    }
}
