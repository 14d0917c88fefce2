/*
 * Drives the save-and-share screen: loading the photo, the save counter, each share target, the
 * crop-or-send choice for one app, the home and close buttons, the ad area's one-day wait and the
 * rate prompt. A shadow swaps MediaStore bitmap loading for real decoding so photo sizes matter,
 * photos are PNG files in the cache folder, and an app counts as installed once registered with
 * the package manager shadow. Several helpers are public or package-level so the crop screen's
 * test can reuse them.
 */
package com.example.starcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.starcamera.camera.MainActivity;
import com.brinedor.starcamera.share.PhotoShareToInstagramActivity;
import com.kola.oppof11.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import unnamed.AppPrefs;
import unnamed.PrefUtils;
import unnamed.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NewPhotoShareActivityTest.DeviceMedia.class)
public class NewPhotoShareActivityTest {

    /** Robolectric answers every getBitmap with a blank bitmap; a device reads the Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    public static String save(Bitmap b) throws Exception {
        // The name holds only the size, so two photos of equal size share one file and the later
        // overwrites the earlier; the crop test relies on the name ending in p40x30.png.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + b.getWidth() + "x" + b.getHeight() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns a file Uri string, the form the screens take as their photo extra.
        return Uri.fromFile(f).toString();
    }

    /** The content Uri that a photo's file leaves the app as. */
    static Uri shared(String fileUri) {
        // Maps the file to its FileProvider content Uri under the app's provider authority, for
        // comparison with what a share intent carries.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.kola.oppof11.camera.fileprovider", new File(Uri.parse(fileUri).getPath()));
    }

    static String photo(int w, int h) throws Exception {
        return save(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
    }

    /**
     * A bare PackageInfo with only the name set is enough for the shadow to report the package as
     * installed.
     */
    public static void installed(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static NewPhotoShareActivity start(String uri) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhotoShareActivity.class);
        // With a null Uri the extra is left out, which gives the no-photo case.
        if (uri != null) intent.putExtra("PhotoShareActivity_ToShareImageUri", uri);
        NewPhotoShareActivity a = Robolectric.buildActivity(NewPhotoShareActivity.class, intent).setup().get();
        // Runs main-looper tasks due within 600 ms of fake time, then sleeps 300 ms of real time
        // so any background thread can post back, then runs what was posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Depth-first search for the first TextView whose text equals the label; returns null when
     * none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Share targets are found by label inside the share scroll view; returns the started intent,
     * or null when the tap started nothing.
     */
    private static Intent tap(NewPhotoShareActivity a, String label) {
        find(a.findViewById(R.id.tShareScrollView1), label).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The rate prompt is recognized as a showing AlertDialog that contains the rate-yes button.
     */
    private static boolean rateShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && d.findViewById(R.id.btn_rate_yes) != null;
    }

    @Test
    public void loadsPhotoCountsSavesShowsButtonsAndBadUriFinishes() throws Exception {
        AppPrefs.putInt("SavePhotoTimes", 1);
        NewPhotoShareActivity a = start(photo(40, 30));
        // Opening the screen with a photo adds one save, so 1 becomes 2.
        assertEquals(2, AppPrefs.getInt("SavePhotoTimes", 0));
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.photo_share_btns).getVisibility());
        assertNotNull(find(a.findViewById(R.id.tShareScrollView1), "Facebook"));

        assertTrue(start("file:///no/such/photo.jpg").isFinishing());
    }

    @Test
    public void targetsRunTheirBranches() throws Exception {
        String uri = photo(40, 30);
        NewPhotoShareActivity a = start(uri);
        // The Twitter entry starts nothing; it asks for dialog id 1, and no dialog is stored under
        // that id.
        assertNull(tap(a, "Twitter"));
        assertEquals(Integer.valueOf(1), shadowOf(a).getLastShownDialogId());
        assertNull(shadowOf(a).getDialogById(1));

        installed("com.facebook.katana");
        Intent sent = tap(a, "Facebook");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        // The stream extra must open through the content resolver.
        assertNotNull(a.getContentResolver().openInputStream((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)));

        installed("com.sina.weibo");
        assertEquals(shared(uri), tap(a, "Weibo").getParcelableExtra(Intent.EXTRA_STREAM));

        Intent more = tap(a, "More");
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        // More wraps the send intent in a chooser, and the stream extra sits on the inner intent.
        assertEquals(shared(uri), ((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void instagramChecksAppAndCropsOnlyNonSquarePhotos() throws Exception {
        NewPhotoShareActivity a = start(photo(40, 30));
        View newMark = ((View) find(a.findViewById(R.id.tShareScrollView1), "Instagram").getParent()).findViewById(R.id.share_item_new);
        // The new mark is visible before the entry has been used.
        assertEquals(View.VISIBLE, newMark.getVisibility());
        assertNull(tap(a, "Instagram"));
        assertEquals(a.getString(R.string.shareInstagramNotInstall), ShadowToast.getTextOfLatestToast());

        installed("com.instagram.android");
        // With the app installed but no photo, the tap starts nothing.
        assertNull(tap(start(null), "Instagram"));
        // A 40x30 photo is not square, so the tap opens the crop screen with the same file Uri;
        // afterwards the mark is hidden and its preference stored as false.
        Intent crop = tap(a, "Instagram");
        assertEquals(PhotoShareToInstagramActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getStringExtra("kimageuri").endsWith("p40x30.png"));
        assertEquals(View.GONE, newMark.getVisibility());
        assertFalse(PreferenceUtils.getBoolean("InstagramNew", true));

        String square = photo(30, 30);
        // A 30x30 photo is square and goes straight to the app with its FileProvider Uri, skipping
        // the crop screen.
        Intent sent = tap(start(square), "Instagram");
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(shared(square), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backFinishesAndNextOpensHome() throws Exception {
        NewPhotoShareActivity a = start(photo(40, 30));
        a.findViewById(R.id.btnsave).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The save button returns to the home screen with CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        a.findViewById(R.id.btnclose).performClick();
        assertTrue(a.isFinishing());
        assertEquals(R.anim.slide_out_bottom, shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void adAreaWaitsADay() throws Exception {
        View ads = start(null).findViewById(R.id.adViewContainer);
        assertEquals(View.INVISIBLE, ads.getVisibility());
        // Moves the stored first-use time back 25 hours (25 × 3,600,000 ms), one hour past a day,
        // so the next screen shows the ad area.
        AppPrefs.putLong("first_use_time", AppPrefs.getLong("first_use_time", 0) - 25 * 3600000L);
        ads = start(null).findViewById(R.id.adViewContainer);
        assertEquals(View.VISIBLE, ads.getVisibility());
    }

    @Test
    public void ratePromptAfterFiveSavesAtMostWeekly() throws Exception {
        // From 3, the test expects no prompt on the first start and the prompt on the second;
        // answering no resets the count to 0.
        AppPrefs.putInt("SavePhotoTimes", 3);
        start(null);
        assertFalse(rateShown());
        start(null);
        assertTrue(rateShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate_no).performClick();
        assertEquals(0, AppPrefs.getInt("SavePhotoTimes", -1));

        // At 9 the count is past the threshold, but a prompt was just shown, so none appears.
        AppPrefs.putInt("SavePhotoTimes", 9);
        start(null);
        assertFalse(rateShown());

        // Moving the last prompt time back 8 days, past a week, lets the prompt show again;
        // answering yes stores the rated flag and opens a page whose data names this package.
        AppPrefs.putLong("showfivestaralerttime", AppPrefs.getLong("showfivestaralerttime", 0) - 8 * 24 * 3600000L);
        NewPhotoShareActivity a = start(null);
        assertTrue(rateShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate_yes).performClick();
        assertTrue(PrefUtils.getBoolean(a, "hasRateInSaveShareView1", false));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains(a.getPackageName()));
    }
}
