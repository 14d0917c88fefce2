/*
 * Runs the single-photo picker against a stub media provider and checks both ways out: tapping a
 * grid cell returns that photo's content Uri with RESULT_OK, and back returns RESULT_CANCELED. The
 * stub answers every query with the same two ids, so the grid's size and the Uri behind each
 * position are known in advance.
 */
package com.brinedor.starcamera.main.photoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.kola.oppof11.camera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SinglePhotoSelectorActivityTest {

    /** The device's photo table: two rows, newest first. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the Uri, projection, selection and sort order and returns only the _ID column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            cursor.addRow(new Object[]{12L});
            cursor.addRow(new Object[]{11L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        // Registering under the media authority routes the activity's image queries to the stub
        // above.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // Granted before the activity is set up, so its permission check passes and the query
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Built but not yet created here; each test calls setup() after setUp has registered the
     * provider and granted the permission.
     */
    private final ActivityController<SinglePhotoSelectorActivity> controller =
            Robolectric.buildActivity(SinglePhotoSelectorActivity.class);

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void tapReturnsThatPhotosUri() {
        SinglePhotoSelectorActivity activity = controller.setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.photo_grid);
        assertEquals(2, grid.getCount());
        // Position 1 is the second row, id 11, so the expected result ends in media/11 rather than
        // 12.
        grid.performItemClick(null, 1, grid.getItemIdAtPosition(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.parse("content://media/external/images/media/11"), shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void backCancels() {
        SinglePhotoSelectorActivity activity = controller.setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
