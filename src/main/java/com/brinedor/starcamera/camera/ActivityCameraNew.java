/*
 * Runs the back camera's preview in a SurfaceView, opening the camera in onResume and releasing it
 * in onPause; startPreview waits until both the camera and the surface exist. A photo is the next
 * preview frame converted to a bitmap. Shots, and photos picked from the gallery, collect in the
 * shared PhotoSession until the chosen template has one per region, then go to the result view.
 * Video is recorded with MediaRecorder on the unlocked camera, with a one-second timer on the bar.
 * The filter strip is built from the built-in list and the downloaded groups and rebuilt on a
 * group-update broadcast, and sharing dispatches by target with the system chooser as the
 * fallback.
 */
package com.brinedor.starcamera.camera;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.beautyui.secnewui.filter.CameraFilterItem;
import com.brinedor.starcamera.camera.model.FilterGroup;
import com.brinedor.starcamera.camera.model.FilterInfo;
import com.brinedor.starcamera.camera.model.FilterInfoManager;
import com.brinedor.starcamera.camera.model.ResType;
import com.brinedor.starcamera.commonview.EnumState;
import com.brinedor.starcamera.main.FullscreenActivity;
import com.brinedor.starcamera.main.photoselector.SinglePhotoSelectorActivity;
import com.crashlytics.android.Crashlytics;
import com.example.starcamera.NewPhotoShareActivity;
import com.kola.oppof11.camera.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import unnamed.CameraFilterManager;
import unnamed.FilterConstants;
import unnamed.FilterItem;
import unnamed.FrameTemplate;
import unnamed.PhotoSession;
import unnamed.PhotoTakingBarListener;
import unnamed.PreferenceStore;
import unnamed.SettingConfig;
import unnamed.ShareUtils;
import unnamed.StoragePaths;
import unnamed.VideoBarListener;

/**
 * The camera: the back camera's preview, the photo bar (a shot per region of the chosen template)
 * or the video bar, the template and filter strips, and the result view. The filters change no
 * pixels; the chosen filter's name is shown.
 */
public class ActivityCameraNew extends FullscreenActivity implements PhotoTakingBarListener, VideoBarListener,
        CameraImageHandlerView.CameraHandlerListener, SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code of the photo picker, matched in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 783;

    private Camera mCamera;
    /**
     * Replaced by the back camera's orientation in openCamera; used for the preview, the shot
     * rotation and the video orientation hint.
     */
    private int mRotation = 90;
    private SurfaceHolder mHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed; startPreview needs it.
     */
    private boolean mSurfaceReady;
    private MediaRecorder mRecorder;
    private String mVideoPath;
    private long mRecordStart;
    /**
     * mConfirmed turns true once the shown result is saved through confirm, which stops onPause
     * from saving it again.
     */
    private boolean mVideoMode, mSquare, mConfirmed;
    private FrameTemplate mTemplate;
    /**
     * A cell position in the filter strip, not an index into a filter list; -1 before the first
     * selection.
     */
    private int mFilterIndex = -1;
    private final Random mRandom = new Random();
    private final Handler mHandler = new Handler();
    private final MediaActionSound mShutter = new MediaActionSound();
    private final BroadcastReceiver mGroupsUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The strip is rebuilt from scratch when the downloaded groups change, then the same
            // position is selected again.
            mFilterList.removeAllViews();
            fillFilters();
            selectFilter(mFilterIndex);
        }
    };

    private TakingBarPhotoView mPhotoBar;
    private TakingBarVideoView mVideoBar;
    private CameraImageHandlerView mResultView;
    private View mTemplateStrip, mFilterStrip, mSquareMask;
    private LinearLayout mTemplateList, mFilterList;
    private TextView mFilterName, mModeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait stays fixed, so the preview rotation taken from the sensor in openCamera stays
        // valid.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera_new);
        mPhotoBar = (TakingBarPhotoView) findViewById(R.id.photo_bar);
        mVideoBar = (TakingBarVideoView) findViewById(R.id.video_bar);
        mResultView = (CameraImageHandlerView) findViewById(R.id.image_handler);
        mTemplateStrip = findViewById(R.id.template_strip);
        mFilterStrip = findViewById(R.id.filter_strip);
        mSquareMask = findViewById(R.id.square_mask);
        mTemplateList = (LinearLayout) findViewById(R.id.template_list);
        mFilterList = (LinearLayout) findViewById(R.id.filter_list);
        mFilterName = (TextView) findViewById(R.id.tv_filter_name);
        mModeButton = (TextView) findViewById(R.id.btn_mode);
        mPhotoBar.setListener(this);
        mVideoBar.setListener(this);
        mResultView.setLisenter(this);
        mModeButton.setOnClickListener(v -> setVideoMode(!mVideoMode));

        // The preview shows the camera's 4:3 frame upright; the square mask covers its lower quarter.
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example: with a width of 1080 the frame is 1440 px high and the mask 360 px, leaving a
        // 1080 px square above the mask.
        findViewById(R.id.camera_frame).getLayoutParams().height = width * 4 / 3;
        mSquareMask.getLayoutParams().height = width / 3;
        mHolder = ((SurfaceView) findViewById(R.id.camera_preview)).getHolder();
        mHolder.addCallback(this);

        // Templates and filters must be filled before anything is selected: selectTemplate reads
        // BUILT_IN by index, and preselectedFilter scans the cells' tags.
        fillTemplates();
        fillFilters();
        selectTemplate(0);
        selectFilter(preselectedFilter());
        IntentFilter updated = new IntentFilter(FilterConstants.ACTION_FILTER_GROUP_UPDATED);
        // From API 33 on, the runtime receiver is registered as not exported, so other apps cannot
        // send it this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mGroupsUpdated, updated, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGroupsUpdated, updated);
        }

        // Both permissions are requested together; recording checks the audio permission again
        // when it starts.
        if (!granted(Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Called whatever the user chose; openCamera checks the camera permission itself and does
        // nothing without it.
        openCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera may open before the surface exists; surfaceCreated then starts the preview.
        openCamera();
    }

    @Override
    protected void onPause() {
        // Recording stops before the camera is released, because releasing the recorder locks
        // mCamera again and needs it open.
        if (mRecorder != null) {
            mVideoBar.setIsRecording(false);
            onStopRecord();
        }
        mResultView.stopPlayVideo();
        // An unsaved photo result is saved when the camera is left, if the settings say so.
        if (mResultView.getVisibility() == View.VISIBLE && !mConfirmed
                && SettingConfig.getBoolean(SettingConfig.KEY_SAVE_PHOTO, this, true)) {
            mResultView.savePhotoWhenPause();
        }
        // Clearing the callback before release keeps frames from reaching a released camera;
        // nulling the field lets onResume open it again.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mGroupsUpdated);
        mShutter.release();
        super.onDestroy();
    }

    private boolean granted(String permission) {
        return checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera() {
        // If the camera is already open or the camera permission is missing, there is nothing to
        // do.
        if (mCamera != null || !granted(Manifest.permission.CAMERA)) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The first back-facing camera is taken; the loop ends as soon as one is open.
            for (int i = 0; i < Camera.getNumberOfCameras() && mCamera == null; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mCamera = Camera.open(i);
                    mRotation = info.orientation;
                }
            }
        } catch (RuntimeException e) {
            // A camera that fails to open is logged and then treated as no camera.
            Crashlytics.logException(e);
        }
        if (mCamera == null) {
            Toast.makeText(this, R.string.cam_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // The sensor's mounting angle turns the preview upright in the portrait-locked activity.
        mCamera.setDisplayOrientation(mRotation);
        // The largest 4:3 preview fills the 3:4 frame unstretched; shots are taken from it.
        Camera.Parameters params = mCamera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            // 4:3 means width × 3 equals height × 4. For example, 1440×1080 gives 4320 = 4320 and
            // qualifies; 1920×1080 gives 5760 ≠ 4320 and does not.
            if (size.width * 3 == size.height * 4 && (best == null || size.width > best.width)) best = size;
        }
        // With no 4:3 size available, the camera's default preview size stays.
        if (best != null) {
            params.setPreviewSize(best.width, best.height);
            mCamera.setParameters(params);
        }
        startPreview();
    }

    private void startPreview() {
        // Called from both openCamera and surfaceCreated; whichever runs second starts the
        // preview.
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            // The preview stops along with its surface; surfaceCreated restarts it on the new one.
            mCamera.stopPreview();
        }
    }

    // ---- templates and filters

    private void fillTemplates() {
        for (FrameTemplate template : FrameTemplate.BUILT_IN) {
            CameraFrameItemView item = new CameraFrameItemView(this, null);
            item.setTemplate(template);
            // A cell's position in the strip equals its index in BUILT_IN, since both follow the
            // same order.
            item.setOnClickListener(v -> selectTemplate(mTemplateList.indexOfChild(v)));
            mTemplateList.addView(item, new LinearLayout.LayoutParams(dp(60), dp(80)));
        }
    }

    private void selectTemplate(int index) {
        for (int i = 0; i < mTemplateList.getChildCount(); i++) {
            mTemplateList.getChildAt(i).setSelected(i == index);
        }
        mTemplate = FrameTemplate.BUILT_IN.get(index);
        PhotoSession.getInstance().release();
        mPhotoBar.setTemplate(mTemplate);
        // Picking a template also closes the template strip.
        mTemplateStrip.setVisibility(View.GONE);
    }

    /** The built-in filters, the downloaded groups' filters, then "more"; a group filter's tag is "group/id". */
    private void fillFilters() {
        for (CameraFilterItem filter : CameraFilterManager.getInstance().filters) {
            // Built-in filters get asset icons and no tag.
            addFilterCell(new FilterItem(filter.filterName, filter.iconPath, ResType.ASSET), null);
        }
        for (FilterGroup group : FilterInfoManager.getInstance().getCommonGroupArray()) {
            for (FilterInfo info : group.filterInfos) {
                // Downloaded filters get file icons and a tag made of group id and filter id; for
                // example, group 3, filter 7 gives "3/7".
                addFilterCell(new FilterItem(info.name, info.icon, ResType.FILE), group.groupId + "/" + info.id);
            }
        }
        addFilterCell(new FilterItem(null, "", null), null);
    }

    private void addFilterCell(final FilterItem item, final String tag) {
        CameraStarFilterItemView cell = new CameraStarFilterItemView(this, null);
        cell.setIsFolder(false);
        cell.setFilterName(item.name);
        cell.setFilterIcon(item);
        cell.setTag(tag);
        cell.setOnClickListener(v -> {
            // The cell that reports isMore opens the filter list instead of becoming the
            // selection.
            if (item.isMore()) {
                startActivity(new Intent(this, FilterListActivity.class));
            } else {
                selectFilter(mFilterList.indexOfChild(v));
                // Only built-in choices are stored; because built-ins are added first, their cell
                // index equals their index in the manager's list.
                if (tag == null) {
                    rememberFilter(mFilterIndex);
                }
            }
        });
        mFilterList.addView(cell, new LinearLayout.LayoutParams(dp(64), dp(80)));
    }

    private int preselectedFilter() {
        // Missing extras default to -1, giving "-1/-1"; cells with a null tag never match.
        String tag = getIntent().getIntExtra("SelectedGroupId", -1) + "/" + getIntent().getIntExtra("SelectedInfoId", -1);
        for (int i = 0; i < mFilterList.getChildCount(); i++) {
            if (tag.equals(mFilterList.getChildAt(i).getTag())) {
                return i;
            }
        }
        // Otherwise the built-in filter last stored as selected is used; its list index is also
        // its cell index.
        ArrayList<CameraFilterItem> filters = CameraFilterManager.getInstance().filters;
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).isSelected) {
                return i;
            }
        }
        // If no filter is marked, the first cell is used.
        return 0;
    }

    /** Marks the built-in filter at index as the selected one and stores the list. */
    private void rememberFilter(int index) {
        ArrayList<CameraFilterItem> filters = CameraFilterManager.getInstance().filters;
        for (int i = 0; i < filters.size(); i++) {
            // Exactly one entry ends up marked when index is within the list, and none otherwise.
            filters.get(i).isSelected = i == index;
        }
        CameraFilterManager.getInstance().saveFilters();
    }

    private void selectFilter(int index) {
        mFilterIndex = index;
        for (int i = 0; i < mFilterList.getChildCount(); i++) {
            ((CameraStarFilterItemView) mFilterList.getChildAt(i)).setIsSelected(i == index);
        }
        // index must be a valid cell position; the label then shows that cell's filter name.
        mFilterName.setText(((CameraStarFilterItemView) mFilterList.getChildAt(index)).getFilterName());
    }

    private void randomFilter() {
        // The last cell, which fillFilters adds last, is left out of the draw; for example, 6
        // cells give a count of 5, and nextInt picks from 0 to 4.
        int count = mFilterList.getChildCount() - 1;
        // At least two choices are needed for a pick that differs from the current one; otherwise
        // nothing changes.
        if (count > 1) {
            int index;
            // Draws again until the pick differs from the current filter.
            do {
                index = mRandom.nextInt(count);
            } while (index == mFilterIndex);
            selectFilter(index);
        }
    }

    private void toggleStrip(View strip, View other) {
        other.setVisibility(View.GONE);
        strip.setVisibility(strip.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void setVideoMode(boolean video) {
        mVideoMode = video;
        mPhotoBar.setVisibility(video ? View.GONE : View.VISIBLE);
        mVideoBar.setVisibility(video ? View.VISIBLE : View.GONE);
        mTemplateStrip.setVisibility(View.GONE);
        // The square mask shows only in video mode with the square ratio on.
        mSquareMask.setVisibility(video && mSquare ? View.VISIBLE : View.GONE);
        // The button names the mode it switches to.
        mModeButton.setText(video ? R.string.cam_photo : R.string.cam_video);
    }

    private int dp(int dp) {
        // Example: at density 2.625, 60 dp becomes 157.5 and rounds to 158 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    // ---- photo bar

    @Override
    public void onRandomFilterClicked() {
        randomFilter();
    }

    @Override
    public void onCaptureClicked() {
        if (mCamera != null) {
            // The setting defaults to false, so the shutter sound plays unless it is turned off.
            if (!SettingConfig.getBoolean(SettingConfig.KEY_CLOSE_SHUTTER_SOUND, this, false)) {
                mShutter.play(MediaActionSound.SHUTTER_CLICK);
            }
            // Only the next preview frame reaches onPreviewFrame; the one-shot callback then
            // clears itself.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /** The shot is the next preview frame (NV21), turned upright. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // NV21 holds a full-size Y plane followed by a half-size interleaved chroma plane, w × h ×
        // 3/2 bytes in all; 1440×1080 needs 2,332,800 bytes. A missing or shorter buffer is
        // dropped and no shot is added.
        if (data == null || data.length < w * h * 3 / 2) {
            return;
        }
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // BT.601 limited-range luma: Y values below 16 count as black, and the rest is
                // scaled by 1.164.
                float lum = 1.164f * Math.max((data[y * w + x] & 0xff) - 16, 0);
                // Each chroma pair covers a 2×2 block: row y>>1 of the chroma plane, at x rounded
                // down to even. Example: with w=4 and h=2, pixel (3,1) gives 8 + 0·4 + 2 = 10.
                int uv = w * h + (y >> 1) * w + (x & ~1);
                // NV21 stores V before U in each pair.
                int v = (data[uv] & 0xff) - 128, u = (data[uv + 1] & 0xff) - 128;
                // Red, green and blue are each clamped to 0–255 and packed with full alpha.
                argb[y * w + x] = 0xff000000 | clamp(lum + 1.596f * v) << 16
                        | clamp(lum - 0.813f * v - 0.391f * u) << 8 | clamp(lum + 2.018f * u);
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(mRotation);
        // Rotating by 90 or 270 degrees swaps the sides, so 1440×1080 becomes 1080×1440.
        addShot(Bitmap.createBitmap(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888), 0, 0, w, h, matrix, true));
    }

    private static int clamp(float c) {
        // The cast truncates toward zero before clamping; 255.9 gives 255 and -3.2 gives 0.
        return Math.min(255, Math.max(0, (int) c));
    }

    @Override
    public void onFilterClicked() {
        toggleStrip(mFilterStrip, mTemplateStrip);
    }

    @Override
    public void onPhotoSelectClicked() {
        startActivityForResult(new Intent(this, SinglePhotoSelectorActivity.class), REQUEST_PHOTO);
    }

    @Override
    public void onTemplateClicked() {
        toggleStrip(mTemplateStrip, mFilterStrip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A picked photo counts as one shot of the template, just like a capture.
            addShot(loadPhoto(data.getData()));
        }
    }

    /** The picked photo, scaled down by a power of two to at most about 2048 px a side. */
    private Bitmap loadPhoto(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            // Example: a 6000 px side gives 6000/2048 = 2 and highestOneBit(2) = 2, so the photo
            // decodes at about 3000 px. Below 4096 px the quotient is 0 or 1, and max keeps the
            // sample size at 1.
            options.inSampleSize = Integer.highestOneBit(Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048));
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            // Unreadable input is logged and gives null, which addShot ignores.
            Crashlytics.logException(e);
            return null;
        }
    }

    /** Adds a shot; once every region of the template has one, shows them in the result view. */
    private void addShot(Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        ArrayList<Bitmap> shots = PhotoSession.getInstance().shots;
        shots.add(bmp);
        // Example: with a three-region template, the first two shots move the bar to its next
        // region and the third shows the result.
        if (shots.size() < mTemplate.regions.size()) {
            mPhotoBar.setTemplateNextOne();
            return;
        }
        // A new result starts out unconfirmed.
        mConfirmed = false;
        // Tells the result view whether it combines several shots.
        mResultView.setIsThreeCapture(shots.size() > 1);
        // The result view gets its own list, so later changes to the session's list do not reach
        // it.
        mResultView.setTemplateAndBmp(new ArrayList<>(shots), mTemplate);
        findViewById(R.id.btn_save).setBackgroundResource(R.color.cam_button);
        showResult(R.string.cam_save);
    }

    private void showResult(int saveLabel) {
        ((TextView) findViewById(R.id.tv_save_label)).setText(saveLabel);
        mTemplateStrip.setVisibility(View.GONE);
        mFilterStrip.setVisibility(View.GONE);
        mResultView.setVisibility(View.VISIBLE);
    }

    // ---- video bar

    @Override
    public boolean onStartRecord() {
        if (mCamera == null) {
            return false;
        }
        // Without the audio permission, the request is made and this attempt fails; recording must
        // be started again after the permission is granted.
        if (!granted(Manifest.permission.RECORD_AUDIO)) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
            return false;
        }
        File dir = new File(StoragePaths.getSavePath());
        dir.mkdirs();
        // The file is named by the current time in ms and placed in the save folder, which is
        // created first if missing.
        mVideoPath = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        mRecorder = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
            // it again.
            mCamera.unlock();
            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // MediaRecorder needs this order: sources first, then the output format, then
            // encoders, size and file, then prepare and start.
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The preview size chosen in openCamera is reused, so the video matches the preview.
            mRecorder.setVideoSize(size.width, size.height);
            // 4,000,000 bit/s, i.e. 4 Mbit/s.
            mRecorder.setVideoEncodingBitRate(4000000);
            // Frames are recorded in sensor orientation; the hint tells players to rotate them by
            // mRotation.
            mRecorder.setOrientationHint(mRotation);
            mRecorder.setOutputFile(mVideoPath);
            mRecorder.setPreviewDisplay(mHolder.getSurface());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            Crashlytics.logException(e);
            // On any setup failure the recorder is released and the camera relocked, leaving it
            // ready for the preview.
            releaseRecorder();
            return false;
        }
        mRecordStart = SystemClock.elapsedRealtime();
        // The first tick runs right away and shows 00:00; it then repeats every second.
        mHandler.post(mTick);
        return true;
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Example: 75 s shows 01:15; minutes are not capped, so 3700 s shows 61:40.
            long s = (SystemClock.elapsedRealtime() - mRecordStart) / 1000;
            mVideoBar.mTvMovieTime.setText(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    private void releaseRecorder() {
        mHandler.removeCallbacks(mTick);
        mRecorder.release();
        mRecorder = null;
        // Takes the camera back from MediaRecorder; this needs mCamera still open, which is why
        // onPause stops recording first.
        mCamera.lock();
    }

    @Override
    public void onStopRecord() {
        if (mRecorder == null) {
            return;
        }
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: there is no video.
            recorded = false;
            new File(mVideoPath).delete();
        }
        releaseRecorder();
        // Only a video that was actually written is scanned, loaded and played; the button then
        // reads delete instead of save.
        if (recorded) {
            StoragePaths.notifyMediaScanner(mVideoPath, this);
            mResultView.setVideoView(mVideoPath);
            showResult(R.string.cam_delete);
            mResultView.startPlayVideo();
        }
    }

    @Override
    public void onOpenFilter() {
        toggleStrip(mFilterStrip, mTemplateStrip);
    }

    @Override
    public void onRandomFilter() {
        randomFilter();
    }

    @Override
    public void onRatioChanged(boolean isSquare) {
        mSquare = isSquare;
        mSquareMask.setVisibility(isSquare ? View.VISIBLE : View.GONE);
    }

    // ---- result view

    @Override
    public void onViewClosed() {
        mResultView.setVisibility(View.GONE);
        // Closing the result starts over: the session is released and both bars are reset for new
        // captures.
        PhotoSession.getInstance().release();
        mPhotoBar.setTemplate(mTemplate);
        mVideoBar.resetVideoState(false);
    }

    @Override
    public void onResultConfirmed(Bitmap newBitmap) {
        File file = StoragePaths.saveBitmapToCache(newBitmap);
        // If the file cannot be written nothing changes and the result stays unconfirmed, so
        // leaving the camera may still save it.
        if (file == null) {
            return;
        }
        // Marks the result as handled, so onPause does not save it a second time.
        mConfirmed = true;
        StoragePaths.notifyMediaScanner(file.getAbsolutePath(), this);
        Intent intent = new Intent(this, NewPhotoShareActivity.class);
        intent.putExtra("PhotoShareActivity_ToShareImageUri", Uri.fromFile(file).toString());
        startActivity(intent);
    }

    private final ShareUtils.Callback mShareCallback = (succ, error) -> {
        // Only failures are reported; the error flag is not read.
        if (!succ) {
            Toast.makeText(this, R.string.cam_share_failed, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onPhotoShare(EnumState.ShareState state, Bitmap newBitmap) {
        if (newBitmap == null) {
            return;
        }
        rememberTarget(state);
        // The key matches the ShareScrolladView keys; for example, INSTAGRAM gives
        // "sync_instagram".
        String key = "sync_" + state.name().toLowerCase(Locale.US);
        switch (state) {
            case FACEBOOK:
                ShareUtils.shareToFacebook(this, newBitmap, key, null, null, mShareCallback);
                break;
            case TWITTER:
                ShareUtils.shareToTwitter(this, newBitmap, key, null, null, mShareCallback);
                break;
            case INSTAGRAM:
                ShareUtils.shareBitmapToInstagram(this, newBitmap, key, null, null, mShareCallback);
                break;
            case WECHAT:
                ShareUtils.shareToWechat(this, newBitmap, key, null, mShareCallback);
                break;
            case MOMENT:
                ShareUtils.shareToMoments(this, newBitmap, key, null, mShareCallback);
                break;
            default:
                // The remaining targets take a file URI instead of the bitmap; if the file cannot
                // be written, the URI is null.
                File file = StoragePaths.saveBitmapForShare(newBitmap);
                Uri uri = file == null ? null : Uri.fromFile(file);
                if (state == EnumState.ShareState.SINA) {
                    ShareUtils.shareToSinaWeibo(this, uri, key, null, null, mShareCallback);
                } else if (state == EnumState.ShareState.QQ) {
                    ShareUtils.shareToQQ(this, uri, key, null, mShareCallback);
                } else if (state == EnumState.ShareState.LINE) {
                    ShareUtils.shareToLine(this, uri, key, null, mShareCallback);
                } else {
                    // Every other target, MORE included, goes to the system chooser.
                    onPhotoShareUri(state, uri);
                }
        }
    }

    @Override
    public void onPhotoShareUri(EnumState.ShareState state, Uri tempPaths) {
        // A null URI, which comes from a failed save, shares nothing.
        if (tempPaths != null) {
            choose("image/jpeg", tempPaths);
        }
    }

    /** A video goes to the system chooser, whatever the target. */
    @Override
    public void onVideoShare(EnumState.ShareState state, String inPathname) {
        rememberTarget(state);
        choose("video/mp4", Uri.fromFile(new File(inPathname)));
    }

    private void rememberTarget(EnumState.ShareState state) {
        // MORE is not stored as the recent target.
        if (state != EnumState.ShareState.MORE) {
            PreferenceStore.putString(PreferenceStore.KEY_RECENT_SHARE, state.toString());
        }
    }

    private void choose(String type, Uri uri) {
        // A single item is sent as a stream; the chooser has no title.
        Intent send = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(send, null));
        } catch (RuntimeException e) {
            // A chooser that cannot be started is reported as a failed share, which shows the
            // toast.
            mShareCallback.onShareResult(false, true);
        }
    }
}
