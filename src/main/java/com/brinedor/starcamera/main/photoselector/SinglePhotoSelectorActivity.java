/*
 * Shows every image in the shared media store, newest first, in a three-column grid, and returns
 * the tapped image's content Uri. Photos load once read permission is held or has been asked for.
 * Thumbnails are decoded one at a time on a single background thread and posted back to the main
 * thread, where each cell's tag decides whether the result is still wanted. The executor and the
 * cursor are released when the screen is destroyed.
 */
package com.brinedor.starcamera.main.photoselector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.kola.oppof11.camera.R;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A grid of the device's photos, newest first; a tap returns the photo's Uri with RESULT_OK. */
public class SinglePhotoSelectorActivity extends Activity {
    private static final Uri PHOTOS = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * From API 33 on, reading images needs the image-specific media permission instead of the
     * broad storage one.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        grid = (GridView) findViewById(R.id.photo_grid);
        grid.setEmptyView(findViewById(R.id.photo_empty));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is the row's MediaStore _ID, because CursorAdapter reports the _id column
                // as the item id, so appending it to the collection Uri names the chosen photo.
                setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(PHOTOS, id)));
                finish();
            }
        });
        // Below API 23, permissions are granted at install, so loading starts at once.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{PERMISSION}, 1);
        } else {
            loadPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Loads whether or not the permission was granted. A refusal makes the query throw, which
        // leaves a null cursor and shows the empty view.
        loadPhotos();
    }

    private void loadPhotos() {
        Cursor cursor = null;
        try {
            // Only _ID is read: CursorAdapter needs that column, and each cell derives its Uri
            // from it.
            cursor = getContentResolver().query(PHOTOS, new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // Not allowed to read photos: the empty view says so.
        }
        grid.setAdapter(new CursorAdapter(this, cursor, 0) {
            @Override
            public View newView(android.content.Context context, Cursor c, ViewGroup parent) {
                ImageView view = new ImageView(context);
                // Three square cells fit the screen width, so 1080 px gives 360 px cells. This
                // width is also the decode target in showThumbnail.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return view;
            }

            @Override
            public void bindView(View view, android.content.Context context, Cursor c) {
                showThumbnail((ImageView) view, ContentUris.withAppendedId(PHOTOS, c.getLong(0)));
            }
        });
    }

    /** Decodes a small copy of the photo off the main thread; a recycled cell drops a stale result. */
    private void showThumbnail(final ImageView view, final Uri uri) {
        view.setImageBitmap(null);
        // The tag records which photo the cell now shows. If the cell is rebound before its decode
        // ends, the tag changes and the late bitmap is dropped.
        view.setTag(uri);
        final int size = view.getLayoutParams().width;
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(uri, size);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(Uri uri, int size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // The sample factor compares the shorter side with the cell size: a 4000x3000 photo in
            // 360 px cells gives 3000/360 = 8. Both max(1, ...) guards keep the factor at least 1
            // when the size is zero or the bounds read failed.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, size));
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure to open or decode yields null, so the cell stays blank.
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discards queued decodes. Clearing the adapter's cursor then closes the photo query.
        loader.shutdownNow();
        if (grid.getAdapter() != null) {
            ((CursorAdapter) grid.getAdapter()).changeCursor(null);
        }
    }
}
