/*
 * A fixed-size picker cell that shows a frame-template icon. setTemplate fits the icon inside a
 * 60×80 dp cell with a 5 dp border, keeps the template's aspect ratio and centres it. The icon's
 * stroke turns white while the cell is selected.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.brinedor.starcamera.pintu.PTTemplateIcon;

import com.kola.oppof11.camera.R;

import unnamed.DisplayUtils;
import unnamed.FrameTemplate;

public class CameraFrameItemView extends FrameLayout {


    private PTTemplateIcon templateIcon;
    private FrameLayout mCOntainer;

    /**
     * Cell size in pixels, converted once in init and read by setTemplate.
     */
    private int viewW;
    private int viewH;

    public CameraFrameItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CameraFrameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing true for attachToRoot puts the inflated children directly under this view, so
        // findViewById can find them right after.
        inflater.inflate(pro.us.sdk.R.layout.item_camera_frame, this, true);

        mCOntainer = (FrameLayout) findViewById(R.id.container);
        templateIcon = (PTTemplateIcon) findViewById(R.id.template);
        templateIcon.setBgColor(getResources().getColor(pro.us.sdk.R.color.frame_icon_bg));

        templateIcon.setStrokeColor(getResources().getColor(pro.us.sdk.R.color.frame_icon_stroke));

        mCOntainer.setBackgroundColor(getResources().getColor(pro.us.sdk.R.color.frame_item_bg));

        viewW = DisplayUtils.dpToPx(getContext(),60);
        viewH = DisplayUtils.dpToPx(getContext(),80);


    }



    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Deselecting restores the same resource colour that init applied.
        if (selected){
            templateIcon.setStrokeColor(Color.WHITE);
        }else{
            templateIcon.setStrokeColor(getResources().getColor(pro.us.sdk.R.color.frame_icon_stroke));

        }
    }


    public FrameTemplate getTemplate() {
        return templateIcon.getTemplate();
    }

    /**
     * aspectRatio is width over height. At density 1 the inner box is 50×70, so ph ≈ 0.714. A
     * ratio of 1 is at least ph, so the width fills: 50 wide and 50 tall. A ratio of 0.5 is below
     * ph, so the height fills: 70 tall and 35 wide.
     */
    public void setTemplate(FrameTemplate template) {
        int boder = DisplayUtils.dpToPx(getContext(),5);

        float ph = (float)(viewW - 2*boder)/(float)(viewH - 2*boder);
        int w = (int) ((viewW - 2*boder));
        int h = (int) (w / template.aspectRatio);
        if (template.aspectRatio < ph){
            h = viewH - 2*boder;
            w = (int) ((viewH - 2*boder) * template.aspectRatio);
        }
        FrameLayout.LayoutParams layoutParams = new LayoutParams( LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);
        layoutParams.width  = w;
        layoutParams.height = h;
        // Top-left gravity makes the margins alone set the icon's position.
        layoutParams.gravity  = Gravity.TOP | Gravity.LEFT;
        // For ratio 0.5 the left margin is (50−35)/2+5 = 7+5 = 12, using integer division.
        layoutParams.leftMargin = (viewW - 2*boder - w)/2 + boder;
        // Both margins add the border. At density 1, ratio 1 gives left (50-50)/2+5 = 5 and top
        // (70-50)/2+5 = 15.
        layoutParams.topMargin = (viewH - 2*boder - h)/2 + boder;

        mCOntainer.setLayoutParams(layoutParams);

        // The template is handed to the icon after its container has been sized.
        templateIcon.setTemplate(template);
    }




}
