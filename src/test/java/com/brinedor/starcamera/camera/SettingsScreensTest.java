/*
 * Checks the settings screen, the save-folder screen and the folder browser against a small folder
 * tree under the app's external files directory. Each test starts from folders A (holding A1),
 * B.hidden and C, with C as the save directory, so the browser's listing, the disabled select on
 * the current folder and the shown save path all have known answers. Switch state is read back
 * through freshly built adapter rows and stored preferences rather than from views kept between
 * steps.
 */
package com.brinedor.starcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.starcamera.TWebBrowActivity;
import com.kola.oppof11.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.PreferenceUtils;
import unnamed.SettingConfig;
import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Root of the test tree, set again by makeFolders before every test.
     */
    private File base;

    @Before
    public void makeFolders() {
        base = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "fs");
        for (String name : new String[]{"A/A1", "B.hidden", "C"}) {
            new File(base, name).mkdirs();
        }
        // Later assertions expect C's path in the settings row and on the store-path screen, and a
        // disabled select button for C in the browser.
        StoragePaths.setSaveDir(new File(base, "C").getPath());
    }

    /**
     * Passing null as the recycled view makes the adapter build a new row each time, so the row
     * reflects the adapter's current state rather than an earlier click.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Acts on a freshly built row, so it is the checked-change listener the adapter attached that
     * saves the change; the row itself is thrown away.
     */
    private static void setSwitch(ListView list, int position, boolean on) {
        ((CompoundButton) row(list, position).findViewById(R.id.setting_switch)).setChecked(on);
    }

    private static boolean isOn(ListView list, int position) {
        return ((CompoundButton) row(list, position).findViewById(R.id.setting_switch)).isChecked();
    }

    @Test
    public void settingSwitchesKeepStateAndMutingOffShowsHint() {
        ActivityController<fotobeautySettingActivity> first = Robolectric.buildActivity(fotobeautySettingActivity.class).setup();
        ListView list = first.get().findViewById(R.id.listViewFunSetting);
        // Defaults: the first switch on, the other two off.
        assertTrue(isOn(list, 0));
        assertFalse(isOn(list, 1));
        assertFalse(isOn(list, 2));
        setSwitch(list, 0, false);
        setSwitch(list, 1, true);
        setSwitch(list, 2, true);
        // None of these three changes raises a toast.
        assertNull(ShadowToast.getLatestToast());
        // Tearing the first screen down and opening a new one shows the states were stored, not
        // just held in views.
        first.pause().stop().destroy();

        fotobeautySettingActivity again = Robolectric.setupActivity(fotobeautySettingActivity.class);
        list = again.findViewById(R.id.listViewFunSetting);
        assertFalse(isOn(list, 0));
        assertTrue(isOn(list, 1));
        assertTrue(isOn(list, 2));
        // The third switch is stored inverted: on means the watermark key is false, and the
        // default of true passed here would come back only if the key were missing.
        assertFalse(PreferenceUtils.getBoolean(again, SettingConfig.KEY_WATER_MARK, true));

        setSwitch(list, 1, false);
        // Turning the second switch off is the one change here that raises a toast.
        assertEquals(again.getString(R.string.str_hint_no_close_sound), ShadowToast.getTextOfLatestToast());
        setSwitch(list, 2, false);
        // Reading with a default of false shows the key was written as true once the third switch
        // went off.
        assertTrue(PreferenceUtils.getBoolean(again, SettingConfig.KEY_WATER_MARK, false));
    }

    @Test
    public void settingRowsOpenTheirPages() throws Exception {
        fotobeautySettingActivity activity = Robolectric.setupActivity(fotobeautySettingActivity.class);
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        // The version row shows the versionName read from the package manager for this package.
        assertEquals(versionName, text(row(activity.findViewById(R.id.listViewVersion), 0), R.id.itemVerContentTxt));

        ListView update = activity.findViewById(R.id.listViewUpdate);
        update.performItemClick(null, 0, 0);
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The first update row opens the store page for this package directly; the next two rows
        // wrap a view intent in a chooser.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        String[] pages = {"https://m.facebook.com/ads/ad_choices", "http://camera-policy.example/2018/04/privacy-policy.html"};
        for (int i = 0; i < 2; i++) {
            // Position and id are both i + 1, so rows 1 and 2 match the two pages in the array.
            update.performItemClick(null, i + 1, i + 1);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(pages[i], ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        }

        ((ListView) activity.findViewById(R.id.listViewFeedback)).performItemClick(null, 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TWebBrowActivity.class.getName(), web.getComponent().getClassName());
        // Only the fixed prefix is checked; the value after osver= is left unchecked.
        assertTrue(web.getStringExtra("webUriString").startsWith("https://policy.example/2017/06/22/privacy-policy/?osver="));

        ListView savePath = activity.findViewById(R.id.listViewSavePath);
        // The save-path row shows the folder set in makeFolders.
        assertEquals(new File(base, "C").getPath(), text(row(savePath, 0), R.id.itemVerHeadTxt));
        savePath.performItemClick(null, 0, 0);
        assertEquals(StorePathActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_setting_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storePathShowsFolderChosenInBrowser() {
        ActivityController<StorePathActivity> store = Robolectric.buildActivity(StorePathActivity.class).setup();
        TextView path = store.get().findViewById(R.id.absolute_path_name);
        assertEquals(new File(base, "C").getPath(), path.getText().toString());

        store.get().findViewById(R.id.store_path_btn).performClick();
        Intent open = shadowOf(store.get()).getNextStartedActivity();
        // The browser is built from the intent the store-path screen started, so it gets whatever
        // extras that screen set.
        FileSystemActivity browser = Robolectric.buildActivity(FileSystemActivity.class, open).setup().get();
        ListView list = browser.findViewById(R.id.list_files);
        // Selecting A and then pressing save closes the browser; the chosen folder reaches the
        // store-path screen only through stored state.
        row(list, indexOf(list, "A")).findViewById(R.id.folder_select).performClick();
        browser.findViewById(R.id.back_path_save).performClick();
        assertTrue(browser.isFinishing());

        // The label is checked after a pause and resume, which gives the screen a chance to read
        // the stored path again.
        store.pause().resume();
        assertEquals(new File(base, "A").getPath(), path.getText().toString());
        store.get().findViewById(R.id.back_path_back).performClick();
        assertTrue(store.get().isFinishing());
    }

    /**
     * Adapter items are folder path strings; matching is on the last name segment, and -1 means no
     * row has that name.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (new File((String) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        }
        return -1;
    }

    @Test
    public void folderBrowserOpensGoesUpCreatesAndSelects() {
        FileSystemActivity browser = Robolectric.setupActivity(FileSystemActivity.class);
        ListView list = browser.findViewById(R.id.list_files);
        // Only A and C are listed: B.hidden is left out, and A1 sits one level down.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(-1, indexOf(list, "B.hidden"));
        // C is the current save folder, so its select button is disabled.
        assertFalse(row(list, indexOf(list, "C")).findViewById(R.id.folder_select).isEnabled());

        // Clicking a row enters that folder: the path label and the listing switch to A, whose
        // only entry is A1.
        row(list, indexOf(list, "A")).performClick();
        assertEquals(new File(base, "A").getPath(), text(browser.getWindow().getDecorView(), R.id.txt_showfile));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, indexOf(list, "A1"));

        // The back-path button goes up one level to the tree root, bringing back the two-entry
        // listing.
        browser.findViewById(R.id.back_path_back).performClick();
        assertEquals(base.getPath(), text(browser.getWindow().getDecorView(), R.id.txt_showfile));
        assertEquals(2, list.getAdapter().getCount());

        // The first child of the bottom bar opens a name dialog; entering N twice makes the first
        // pass create the folder and the second hit the existing-folder case. Idling the main
        // looper runs any work queued by the click before the next pass.
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) browser.findViewById(R.id.actionBottomView)).getChildAt(0).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText("N");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new File(base, "N").isDirectory());
        // The listing grows to A, C and N only once, and the latest toast is the existing-folder
        // message from the second pass.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(browser.getString(R.string.folder_exists), ShadowToast.getTextOfLatestToast());

        row(list, indexOf(list, "A")).findViewById(R.id.folder_select).performClick();
        // Selecting A writes it as the save path at once.
        assertEquals(new File(base, "A").getPath(), StoragePaths.getSavePath());

        // Back is pressed until the browser finishes, at most 20 times, so a browser that never
        // finishes fails the assertion below instead of looping forever.
        for (int i = 0; i < 20 && !browser.isFinishing(); i++) {
            browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(browser.isFinishing());
    }
}
