/*
 * Checks the square-crop screen used for sharing: a drag moves the crop, the share button sends
 * the cropped square to the installed app with the share tag text, and back or an unreadable photo
 * closes the screen. Test photos are written as PNG files by the share test's helpers, and the
 * target app is made visible through the package manager shadow.
 */
package com.brinedor.starcamera.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.starcamera.NewPhotoShareActivityTest;
import com.kola.oppof11.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShareToInstagramActivityTest {

    /**
     * Starts the screen with the sharing flag and the photo Uri as extras and returns it created,
     * started and resumed.
     */
    private static PhotoShareToInstagramActivity start(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoShareToInstagramActivity.class)
                .putExtra("KSHARETOINSTAGRAM", true).putExtra("kimageuri", uri);
        return Robolectric.buildActivity(PhotoShareToInstagramActivity.class, intent).setup().get();
    }

    /**
     * Builds a 200x100 photo whose left half is red and right half blue, so one pixel tells which
     * side the crop kept.
     */
    private static String wide() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) photo.setPixel(x, y, Color.BLUE);
        return NewPhotoShareActivityTest.save(photo);
    }

    @Test
    public void dragCropsASquareAndSharesItToInstagram() throws Exception {
        NewPhotoShareActivityTest.installed("com.instagram.android");
        PhotoShareToInstagramActivity a = start(wide());
        View crop = ((ViewGroup) a.findViewById(R.id.instagram_crop_container)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Both events carry the same time; the move to x 2000 goes far past the photo, and the
        // test expects the crop to stop at the right edge.
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2000, 10, 0));
        a.findViewById(R.id.btn_instagram_share).performClick();

        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(a.getString(R.string.shareTag2), sent.getStringExtra(Intent.EXTRA_TEXT));
        Bitmap shared;
        try (InputStream in = a.getContentResolver().openInputStream((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            shared = BitmapFactory.decodeStream(in);
        }
        // With a 100-pixel-high photo the square is 100 by 100; pushed to the right edge it covers
        // x 100 to 199, so column 0 of the result is blue, not red.
        assertEquals(100, shared.getWidth());
        assertEquals(100, shared.getHeight());
        int px = shared.getPixel(0, 50);
        assertTrue(Color.blue(px) > 200 && Color.red(px) < 50);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOrBadPhotoFinishes() throws Exception {
        // A file Uri that does not exist makes the screen finish during setup.
        assertTrue(start("file:///no/such.png").isFinishing());
        PhotoShareToInstagramActivity a = start(wide());
        a.findViewById(R.id.btn_instagram_back).performClick();
        assertTrue(a.isFinishing());
    }
}
