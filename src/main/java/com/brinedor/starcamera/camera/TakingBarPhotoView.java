/*
 * A capture bar for photo mode that inflates its layout into itself and sends clicks on the
 * capture, random filter, filter, photo select and template buttons through one shared listener.
 * That listener forwards each click to the PhotoTakingBarListener given to setListener and does
 * nothing while none is set. setTemplate sizes the template icon to fit a 44 dp box by the
 * template's aspect ratio and keeps it centred 48 dp from the right edge. The first capture click
 * and the first template click also end Flurry timed events, once each per view instance.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.brinedor.starcamera.commonview.SAutoBgFrameLayout;
import com.brinedor.starcamera.pintu.PTTemplateIcon;

import octan.kola.base.R;

import unnamed.DisplayUtils;
import unnamed.FrameTemplate;
import unnamed.PhotoTakingBarListener;

public class TakingBarPhotoView extends FrameLayout {
public void setListener(PhotoTakingBarListener listener) {
        this.mListener = listener;
        }

private PhotoTakingBarListener mListener;
private PTTemplateIcon mBtnOpenFrame;
private SAutoBgFrameLayout mBtnCapture,mBtnFilterRandom,mBtnOpenFilter,mBtnPhotoSelector;

/**
 * One-shot flags, per view instance, so each Flurry timed event is ended only on the first
 * matching click.
 */
private boolean isFirstTemplate = true ;
private boolean isFirstPhotoCapture = true;

public TakingBarPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        }

public TakingBarPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        }

/**
 * Both constructors call this, so the view works only when built from XML with attributes.
 */
private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(pro.us.sdk.R.layout.view_taking_bar_photo, this, true);
        mBtnOpenFrame=(PTTemplateIcon) findViewById(R.id.phototemplateButton);
        mBtnOpenFrame.setStrokeColor(Color.rgb(99, 99, 99));
        mBtnCapture=(SAutoBgFrameLayout) findViewById(com.kola.oppof11.camera.R.id.photocaptureBtn);
        mBtnFilterRandom=(SAutoBgFrameLayout) findViewById(com.kola.oppof11.camera.R.id.photorandomButton);
        mBtnOpenFilter=(SAutoBgFrameLayout) findViewById(com.kola.oppof11.camera.R.id.photofilterButton);
        mBtnPhotoSelector=(SAutoBgFrameLayout) findViewById(com.kola.oppof11.camera.R.id.photoselectButton);


        // mcommonListener is a field initializer, which runs before the constructor body, so it is
        // already set when init attaches it here.
        mBtnCapture.setOnClickListener(mcommonListener);
        mBtnOpenFrame.setOnClickListener(mcommonListener);
        mBtnOpenFilter.setOnClickListener(mcommonListener);
        mBtnFilterRandom.setOnClickListener(mcommonListener);
        mBtnPhotoSelector.setOnClickListener(mcommonListener);

        }

public void setTemplateNextOne(){
        mBtnOpenFrame.nextOneSelected();
        }

/**
 * Fits the icon inside a 44 dp square. Take 44 dp as 88 px and 48 dp as 96 px: ratio 0.75 gives
 * height 88, width 66 and right margin 96 - 33 = 63; ratio 1.5 gives width 88, height (int)(88 /
 * 1.5) = 58 and margin 96 - 44 = 52. Subtracting half the width keeps the icon's centre at 48 dp
 * from the right edge.
 */
public void setTemplate(FrameTemplate ft) {

        float ratio = ft.aspectRatio;

        int height = DisplayUtils.dip2px(getContext(), 44 );

        int width = (int) (height * ratio);

        if (ratio > 1) {
        width = DisplayUtils.dip2px(getContext(), 44);
        height = (int) (width / ratio);
        }

        // The cast relies on the icon's parent being a FrameLayout, which this view is.
        FrameLayout.LayoutParams params = (LayoutParams) mBtnOpenFrame
        .getLayoutParams();
        params.height = height;
        params.width = width;
        params.rightMargin = DisplayUtils.dip2px(getContext(), 48) - width / 2;
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        mBtnOpenFrame.setLayoutParams(params);
        mBtnOpenFrame.setTemplate(ft);

        mBtnOpenFrame.nextOneSelected();

        }

    private View.OnClickListener mcommonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

                // With no listener set, clicks are ignored and the first-click flags stay
                // unchanged.
                if (mListener != null) {
                switch (v.getId()) {
                case com.kola.oppof11.camera.R.id.photorandomButton:
                mListener.onRandomFilterClicked();
                break;
                case com.kola.oppof11.camera.R.id.photocaptureBtn:
                //Flurry event---Time_FirstCapturePhotoClicked
                mListener.onCaptureClicked();
                if(isFirstPhotoCapture){
                isFirstPhotoCapture = false;
                FlurryAgent.endTimedEvent("Time_FirstCapturePhotoClicked");
                }

                break;
                case com.kola.oppof11.camera.R.id.photofilterButton:
                mListener.onFilterClicked();
                break;
                case com.kola.oppof11.camera.R.id.photoselectButton:
                mListener.onPhotoSelectClicked();
                break;
                case R.id.phototemplateButton:
                mListener.onTemplateClicked();

                if(isFirstTemplate){
                isFirstTemplate = false ;
                /**
                 * Flurry event----Time_FirstTemplateBtnClicked&Time_TemplateSelectClicked
                 **/
                FlurryAgent.endTimedEvent("Time_FirstTemplateBtnClicked");
                // Passing true starts a timed event, which later Flurry code can end.
                FlurryAgent.logEvent("Time_TemplateSelectClicked", true);
                }
                break;
                }
                }

                }
                };
                }
