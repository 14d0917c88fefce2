/*
 * Loads the photo named by a URI string extra and shows it. It wires the makeup controls (part
 * toggles, part list, part styles, themes) and the filter strip to callbacks that only record the
 * current choice in fields. On a fresh start an eye-finding fragment is added over the editor; it
 * reads the photo through getBitmap, hands back both eye points on confirm and is then removed,
 * while cancel closes the activity. Two tabs switch between the makeup and filter panels. Save
 * writes the loaded bitmap to the cache, tells the media scanner, and opens the share screen with
 * the file's URI.
 */
package com.brinedor.beautyui.newui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brinedor.beautyui.other.ColorItemView;
import com.brinedor.beautyui.secnewui.filter.CameraFilterItem;
import com.brinedor.beautyui.secnewui.filter.CameraFilterItemView;
import com.brinedor.beautyui.secnewui.makeup.MakeUpPartDetailScrollView;
import com.brinedor.beautyui.secnewui.makeup.MakeUpPartScrollView;
import com.brinedor.beautyui.secnewui.makeup.MakeUpPartSelectedView;
import com.brinedor.beautyui.secnewui.makeup.MakeUpThemeDetailContainer;
import com.brinedor.beautyui.secnewui.makeup.MakeUpThemeDetailScrollView;
import com.brinedor.starcamera.main.FullscreenActivity;
import com.example.starcamera.NewPhotoShareActivity;
import com.kola.oppof11.camera.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AssetChecker;
import unnamed.CameraFilterManager;
import unnamed.MakeUpPartState;
import unnamed.StoragePaths;
import unnamed.ThemeInfo;

/**
 * The beauty editor: the eye step first, then the photo with a makeup panel and a filter strip.
 * It keeps the user's choices; the renderer is a stand-in, so no choice changes pixels.
 */
public class MNewFotoBeautyActivity extends FullscreenActivity implements MNewFindFaceFragment.FindFaceListener,
        MakeUpPartSelectedView.PartStateListener, MakeUpPartScrollView.PartSelectListener,
        MakeUpPartDetailScrollView.FilterSelectListener, MakeUpThemeDetailScrollView.ThemeDetailListener {
    /**
     * Key of the intent extra that holds the photo's URI as a string; a missing extra leaves the
     * bitmap null.
     */
    public static final String EXTRA_IMAGE_URI = "MNewFotoBeautyActivity_ImageUri";
    /** The style level of each part in MakeUpPartScrollView order; level 1, 2, 3 offers three, two, one styles. */
    private static final int[] PART_LEVELS = {1, 1, 2, 1, 2, 3};
    /**
     * Longest side the loaded photo may keep; loadBitmap doubles the sample size until the decoded
     * side fits.
     */
    private static final int MAX_SIDE = 2048;

    Bitmap bitmap;
    PointF leftEye;
    PointF rightEye;
    final MakeUpPartState partState = new MakeUpPartState();
    /**
     * Index into PART_LEVELS; it starts at 0, so the style list first shows level 1.
     */
    int part;
    /**
     * Path reported by the part-style list for the current part; it is null until one is picked
     * and is cleared whenever the part changes.
     */
    String partStyle;
    ThemeInfo theme;
    CameraFilterItem filter;

    private MakeUpPartDetailScrollView partStyles;
    private ColorItemView makeupTab;
    private ColorItemView filterTab;
    private LinearLayout filterList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty);
        bitmap = loadBitmap(getIntent().getStringExtra(EXTRA_IMAGE_URI));
        ((ImageView) findViewById(R.id.beauty_image)).setImageBitmap(bitmap);

        findViewById(R.id.beauty_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.beauty_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        ((MakeUpPartSelectedView) findViewById(R.id.part_toggles)).initSetting(partState, this);
        ((MakeUpPartScrollView) findViewById(R.id.part_list)).setListener(this);
        partStyles = (MakeUpPartDetailScrollView) findViewById(R.id.part_styles);
        partStyles.setListener(this);
        // The style list is filled for the initial part before any part is picked; PART_LEVELS[0]
        // is 1.
        partStyles.intialAdjustItems(PART_LEVELS[part]);
        MakeUpThemeDetailContainer themes = (MakeUpThemeDetailContainer) findViewById(R.id.themes);
        // The listener is set before the list is filled, so any item tapped afterwards reports to
        // this activity.
        themes.setListener(this);
        themes.resetItemList(ThemeInfo.builtInThemes(), true, getString(R.string.theme_none), true);

        filterList = (LinearLayout) findViewById(R.id.filter_list);
        // One cell per filter of the shared manager, in the manager's order.
        for (CameraFilterItem item : CameraFilterManager.getInstance().filters) {
            addFilterItem(item);
        }

        makeupTab = (ColorItemView) findViewById(R.id.tab_makeup);
        filterTab = (ColorItemView) findViewById(R.id.tab_filter);
        // One listener serves both tabs; comparing the tapped view with makeupTab tells which one
        // it was.
        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(v == makeupTab);
            }
        };
        makeupTab.setOnClickListener(tabListener);
        filterTab.setOnClickListener(tabListener);
        // The editor opens on the makeup panel.
        showPanel(true);

        // The eye step covers the editor until it is confirmed.
        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager restores the step
            // itself, and onAttachFragment reconnects its listener.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.find_face_container, MNewFindFaceFragment.newInstance()).commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The listener is set here rather than where the fragment is created, because a restored
        // fragment never goes through onCreate's transaction.
        if (fragment instanceof MNewFindFaceFragment) {
            ((MNewFindFaceFragment) fragment).setListener(this);
        }
    }

    /** The photo, halved until its longer side is at most MAX_SIDE; null when it cannot be read. */
    private Bitmap loadBitmap(String uriString) {
        if (uriString == null) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        try {
            decode(uri, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Integer division. Example: a 5000 px side gives 5000 > 2048, so the sample size
            // becomes 2; 2500 > 2048 makes it 4; 1250 stops the loop, and the decoded bitmap is
            // about 1250 px long.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            return decode(uri, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // Each pass opens a new stream, since a decode consumes the stream it reads;
        // try-with-resources closes it.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private void addFilterItem(final CameraFilterItem item) {
        // Cells are built in code, not from a layout, so they get a null attribute set.
        final CameraFilterItemView view = new CameraFilterItemView(this, null);
        view.setFilterName(item.filterName);
        view.setFilterIcon(AssetChecker.loadAssetBitmap(item.iconPath));
        view.setFilterPath(item.iconPath);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every cell and then marking the tapped one keeps at most one cell
                // selected; filter then holds the tapped item.
                for (int i = 0; i < filterList.getChildCount(); i++) {
                    ((CameraFilterItemView) filterList.getChildAt(i)).setIsSelected(false, false);
                }
                view.setIsSelected(true, false);
                filter = item;
            }
        });
        filterList.addView(view);
    }

    private void showPanel(boolean makeup) {
        // Exactly one tab is selected and one panel is visible at a time; GONE also frees the
        // hidden panel's space.
        makeupTab.setSelected(makeup);
        filterTab.setSelected(!makeup);
        findViewById(R.id.makeup_panel).setVisibility(makeup ? View.VISIBLE : View.GONE);
        findViewById(R.id.filter_panel).setVisibility(makeup ? View.GONE : View.VISIBLE);
    }

    private void save() {
        File file = StoragePaths.saveBitmapToCache(bitmap);
        // A failed cache write only shows the message; no share screen opens.
        if (file == null) {
            Toast.makeText(this, R.string.beauty_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        StoragePaths.notifyMediaScanner(file.getAbsolutePath(), this);
        Intent intent = new Intent(this, NewPhotoShareActivity.class);
        // The share screen reads the photo's file URI from this extra key.
        intent.putExtra("PhotoShareActivity_ToShareImageUri", Uri.fromFile(file).toString());
        startActivity(intent);
    }

    @Override
    public Bitmap getBitmap() {
        // The eye-finding step reads the photo through this; it is null when loading failed.
        return bitmap;
    }

    @Override
    public void onConfirm(PointF leftEye, PointF rightEye) {
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        // The step is looked up by its container, since no reference to it is kept; onCreate added
        // it there.
        Fragment step = getSupportFragmentManager().findFragmentById(R.id.find_face_container);
        getSupportFragmentManager().beginTransaction().remove(step).commit();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onPartStateChanged(MakeUpPartState state) {
        // partState is final and was handed to the toggle view in onCreate; copying into it keeps
        // that one shared instance current.
        partState.copyFrom(state);
    }

    @Override
    public void onPartSelected(int index) {
        part = index;
        // A style picked for the previous part no longer applies, so it is cleared before the list
        // is refilled for the new part's level.
        partStyle = null;
        // index must lie within the six entries of PART_LEVELS, which follow the part list's
        // order.
        partStyles.intialAdjustItems(PART_LEVELS[index]);
    }

    @Override
    public void onFilterSelected(String path) {
        // This records the part style path, not a camera filter; the filter field is set by the
        // filter strip's cells.
        partStyle = path;
    }

    @Override
    public void onThemeSelected(ThemeInfo theme) {
        this.theme = theme;
    }

    @Override
    public void onBackClicked() {
        // The theme container keeps its back button hidden; there is nothing to go back to.
    }
}
