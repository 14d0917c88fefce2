/*
 * Tests filter groups, from the server list to the camera. A local FilterServer serves group
 * folders built in a temporary folder on the port of filter_server_url. The list screen merges
 * held and served groups, and the gallery screen shows a group's filters in the device language
 * and downloads or uses them. After a download the camera strip gains the group's filters. The app
 * loads and downloads off the main thread, so checks poll while idling the main looper.
 */
package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.starcamera.camera.model.FilterGroup;
import com.brinedor.starcamera.camera.model.FilterInfoManager;
import com.kola.oppof11.camera.R;

import filterserver.FilterServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FilterConstants;
import unnamed.FilterGroupParser;

@RunWith(RobolectricTestRunner.class)
public class FilterSquareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FilterServer server;

    /**
     * Stops the server and sets the default locale back to US, since one test switches it.
     */
    @After
    public void tearDown() {
        if (server != null) server.stop();
        Locale.setDefault(Locale.US);
    }

    /** Serves groups g<id> on the port of filter_server_url; each has Origin, Warm and Cool. */
    private void serve(int... ids) throws Exception {
        for (int id : ids) {
            File dir = folder.newFolder("g" + id);
            Files.write(new File(dir, "group.json").toPath(), ("{\"groupId\":" + id + ",\"groupName\":\"Group " + id
                    + "\",\"description\":\"About " + id + "\",\"description_cn\":\"说明" + id + "\",\"filterInfos\":["
                    + "{\"id\":" + id * 10 + ",\"name\":\"Origin\",\"name_cn\":\"原图\",\"icon\":\"\"},"
                    + "{\"id\":" + (id * 10 + 1) + ",\"name\":\"Warm\",\"name_cn\":\"暖\",\"icon\":\"w.png\"},"
                    + "{\"id\":" + (id * 10 + 2) + ",\"name\":\"Cool\",\"name_cn\":\"冷\",\"icon\":\"c.png\"}]}").getBytes(StandardCharsets.UTF_8));
            Files.write(new File(dir, "w.png").toPath(), new byte[] {1});
            Files.write(new File(dir, "c.png").toPath(), new byte[] {2});
        }
        server = new FilterServer(folder.getRoot(), new URL(RuntimeEnvironment.getApplication().getString(R.string.filter_server_url)).getPort());
    }

    /**
     * Fetches the group list URL the app uses and parses it with the app's own parser, so tests
     * hold the same groups the screens see.
     */
    private ArrayList<FilterGroup> serverGroups() throws Exception {
        try (InputStream in = new URL(FilterConstants.getFilterListUrl(RuntimeEnvironment.getApplication())).openStream()) {
            return FilterGroupParser.parseGroupList(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so posted
     * UI updates run. It fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int buttonColor(Activity a) {
        return ((ColorDrawable) a.findViewById(R.id.btn_download).getBackground()).getColor();
    }

    @Test
    public void listShowsHeldGroupsThenPutsNewServerGroupsFirstAndOpensGallery() throws Exception {
        // Group 2 is held before any list is shown.
        FilterGroup held = new FilterGroup();
        held.groupId = 2;
        FilterInfoManager.getInstance().addCommonGroup(held);

        // With no server running, the list still shows the one held group after the background
        // load has had time to finish.
        ListView offline = Robolectric.setupActivity(FilterListActivity.class).findViewById(R.id.lv_filters);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, offline.getAdapter().getCount());

        serve(1, 2, 3);
        FilterListActivity activity = Robolectric.setupActivity(FilterListActivity.class);
        ListView list = activity.findViewById(R.id.lv_filters);
        // With groups 1, 2 and 3 served, the unheld 1 and 3 come first and held group 2 comes
        // last, giving [1, 3, 2].
        waitFor(() -> list.getAdapter().getCount() == 3);
        int[] order = new int[3];
        for (int i = 0; i < 3; i++) order[i] = ((FilterGroup) list.getAdapter().getItem(i)).groupId;
        assertEquals("[1, 3, 2]", java.util.Arrays.toString(order));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Group 1", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // Clicking a row opens the gallery and makes that group the manager's temp group.
        list.performItemClick(row, 0, 0);
        assertEquals(FilterGalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, FilterInfoManager.getInstance().getTempGroup().groupId);
    }

    @Test
    public void galleryShowsFiltersWithoutOriginNameInViewAndDescriptionInDeviceLanguage() throws Exception {
        serve(1);
        FilterInfoManager.getInstance().setTempGroup(serverGroups().get(0));
        FilterGalleryActivity activity = Robolectric.setupActivity(FilterGalleryActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager_content);
        // The gallery has two pages because Origin is left out. The button is grey while the group
        // is not held.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Warm", text(activity, R.id.tv_name));
        assertEquals("About 1", text(activity, R.id.tv_desc));
        assertEquals(activity.getResources().getColor(R.color.gallery_gray), buttonColor(activity));
        pager.setCurrentItem(1);
        assertEquals("Cool", text(activity, R.id.tv_name));

        // Under a Chinese locale the name_cn and description_cn fields are shown.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        activity = Robolectric.setupActivity(FilterGalleryActivity.class);
        assertEquals("暖", text(activity, R.id.tv_name));
        assertEquals("说明1", text(activity, R.id.tv_desc));
    }

    @Test
    public void downloadUnpacksAndAddsGroupOrHidesProgressOnFailure() throws Exception {
        serve(1);
        FilterGroup group = serverGroups().get(0);
        FilterInfoManager.getInstance().setTempGroup(group);
        // The camera is opened first so the cell count before the download is known.
        ViewGroup strip = Robolectric.setupActivity(ActivityCameraNew.class).findViewById(R.id.filter_list);
        int cells = strip.getChildCount();
        FilterGalleryActivity activity = Robolectric.setupActivity(FilterGalleryActivity.class);
        ProgressBar progress = activity.findViewById(R.id.progressbar_download);
        activity.findViewById(R.id.btn_download).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        // After the download the progress reads 100, the group is held and unpacked into
        // filterGroup_1, and the button turns blue.
        assertEquals(100, progress.getProgress());
        assertTrue(FilterInfoManager.getInstance().isGroupExistById(1));
        assertTrue(new File(activity.getFilesDir(), "filterGroup_1/w.png").isFile());
        assertEquals(activity.getResources().getColor(R.color.holo_blue_light), buttonColor(activity));
        // The camera hears of the download and shows the group's filters before "more".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cells + 3, strip.getChildCount());
        assertEquals("1/12", strip.getChildAt(cells + 1).getTag());

        // Group 9 points at g9.zip, and no g9 folder is served, so the download fails: the
        // progress bar is hidden and the group is not added.
        group.groupId = 9;
        group.groupZipUrl = group.groupZipUrl.replace("g1.zip", "g9.zip");
        activity = Robolectric.setupActivity(FilterGalleryActivity.class);
        ProgressBar failing = activity.findViewById(R.id.progressbar_download);
        activity.findViewById(R.id.btn_download).performClick();
        assertEquals(View.VISIBLE, failing.getVisibility());
        waitFor(() -> failing.getVisibility() != View.VISIBLE);
        assertFalse(FilterInfoManager.getInstance().isGroupExistById(9));
    }

    @Test
    public void heldGroupOpensCameraWithFilterInView() throws Exception {
        serve(1);
        FilterGroup group = serverGroups().get(0);
        FilterInfoManager.getInstance().addCommonGroup(group);
        FilterInfoManager.getInstance().setTempGroup(group);
        FilterGalleryActivity activity = Robolectric.setupActivity(FilterGalleryActivity.class);
        assertEquals(activity.getResources().getColor(R.color.holo_blue_light), buttonColor(activity));
        ((ViewPager) activity.findViewById(R.id.pager_content)).setCurrentItem(1);
        activity.findViewById(R.id.btn_download).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCameraNew.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra("SelectedInfoId", -1));
        assertEquals(1, intent.getIntExtra("SelectedGroupId", -1));
    }
}
