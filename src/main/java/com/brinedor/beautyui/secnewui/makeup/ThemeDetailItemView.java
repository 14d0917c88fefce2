/*
 * A theme level tile with an image, a text label and a coloured overlay frame that is shown only
 * while the tile is selected.
 */
package com.brinedor.beautyui.secnewui.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pro.us.sdk.R;

public class ThemeDetailItemView extends FrameLayout {

	private ImageView mResIcon;
	private TextView mText;
	private FrameLayout mSelected;
	/**
	 * Overlay colour, taken from the theme colour at construction and replaceable through
	 * setSelectedColor.
	 */
	private int selectedColor = 0;
	public ThemeDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_theme_detail, this, true);
        mResIcon = (ImageView)findViewById(com.kola.oppof11.camera.R.id.item_icon);
        mText = (TextView)findViewById(com.kola.oppof11.camera.R.id.item_text);
        mSelected = (FrameLayout)findViewById(com.kola.oppof11.camera.R.id.item_selected);

        selectedColor = getResources().getColor(R.color.beauty_theme);
	}
	
	
	@Override
	public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected){
        	// The colour is applied again on each selection, so a colour changed since the last
        	// selection is the one used.
        	mSelected.setBackgroundColor(selectedColor);
        	mSelected.setVisibility(View.VISIBLE);
        }else{
        	mSelected.setVisibility(View.GONE);
        }
    }
	
	public void setText(String level)
	{
		mText.setText(level);
	}
	
	/**
	 * Resets the tile to unselected before showing the bitmap, so setting an icon also hides the
	 * overlay.
	 */
	public void setIcon(Bitmap bm)
	{
		setSelected(false);
		mResIcon.setImageBitmap(bm);
	}
	
	public String getTextFromView()
	{
		return mText.getText().toString();
	}
	
	/**
	 * The label's background is painted at once, while the overlay picks up the new colour only on
	 * the next setSelected(true).
	 */
	public void setSelectedColor(int color)
	{
		selectedColor = color;
        mText.setBackgroundColor(selectedColor);
	}

}
