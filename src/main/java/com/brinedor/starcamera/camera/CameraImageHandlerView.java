/*
 * Shows a captured result, either a still collage laid out from a frame template or a recorded
 * video, and lets the user change corners and borders, save, delete or share it. The host calls
 * setTemplateAndBmp or setVideoView, and both go through EnableImageView, which sets isPlayPhoto.
 * Every click handler then reads that flag to decide whether a freshly rendered bitmap or the
 * movie path goes to the CameraHandlerListener. Photo output always comes from prepareTempBmp,
 * which redraws the template view at 1.5x scale onto an offscreen bitmap. The share panel slides
 * in and out with animations, and the recent button shows the share target stored in preferences.
 */
package com.brinedor.starcamera.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.commonview.EnumState;
import com.brinedor.starcamera.commonview.SAutoBgFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import octan.kola.base.R;

import unnamed.DisplayUtils;
import unnamed.FrameRegion;
import unnamed.FrameTemplate;
import unnamed.PreferenceStore;
import unnamed.StoragePaths;
import unnamed.TemplateConfig;

import wantu.sephiroth.android.library.imagezoom.TRoundImageViewLayout;

/**
 * Both constructors inflate the layout and wire every listener through init, so the view can be
 * placed straight in XML; the host then picks photo or video mode by calling setTemplateAndBmp or
 * setVideoView.
 */
public class CameraImageHandlerView extends FrameLayout {

    private String TAG = CameraImageHandlerView.class.getSimpleName();
    /**
     * Callbacks the host implements. Photo callbacks get a bitmap rendered at click time, which is
     * null if the template view has not been laid out. Video callbacks get the path held in
     * mStrMovieName.
     */
    public interface CameraHandlerListener {
        public void onViewClosed();
        public void onResultConfirmed(Bitmap newBitmap);
        public void onPhotoShare(EnumState.ShareState state, Bitmap newBitmap);
        /**
         * Used only for the MORE target in photo mode; the Uri points to a file written by
         * StoragePaths.saveBitmapForShare, or is null when that call returns null.
         */
        public void onPhotoShareUri(EnumState.ShareState state, Uri tempPaths);
        public void onVideoShare(EnumState.ShareState state, String InPathname);
    }

    public BeautyVideoView mVideoPlayer;
    TRoundImageViewLayout mTemplateView;
    SAutoBgFrameLayout mBtnBack;
    SAutoBgFrameLayout mBtnEdge;
    SAutoBgFrameLayout mBtnRadius;
    SAutoBgFrameLayout mBtnRencent;
    SAutoBgFrameLayout mBtnShare,mBtnSave;
    FrameLayout mShareContainer;
    FrameLayout mThreeContainer;
    ImageView mBtnShare1, mBtnShare2, mBtnShare3, mBtnShare4, mBtnShareMore;
    ImageView mBtnThreeResult;
    LinearLayout mBtnShareBack;
    FrameLayout mSaveTipView;

    /**
     * Decides which share target each of the four share slots maps to. init sets it to false, and
     * nothing else in this class changes it afterwards.
     */
    boolean isSimpleChinese = true;
    /**
     * Cleared by the first photo save, either from the save button or from savePhotoWhenPause, so
     * the timed event ends at most once and the pause auto-save happens at most once.
     */
    private boolean isFirstSavePhoto = true;
    private boolean isFirstRencentShare = true;

    private CameraHandlerListener mListener;
    private String tempImageurl;
    /**
     * Path of the video passed to setVideoView; it is used for video shares and for deletion, and
     * stays null while only photo mode has been used.
     */
    private String mStrMovieName;

//    rencent share key
    private EnumState.ShareState mRencentState;

    public CameraImageHandlerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraImageHandlerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Until a listener is set, shareListener ignores every click and closeView does nothing.
     */
    public void setLisenter(CameraHandlerListener l) {
        mListener = l;
    }

    /**
     * Views must be looked up before listeners are attached, and isSimpleChinese must be set
     * before setRecentBtnDrawable, because the default recent target depends on it.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(pro.us.sdk.R.layout.view_camera_image_handler, this, true);

        mTemplateView = (TRoundImageViewLayout) findViewById(com.kola.oppof11.camera.R.id.templateview);
        mBtnBack = (SAutoBgFrameLayout) findViewById(R.id.camhandle_close);
        mBtnRencent = (SAutoBgFrameLayout) findViewById(com.kola.oppof11.camera.R.id.btn_rencent);
        mBtnShare = (SAutoBgFrameLayout) findViewById(com.kola.oppof11.camera.R.id.btn_share);
        mBtnSave = (SAutoBgFrameLayout) findViewById(com.kola.oppof11.camera.R.id.btn_save);
        mBtnEdge = (SAutoBgFrameLayout) findViewById(com.kola.oppof11.camera.R.id.btn_flip);
        mBtnRadius = (SAutoBgFrameLayout) findViewById(com.kola.oppof11.camera.R.id.btn_radius);
        mBtnShare1 = (ImageView) findViewById(com.kola.oppof11.camera.R.id.camhandle_share_1);
        mBtnShare2 = (ImageView) findViewById(com.kola.oppof11.camera.R.id.camhandle_share_2);
        mBtnShare3 = (ImageView) findViewById(com.kola.oppof11.camera.R.id.camhandle_share_3);
        mBtnShare4 = (ImageView) findViewById(com.kola.oppof11.camera.R.id.camhandle_share_4);
        mBtnShareMore = (ImageView) findViewById(com.kola.oppof11.camera.R.id.camhandle_share_more);
        mBtnShareBack = (LinearLayout) findViewById(com.kola.oppof11.camera.R.id.camhandle_share_back);

        mShareContainer = (FrameLayout) findViewById(com.kola.oppof11.camera.R.id.continue_viewer_frame_bar_share);
        mVideoPlayer = (BeautyVideoView) findViewById(com.kola.oppof11.camera.R.id.vvcameracapture);
        mSaveTipView = (FrameLayout) findViewById(com.kola.oppof11.camera.R.id.savetip);
        mThreeContainer = (FrameLayout) findViewById(com.kola.oppof11.camera.R.id.threecapContainer);
        mBtnThreeResult = (ImageView) findViewById(com.kola.oppof11.camera.R.id.btn_result_ok);

        mBtnThreeResult.setOnClickListener(shareListener);
        mBtnShare1.setOnClickListener(shareListener);
        mBtnShare2.setOnClickListener(shareListener);
        mBtnShare3.setOnClickListener(shareListener);
        mBtnShare4.setOnClickListener(shareListener);
        mBtnShareMore.setOnClickListener(shareListener);
        mBtnShareBack.setOnClickListener(clickLidtener);

        mBtnBack.setOnClickListener(clickLidtener);
        mBtnRencent.setOnClickListener(shareListener);
        mBtnSave.setOnClickListener(shareListener);
        mBtnShare.setOnClickListener(clickLidtener);
        mBtnRadius.setOnClickListener(clickLidtener);
        mBtnEdge.setOnClickListener(clickLidtener);
        mVideoPlayer.setVideoViewTouchListener(videoTouchListener);
        // Both cycles start at 1, so the first edge or radius click applies a nonzero size instead
        // of zero.
        curEdgeState = 1;
        curRadiusState = 1;
        isSimpleChinese = false;
        // The share panel stays hidden until btn_share slides it in through setAnimation.
        mShareContainer.setVisibility(INVISIBLE);

        setRecentBtnDrawable();

        initFlurry();
    }

    /**
     * Opens two timed events that are closed the first time the user saves a photo or uses the
     * recent share button, which measures the time until that first action.
     */
    private void initFlurry(){
        FlurryAgent.logEvent("StartShowCameraHandler");
        FlurryAgent.logEvent("Time_SavePhotoClicked", true);
        FlurryAgent.logEvent("Time_RencentShareClicked", true);
    }

//    Shows the most recently used share target on the recent button
    private   void setRecentBtnDrawable(){

        // With isSimpleChinese false, the fallback when no recent share is stored is INSTAGRAM, so
        // the button shows the instagram icon.
        mRencentState = EnumState.ShareState.toEnum(PreferenceStore.getString(PreferenceStore.KEY_RECENT_SHARE, isSimpleChinese? EnumState.ShareState.WECHAT.toString() :EnumState.ShareState.INSTAGRAM.toString()));

            // There is no default branch, so a stored state outside these eight, such as MORE,
            // leaves the button's background unchanged.
            switch (mRencentState) {

                case WECHAT:
                    mBtnRencent.setBackgroundResource(R.drawable.recent_wechat);
                    break;

                case MOMENT:
                    mBtnRencent.setBackgroundResource(R.drawable.recent_moment);
                    break;

                case QQ:
                    mBtnRencent.setBackgroundResource(R.drawable.recent_qq);
                    break;

                case FACEBOOK:
                    mBtnRencent.setBackgroundResource(R.drawable.recent_facebook);
                    break;

                case LINE:
                    mBtnRencent.setBackgroundResource(R.drawable.recent_line);
                    break;

                case TWITTER:
                    mBtnRencent.setBackgroundResource(R.drawable.recent_twitter);
                    break;

                case SINA:
                    mBtnRencent.setBackgroundResource(R.drawable.recent_sina);
                    break;

                case INSTAGRAM:
                    mBtnRencent.setBackgroundResource(R.drawable.recent_instagram);
                    break;
            }

    }


//    控制图片有些变化时的不同的效果展示
    private void setShareItemState() {

        // In video mode the save slot turns into a delete button, which matches the btn_save
        // handler calling onClickDelMovie when isPlayPhoto is false.
        if (!isPlayPhoto){
            mBtnSave.setBackgroundResource(R.drawable.btn_video_delete);
        }

        // These icons line up with the targets shareListener picks when isSimpleChinese is false:
        // slot 1 FACEBOOK, slot 2 INSTAGRAM, slot 3 TWITTER, slot 4 LINE.
        if (!isSimpleChinese) {
            mBtnShare1.setImageResource(R.drawable.share_facebook);
            mBtnShare2.setImageResource(R.drawable.share_instagram);
            mBtnShare3.setImageResource(R.drawable.share_twitter);
            mBtnShare4.setImageResource(R.drawable.share_line);
        } else {
            // In this branch only slot 4 is changed, and only for video; the other slots keep the
            // icons from the layout.
            if (!isPlayPhoto) {
                mBtnShare4.setImageResource(R.drawable.share_instagram);
            }
        }
    }

    public void closeView() {
        if (mListener != null) {
            mListener.onViewClosed();
        }
    }

    /**
     * Renders through prepareTempBmp, writes the result with saveBitmapForShare and wraps the file
     * in a file Uri; if saving returns null, the returned Uri is null.
     */
    private Uri prepareTempBmpPath() {

        Uri tempPath = null;
        File bmp = StoragePaths.saveBitmapForShare(prepareTempBmp());
        if (bmp != null) {
            tempPath = Uri.fromFile(bmp);
        }
        return tempPath;
    }


    /**
     * Returns null when the template view has no size yet. Otherwise it allocates a new ARGB_8888
     * bitmap 1.5 times the view size and scales the canvas by the same factor, so the view draws
     * with its own coordinates yet fills the larger bitmap. Example: a 720x960 view gives a
     * 1080x1440 bitmap, about 6.2 MB.
     */
    private Bitmap prepareTempBmp() {
        Bitmap bmp = null;
        if (mTemplateView != null && mTemplateView.getWidth() > 0 && mTemplateView.getHeight() > 0) {
            bmp = Bitmap.createBitmap((int)(mTemplateView.getWidth() * 1.5), (int)(mTemplateView.getHeight() * 1.5), Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(bmp);
            cv.scale(1.5f, 1.5f);
            // A PaintFlagsDrawFilter with clear mask 0 adds anti-aliasing and bitmap filtering to
            // every paint, which smooths edges when the view is drawn upscaled.
            cv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            mTemplateView.draw(cv);
        }
        return bmp;
    }

    /**
     * Both counters cycle 1, 2, 3, 0 and multiply a fixed dp step, giving the next border width or
     * corner radius.
     */
    int curEdgeState;
    int curRadiusState;

    /**
     * Set on the UI thread when a photo save starts and cleared by the worker thread once the file
     * is written and scanned; while it is true, every share and save click is dropped.
     */
    private boolean isSaving = false;
    private OnClickListener shareListener = new OnClickListener() {

        @Override
        public void onClick(View v)
        {
            if (mListener == null || isSaving) {
                return;
            }

            switch (v.getId()) {

                // Confirm button for three-capture mode; it is reachable only after
                // setIsThreeCapture(true) makes its container visible.
                case com.kola.oppof11.camera.R.id.btn_result_ok:
                {
                    Bitmap bmp = prepareTempBmp();
                    mListener.onResultConfirmed(bmp);
                    break;
                }

                // Uses mRencentState as loaded by the last setRecentBtnDrawable call, which runs
                // in init and when the share panel is closed.
                case com.kola.oppof11.camera.R.id.btn_rencent:
                {
                    if (isPlayPhoto){
                        if (isFirstRencentShare){
                            isFirstRencentShare = false;
                            FlurryAgent.endTimedEvent("Time_RencentShareClicked");
                        }
                    Bitmap bmp = prepareTempBmp();
                    mListener.onPhotoShare(mRencentState, bmp);
                    }
                else {
                        mListener.onVideoShare(mRencentState, mStrMovieName);
                    }
                    break;
                }

                case com.kola.oppof11.camera.R.id.btn_save:
                {
                    // The bitmap is rendered on the UI thread before the thread starts, so the
                    // worker only handles the finished bitmap; the save tip animation gives
                    // feedback right away while the file is written.
                    if (isPlayPhoto){
                        if (isFirstSavePhoto){
                            isFirstSavePhoto = false;
                            FlurryAgent.endTimedEvent("Time_SavePhotoClicked");
                        }
                        FlurryAgent.logEvent("PhotoHandle_BtnPhotoSave");
                        isSaving = true;
                        saveTipAnim();
                        final Bitmap bitmap = prepareTempBmp();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File f = StoragePaths.saveBitmapToCache(bitmap);
                                StoragePaths.notifyMediaScanner(f.getAbsolutePath(), InstaCameraApplication.appContext);
                                isSaving = false;
                            }
                        }).start();


                    }else{
                        FlurryAgent.logEvent("PhotoHandle_BtnVideoDelete");
                        onClickDelMovie();
                    }


                    break;
                }

                // With isSimpleChinese false, as init leaves it, this slot shares to FACEBOOK; the
                // analytics event name is built from the chosen state's toString.
                case com.kola.oppof11.camera.R.id.camhandle_share_1:
                {
                    EnumState.ShareState share = EnumState.ShareState.WECHAT;
                    if (!isSimpleChinese) {
                        share = EnumState.ShareState.FACEBOOK;
                    }

                    if (isPlayPhoto){
                        FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_" + share.toString());
                        Bitmap bmp = prepareTempBmp();
                        mListener.onPhotoShare(share, bmp);
                    }
                    else {
                        FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_" + share.toString());
                        mListener.onVideoShare(share, mStrMovieName);
                    }

                    break;
                }

                // Slot 2 picks INSTAGRAM, or SINA when isSimpleChinese is true; the photo and
                // video paths are the same as in slot 1.
                case com.kola.oppof11.camera.R.id.camhandle_share_2:
                {
                    EnumState.ShareState share = EnumState.ShareState.INSTAGRAM;
                    if (isSimpleChinese) {
                        share = EnumState.ShareState.SINA;
                    }

                    if (isPlayPhoto){
                        FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_" + share.toString());
                        Bitmap bmp = prepareTempBmp();
                        mListener.onPhotoShare(share, bmp);
                    }
                    else {
                        mListener.onVideoShare(share, mStrMovieName);
                        FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_" + share.toString());
                    }
                    break;
                }

                // Slot 3 picks TWITTER, or QQ when isSimpleChinese is true.
                case com.kola.oppof11.camera.R.id.camhandle_share_3:
                {
                    EnumState.ShareState share = EnumState.ShareState.TWITTER;
                    if (isSimpleChinese)
                        share = EnumState.ShareState.QQ;
                    if (isPlayPhoto) {
                        FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_" + share.toString());
                        Bitmap bmp = prepareTempBmp();
                        mListener.onPhotoShare(share, bmp);
                    }
                    else {
                        mListener.onVideoShare(share, mStrMovieName);
                        FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_" + share.toString());
                    }
                    break;
                }

                // The else binds to the inner if (isPlayPhoto), so the whole inner choice runs
                // only when isSimpleChinese is true. Example: isSimpleChinese false gives LINE for
                // both photo and video; true gives MOMENT for a photo and FACEBOOK for a video.
                case com.kola.oppof11.camera.R.id.camhandle_share_4:
                {
                    EnumState.ShareState share = EnumState.ShareState.LINE;
                    if (isSimpleChinese)
                        if (isPlayPhoto){
                            share  = EnumState.ShareState.MOMENT;
                        }
                        else {
                            share = EnumState.ShareState.FACEBOOK;
                        }

                    if (isPlayPhoto) {
                        share.toString();
                        FlurryAgent.logEvent("PhotoHandle_BtnPhotoShare_" + share.toString());
                        Bitmap bmp = prepareTempBmp();
                        mListener.onPhotoShare(share, bmp);
                        }
                    else{
                        mListener.onVideoShare(share, mStrMovieName);
                        FlurryAgent.logEvent("PhotoHandle_BtnVideoShare_" + share.toString());
                    }
                    break;
                }

                // The MORE target takes a file Uri instead of a bitmap in photo mode, so the image
                // is written to storage before the callback runs.
                case com.kola.oppof11.camera.R.id.camhandle_share_more:
                {
                    if (isPlayPhoto){
                        Uri detailPath = prepareTempBmpPath();
                        mListener.onPhotoShareUri(EnumState.ShareState.MORE, detailPath);
                    }
                    else {
                        mListener.onVideoShare(EnumState.ShareState.MORE, mStrMovieName);
                    }
                    break;
                }

            }
        }
    };

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory; a path that does not exist is left alone.
     */
    public void deleteFile(File file){     //递归删除文件或目录
        if (file.exists()){
            if(file.isFile()){
                file.delete();
            }else if (file.isDirectory()){
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++){
                    deleteFile(files[i]);
                }
            }
            file.delete();

        }
    }


    /**
     * Asks for confirmation first. Confirming deletes the movie, tells the media scanner the path
     * changed, and closes the view through onViewClosed; declining just dismisses the dialog and
     * keeps the view open.
     */
    private void onClickDelMovie() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("delete video");
        builder.setPositiveButton(com.kola.oppof11.camera.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File del = new File(mStrMovieName);
                  deleteFile(del);
                // Runs after the delete, so the scan finds the file gone and media listings can
                // drop it.
                StoragePaths.notifyMediaScanner(mStrMovieName,getContext());
                if (mListener != null) {
                    mListener.onViewClosed();
                }
            }
        });
        builder.setNegativeButton(com.kola.oppof11.camera.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog a = builder.create();
        a.show();
    }

    /**
     * Tapping the video dismisses an open share panel with a slide-out; it does nothing when the
     * panel is already hidden.
     */
    private BeautyVideoView.OnVideoTouchListener videoTouchListener = new BeautyVideoView.OnVideoTouchListener() {

        @Override
        public void onVideoTouch() {
            if (mShareContainer.getVisibility() == VISIBLE) {
                setAnimation(mShareContainer, R.anim.slide_out_bottom, false);
            }
        }
    };

    /**
     * The target is made visible before the animation starts so that slide-out animations are seen
     * as well. When isVisble is false it is hidden at the end, so it does not snap back into view.
     */
    private void setAnimation(final View target, int resId, final boolean isVisble) {
        target.setVisibility(VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(InstaCameraApplication.appContext, resId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isVisble) {
                    target.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        target.startAnimation(anim);
    }

    /**
     * Handles the non-share controls. Unlike shareListener, it checks neither mListener nor
     * isSaving, so these buttons still work while a save is running.
     */
    private OnClickListener clickLidtener = new OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case com.kola.oppof11.camera.R.id.btn_share:
                    setAnimation(mShareContainer, R.anim.share_panel_in, true);

                    if (isPlayPhoto){
                        FlurryAgent.logEvent("CameraHandler_PhotoShareShowClicked");
                    }
                    else {
                        FlurryAgent.logEvent("CameraHandler_VideoShareShowClicked");
                    }

                    break;

                // The radius uses the current counter before incrementing it. Example with 7dp
                // equal to 14px: clicks give radii 14, 28, 42, 0, then 14 again.
                case com.kola.oppof11.camera.R.id.btn_radius:
                    int r = curRadiusState * DisplayUtils.dipToPx(getContext(), 7.0F);
                    mTemplateView.changeViewCorner(r);
                    curRadiusState++;
                    curRadiusState %= 4;

                    FlurryAgent.logEvent("CameraHandler_RadiusClicked");

                    break;

                // Same cycle as the radius, using a 3dp step. Example with 3dp equal to 6px:
                // border widths 6, 12, 18, 0, then 6 again.
                case  com.kola.oppof11.camera.R.id.btn_flip:
                    int flip = curEdgeState  * DisplayUtils.dipToPx(getContext(), 3.0F);
                    mTemplateView.changeViewEdge(flip);
                    curEdgeState++;
                    curEdgeState %= 4;

                    FlurryAgent.logEvent("CameraHandler_BorderClicked");
                    break;

                case com.kola.oppof11.camera.R.id.camhandle_share_back:
                    setAnimation(mShareContainer, R.anim.share_panel_out, false);
                    FlurryAgent.logEvent("CameraHandler_ShareTabCloseClicked");
                    // Re-reads the stored recent target so that any value stored while the panel
                    // was open shows up on the recent button.
                    setRecentBtnDrawable();
                    break;

                case R.id.camhandle_close:
                    closeView();

                    FlurryAgent.logEvent("CameraHandler_BackClicked");
                    break;

            }
        }


    };

    /**
     * Updates isPlayPhoto before setShareItemState reads it. The edge and radius buttons act only
     * on the template view, so they are hidden in video mode.
     */
    private void EnableImageView(boolean isImage) {
        isPlayPhoto = isImage;
        if (!isImage) {
            mVideoPlayer.setVisibility(VISIBLE);
            mTemplateView.setVisibility(GONE);
            mBtnEdge.setVisibility(GONE);
            mBtnRadius.setVisibility(GONE);
        } else {
            mTemplateView.setVisibility(VISIBLE);
            mVideoPlayer.setVisibility(GONE);
            mBtnEdge.setVisibility(VISIBLE);
            mBtnRadius.setVisibility(VISIBLE);
        }
        setShareItemState();
    }

    /**
     * Photo mode is the default until setVideoView switches to video.
     */
    private boolean isPlayPhoto = true;
    private boolean isThreeCapture = false;
    /**
     * Shows or hides the container holding the confirm button handled as btn_result_ok in
     * shareListener.
     */
    public void setIsThreeCapture(boolean threeCapture) {
        isThreeCapture = threeCapture;
        if (isThreeCapture) {
            mThreeContainer.setVisibility(VISIBLE);
        } else {
            mThreeContainer.setVisibility(GONE);
        }
    }


    /**
     * Fits the template's aspect ratio into the screen minus 20dp of width and 174dp of height.
     * Example at 1080x1920 with 3x density: the area is 1020x1398 (ratio about 0.73). A ratio of
     * 1.0 is wider, so the size becomes 1020x1020; a ratio of 0.5 is narrower, so it becomes
     * 699x1398.
     */
    public void setTemplateAndBmp(ArrayList<Bitmap> bmps, FrameTemplate frameTemplate) {

        EnableImageView(true);

        float ratio = frameTemplate.aspectRatio;

        float cameraCaptureWidth  = getResources().getDisplayMetrics().widthPixels - DisplayUtils.dipToPx(getContext(), 20.0F);
        float cameraCaptureHeight = getResources().getDisplayMetrics().heightPixels - DisplayUtils.dipToPx(getContext(), 174.0F);

        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        llp.gravity = android.view.Gravity.CENTER;

        // Fit the template's aspect ratio into the available area
        if (ratio > cameraCaptureWidth  / cameraCaptureHeight) {
            cameraCaptureHeight = (cameraCaptureWidth / ratio);
        } else {
            cameraCaptureWidth = (cameraCaptureHeight * ratio);
        }

        llp.width=(int) cameraCaptureWidth;
        llp.height=(int) cameraCaptureHeight;
        mTemplateView.setLayoutParams(llp);

        // Turns each region's normalized points into pixels of the fitted size; for example (0.5,
        // 0.25) in a 1020x1020 view becomes (510, 255). Outline points are passed on unchanged.
        List<List<Point>> sourcePoints = new ArrayList<List<Point>>();
        List<List<PointF>> outlineCorner = new ArrayList<>();
        for (int i = 0; i<frameTemplate.regions.size(); i++) {
            FrameRegion r = frameTemplate.regions.get(i);
            List<PointF> tmpSource = r.normalizedPoints;
            List<Point> tmpSource_R = new ArrayList<Point>();
            for (int j = 0; j<tmpSource.size(); j++) {
                float tmpx = (llp.width * tmpSource.get(j).x);
                float tmpy = (llp.height * tmpSource.get(j).y);
                Point tempPoint = new Point((int) tmpx, (int) tmpy);
                tmpSource_R.add(tempPoint);
            }
            sourcePoints.add(tmpSource_R);
            outlineCorner.add(r.outlinePoints);
        }


        // A single region fills the frame with no spacing; with two or more regions, 3dp is used
        // for both the gap and the inset.
        int gap =0;
        if(frameTemplate.regions.size() == 1){
            gap = 0;
        }else {
            gap = DisplayUtils.dipToPx(getContext(), 3.0F);
        }

        TemplateConfig tc = new TemplateConfig(sourcePoints, outlineCorner, bmps, 2, false, true, 0.0F);
        tc.setGap(gap);tc.setInset(gap);
        mTemplateView.configByInfo(tc);

    }


    /**
     * Stores the path, switches to video mode and sizes the player to a 3:4 area above a 154dp
     * bottom strip. Example at 1080x1920 with 3x density: 1458px is available, and 1080/1458 is
     * about 0.74, below 0.75, so the player is 1080x1440. At 1080x1776 the ratio is about 0.82, so
     * the player is 985x1314.
     */
    public void setVideoView(String inPathName)
    {
        if(mVideoPlayer != null) {
            mVideoPlayer.setZOrderOnTop(true);
        }

        mStrMovieName = inPathName;

        EnableImageView(false);

        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;

        int seekbar_height = DisplayUtils.dipToPx(getContext(), 154.0F);
        int cameraCaptureHeightBottom = seekbar_height;
        float source_scale = 0.75f;
        int scaleWidth = 0;
        int scaleHeight = 0;
        int  cameraCaptureTop = 0;
        float ratioCamera = (float)width / (height- cameraCaptureHeightBottom - cameraCaptureTop  );

        // Keep a 3:4 video area
        if (ratioCamera < source_scale)
        {
            scaleHeight = (int) (width * 4.0/ 3.0 );
            scaleWidth = width;
            cameraCaptureTop = height - cameraCaptureHeightBottom - scaleHeight;
        } else {
            scaleHeight = height- cameraCaptureHeightBottom - cameraCaptureTop;
            scaleWidth = (int) (scaleHeight * 3.0 / 4);
        }

        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        llp.gravity = android.view.Gravity.CENTER_HORIZONTAL|android.view.Gravity.CENTER_VERTICAL;
        llp.height = scaleHeight;
        llp.width = scaleWidth;

        mVideoPlayer.setLayoutParams(llp);

        // A new controller is created on every call and is attached only when the file exists.
        // Exceptions are logged through Crashlytics rather than thrown, so a bad path leaves the
        // player with no video.
        mediaco=new MediaController(getContext());
        // This unbraced if guards the whole try block.
        if(this.mStrMovieName != null)
        try {
            File file = new File(this.mStrMovieName);
            if(file.exists()) {
                mVideoPlayer.setVideoPath(file.getAbsolutePath());
                mVideoPlayer.setMediaController(mediaco);
                mediaco.setMediaPlayer(mVideoPlayer);
                mVideoPlayer.requestFocus();
            }
        }catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    private MediaController mediaco;
    /**
     * Does nothing in photo mode, so the host can call it unconditionally, for example on resume.
     */
    public void startPlayVideo() {
        if (mVideoPlayer != null && !isPlayPhoto)
            mVideoPlayer.start();

    }

    /**
     * Pauses by sending a media pause key to the controller. mediaco is always assigned here,
     * because video mode is only entered through setVideoView, which creates it first.
     */
    public void stopPlayVideo() {
        if (mVideoPlayer != null && !isPlayPhoto)
        {
            KeyEvent ke = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
            mediaco.dispatchKeyEvent(ke);

        }
    }

    /**
     * The tip is made visible, faded by the animation and hidden again when the animation ends.
     */
    private void saveTipAnim() {
        mSaveTipView.setVisibility(VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.save_tip_fade);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSaveTipView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mSaveTipView.setAnimation(anim);
        anim.startNow();
    }

    /**
     * Saves the rendered photo once if the user never saved it. This runs synchronously on the
     * calling thread, and any exception from rendering, saving or scanning is printed and
     * swallowed. Clearing isFirstSavePhoto also means a later save click no longer ends the timed
     * event.
     */
    public void savePhotoWhenPause() {
        if (isFirstSavePhoto && isPlayPhoto){
            isFirstSavePhoto = false;
            try {
                 StoragePaths.notifyMediaScanner(StoragePaths.saveBitmapToCache(prepareTempBmp()).getAbsolutePath(), InstaCameraApplication.appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
