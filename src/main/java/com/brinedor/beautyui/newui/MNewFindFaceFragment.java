/*
 * Shows a bitmap supplied by the listener and lets the user drag two eye markers over it, then
 * reports where the markers sit in the bitmap's own pixel coordinates. An ImageRectTracker reports
 * the image's on-screen rectangle, and each change re-places both markers from the stored
 * image-space eye points through updateEyes and positionEyeView. The touch handlers move a marker
 * by rewriting its FrameLayout margins. getEyePosition maps those margins back into image space,
 * both to refresh the stored points and to build the values passed to onConfirm. setListener has
 * to be called before the view is created, because the bitmap and the starting eye points are read
 * from the listener there.
 */
package com.brinedor.beautyui.newui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.brinedor.beautyui.ImageDetailView;
import com.brinedor.starcamera.application.InstaCameraApplication;

import pro.us.sdk.R;

import unnamed.DisplayUtils;
import unnamed.ImageRectTracker;

public class MNewFindFaceFragment extends Fragment {
    private ImageView leftEyeView;
    private ImageView rightEyeView;

    private ImageRectTracker faceRectHelper;

    public final int initialIndex = 0;
    private boolean initialized = true;

    /**
     * Distance from the raw touch point to the left marker's margins, captured on ACTION_DOWN so
     * that a drag keeps the marker under the same spot of the finger; the right pair does the same
     * for the other marker.
     */
    private int leftDragX = 0;
    private int leftDragY = 0;
    private int rightDragX = 0;
    private int rightDragY = 0;

    private ImageDetailView detailView;

    private ImageView faceImageView;
    /**
     * On-screen rectangle of the displayed image, replaced whenever the tracker reports a change;
     * both getEyePosition and the touch scale divide by its size.
     */
    private RectF imageRect = new RectF();

    /**
     * Eye centers in bitmap pixels, kept across layout changes so the markers can be re-placed
     * when the image rectangle moves.
     */
    private PointF leftEyePos = new PointF();
    private PointF rightEyePos = new PointF();

    // Callbacks for confirming or cancelling the eye selection and for supplying the image
    public interface FindFaceListener {
        void onConfirm(PointF leftEye, PointF rightEye);
        void onCancel();
        Bitmap getBitmap();
    }
    private FindFaceListener listener;

    /**
     * Taken from the listener in onCreateView; the touch handlers read its width, so they rely on
     * it having been set.
     */
    private Bitmap bitmap;

    private FrameLayout tipContainer;
    private Button tipButton;


    public void setListener(FindFaceListener listener) {
        this.listener = listener;
    }

    public static MNewFindFaceFragment newInstance() {
        MNewFindFaceFragment fragment = new MNewFindFaceFragment();

        return fragment;
    }

    public MNewFindFaceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_find_face, container, false);

        // A clickable root consumes touches on empty areas instead of letting them reach views
        // underneath.
        view.setClickable(true);


        leftEyeView = (ImageView)view.findViewById(com.kola.oppof11.camera.R.id.leftEye);
        rightEyeView = (ImageView)view.findViewById(com.kola.oppof11.camera.R.id.rightEye);
        faceImageView = (ImageView)view.findViewById(com.kola.oppof11.camera.R.id.imageToSet);
        detailView = (ImageDetailView)view.findViewById(com.kola.oppof11.camera.R.id.imagedetailview);

        initialized = true;

        faceRectHelper = new ImageRectTracker(faceImageView);
        faceRectHelper.setRectChangeListener(new ImageRectTracker.RectChangeListener() {
            @Override
            public void onRectChanged(RectF rect) {
                // Passing the stored eye points keeps their image coordinates and only recomputes
                // where the markers sit on screen.
                imageRect = rect;
                updateEyes(imageRect, leftEyePos, rightEyePos);
            }

            @Override
            public void onMatrixChanged(Matrix matrix, PointF prevCenter) {

            }
        });

        ImageView btn_ok = (ImageView) view.findViewById(com.kola.oppof11.camera.R.id.okBtn);

        int themcolor = getResources().getColor(R.color.beauty_theme);
        // mutate() gives this button its own drawable state, so the tint does not spread to other
        // users of the same background drawable.
        btn_ok.getBackground().mutate().setColorFilter(themcolor, PorterDuff.Mode.SRC_IN);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Positions are recomputed from the markers' current margins rather than taken
                    // from the stored fields, and are clamped to the image.
                    listener.onConfirm(getEyePosition(leftEyeView), getEyePosition(rightEyeView));
                    FlurryAgent.logEvent("selectfacePoint_okbutton_clicked");
                }
            }
        });

        ImageView btn_cancel = (ImageView) view.findViewById(com.kola.oppof11.camera.R.id.cancelBtn);
        btn_cancel.getBackground().mutate().setColorFilter(getResources().getColor(R.color.beauty_theme), PorterDuff.Mode.SRC_IN);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                    FlurryAgent.logEvent("selectfacePoint_cancelbutton_clicked");
                }


            }
        });



        tipContainer = (FrameLayout)view.findViewById(com.kola.oppof11.camera.R.id.tip_image_container);
        tipButton = (Button)view.findViewById(com.kola.oppof11.camera.R.id.tip_image_button);
        // Selected means the tip panel is showing; each click flips the state and slides the
        // panel.
        tipButton.setSelected(true);
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipButton.isSelected()) {
                    tipButton.setSelected(false);
                    tipButton.setBackgroundResource(com.kola.oppof11.camera.R.drawable.tip_image_button_bg_1);

                    // Hiding: the margin is set to -100dp and the panel animates over 300 ms.
                    Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -DisplayUtils.dip2px(InstaCameraApplication.appContext, 100.0f), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                    animation.setDuration(300);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    layoutParams.leftMargin = -DisplayUtils.dip2px(InstaCameraApplication.appContext, 100.0f);
                    // Both branches pin the panel 190dp above the bottom of the screen.
                    layoutParams.topMargin = MNewFindFaceFragment.this.getResources().getDisplayMetrics().heightPixels - DisplayUtils.dip2px(InstaCameraApplication.appContext, 190.0f);
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    tipContainer.setLayoutParams(layoutParams);

                    tipContainer.startAnimation(animation);


                } else {
                    tipButton.setSelected(true);
                    tipButton.setBackgroundResource(com.kola.oppof11.camera.R.drawable.tip_image_button_bg_2);

                    // Showing: the margin returns to 0 and the animation starts 100dp to the left.
                    Animation animation = new TranslateAnimation(Animation.ABSOLUTE, -DisplayUtils.dip2px(InstaCameraApplication.appContext, 100.0f), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                    animation.setDuration(300);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = MNewFindFaceFragment.this.getResources().getDisplayMetrics().heightPixels - DisplayUtils.dip2px(InstaCameraApplication.appContext, 190.0f);
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    tipContainer.setLayoutParams(layoutParams);

                    tipContainer.startAnimation(animation);

                }

            }
        });

        leftEyeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Raw screen coordinates are used because coordinates relative to the marker would
                // shift as the marker itself moves.
                int X = (int) motionEvent.getRawX();
                int Y = (int) motionEvent.getRawY();

                // Screen pixels per bitmap pixel, for example 540 / 1080 = 0.5 when a 1080-wide
                // bitmap is shown 540 pixels wide.
                float scale = imageRect.width() / bitmap.getWidth();

                // Read from the margins before this event moves the marker.
                PointF centerInImage1 = getEyePosition(leftEyeView);


                // Masking drops the pointer index bits. Cases match by value and not by order, so
                // default handles only actions other than DOWN and MOVE, such as UP and CANCEL.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        FrameLayout.LayoutParams lParams1 = (FrameLayout.LayoutParams) view.getLayoutParams();
                        leftDragX = X - lParams1.leftMargin;
                        leftDragY = (int) (Y - lParams1.topMargin);

                        detailView.setVisibility(View.VISIBLE);
                        detailView.updateDetailViewPos(scale, (int)(centerInImage1.x), (int)(centerInImage1.y));

                        break;

                    default:

                        detailView.setVisibility(View.GONE);

                        break;

                    case MotionEvent.ACTION_MOVE:
                        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) view
                                .getLayoutParams();

                        // Move the marker, keeping the offset from where the drag began
                        layoutParams1.leftMargin = X - leftDragX;
                        layoutParams1.topMargin = Y - leftDragY;
                        layoutParams1.gravity = (Gravity.TOP | Gravity.LEFT);
                        view.setLayoutParams(layoutParams1);

                        detailView.updateDetailViewPos(scale, (int)(centerInImage1.x), (int)(centerInImage1.y));

                        break;
                }
                // Stored after every event, so a later rectangle change re-places the marker where
                // the user left it.
                leftEyePos = getEyePosition(leftEyeView);

                return true;
            }
        });
        rightEyeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int X = (int) event.getRawX();
                int Y = (int) event.getRawY();

                float scale = imageRect.width() / bitmap.getWidth();

                PointF centerInImage1 = getEyePosition(rightEyeView);

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        FrameLayout.LayoutParams lParams1 = (FrameLayout.LayoutParams) view.getLayoutParams();
                        rightDragX = X - lParams1.leftMargin;
                        rightDragY = (int) (Y - lParams1.topMargin);

                        detailView.setVisibility(View.VISIBLE);
                        detailView.updateDetailViewPos(scale, (int)(centerInImage1.x), (int)(centerInImage1.y));

                        break;
                    default:
                        detailView.setVisibility(View.GONE);

                        break;

                    case MotionEvent.ACTION_MOVE:
                        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) view
                                .getLayoutParams();

                        // Move the marker, keeping the offset from where the drag began
                        layoutParams1.leftMargin = X - rightDragX;
                        layoutParams1.topMargin = Y - rightDragY;
                        layoutParams1.gravity = (Gravity.TOP | Gravity.LEFT);
                        view.setLayoutParams(layoutParams1);

                        // Unlike the left marker, a move here also makes the detail view visible
                        // again.
                        detailView.setVisibility(View.VISIBLE);
                        detailView.updateDetailViewPos(scale, (int)(centerInImage1.x), (int)(centerInImage1.y));

                        break;
                }
                rightEyePos = getEyePosition(rightEyeView);
                return true;
            }
        });

        // With no listener, bitmap stays null and the eye points stay at (0, 0).
        if (listener != null) {
            bitmap = listener.getBitmap();
            if (bitmap != null) {
                detailView.setImage(bitmap);
                faceImageView.setImageBitmap(bitmap);

                // Starting guesses use integer division, for example an 800x600 bitmap gives (200,
                // 300) and (600, 300).
                leftEyePos.set(bitmap.getWidth() / 4, bitmap.getHeight() / 2);
                rightEyePos.set(bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 2);
            } else {
                // With no image to work on, the listener is told to cancel at once.
                listener.onCancel();
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Centers the marker on an image-space point. scale is bitmap pixels per screen pixel, and
     * yOffset is in dp and added after the conversion.
     */
    protected void positionEyeView(View view, PointF eyeCenter, float scale, RectF rect, float yOffset) {
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) view
                .getLayoutParams();

        // For example, eye x 270, scale 2, rect.left 20 and a 40-wide marker give a margin of 20 +
        // 135 - 20 = 135.
        layoutParams1.leftMargin = (int)(rect.left + eyeCenter.x / scale - view.getWidth() / 2.0f);
        layoutParams1.topMargin = (int)(rect.top + eyeCenter.y / scale - view.getHeight() / 2.0f + DisplayUtils.dip2px(InstaCameraApplication.appContext, yOffset));
        layoutParams1.gravity = (Gravity.TOP | Gravity.LEFT);
        view.setLayoutParams(layoutParams1);
    }

    // Maps the marker's center from view coordinates to image coordinates, kept inside the image
    protected PointF getEyePosition(View eyeView) {
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) eyeView
                .getLayoutParams();

        // The marker's center relative to the image's top-left, for example 150 - 20 + 40 / 2 =
        // 150.
        float centerX = layoutParams1.leftMargin  - imageRect.left + eyeView.getWidth() / 2.0f;
        float centerY = layoutParams1.topMargin - imageRect.top + eyeView.getHeight() / 2.0f;

        Log.v("acturalRect", "" + imageRect);

        PointF ret = new PointF();
        // Scaled by intrinsic size over displayed size, so 150 on a 540-wide rectangle of a
        // 1080-wide image becomes 300.
        ret.x = centerX / imageRect.width() * faceImageView.getDrawable().getIntrinsicWidth();
        ret.y = centerY / imageRect.height() * faceImageView.getDrawable().getIntrinsicHeight();

        // Points outside the image are pulled 10 pixels inside the edge they crossed; the upper
        // limit uses the drawable's bounds rather than its intrinsic size.
        if (ret.x < 0)
            ret.x = 10;
        if (ret.y < 0)
            ret.y = 10;
        if (ret.x >= faceImageView.getDrawable().getBounds().width())
            ret.x = faceImageView.getDrawable().getBounds().width() - 10;
        if (ret.y >= faceImageView.getDrawable().getBounds().height())
            ret.y = faceImageView.getDrawable().getBounds().height() - 10;

        return ret;
    }

    /**
     * Called with the stored points themselves, so the assignments only matter for a caller that
     * passes other points.
     */
    private void updateEyes(RectF rect, PointF eyePos1, PointF eyePos2) {
        leftEyePos = eyePos1;
        rightEyePos = eyePos2;

        // The inverse of the touch handlers' scale, because positionEyeView divides by it.
        float scale = faceImageView.getDrawable().getIntrinsicWidth() / imageRect.width();
        positionEyeView(leftEyeView, leftEyePos, scale, rect, 0);
        positionEyeView(rightEyeView, rightEyePos, scale, rect, 0);
    }

}
