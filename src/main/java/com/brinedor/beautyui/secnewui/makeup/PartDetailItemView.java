/*
 * A filter thumbnail whose icon background shows a drawable resource and whose icon tag holds the
 * filter path that MakeUpPartDetailScrollView reads back.
 */
package com.brinedor.beautyui.secnewui.makeup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import pro.us.sdk.R;

public class PartDetailItemView extends FrameLayout {

	private ImageView mResIcon;
	public PartDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_makeup_part_detail, this, true);
        mResIcon = (ImageView)findViewById(com.kola.oppof11.camera.R.id.item_icon);
	}
	
	
	@Override
	public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
	
	/**
	 * Clears the selected state before loading the icon, so the item starts unselected.
	 */
	public void setResorce(int iconimgID)
	{
        setSelected(false);
        mResIcon.setBackgroundResource(iconimgID);
	}

	public void setFilterPath(String path)
	{
		mResIcon.setTag(path);
	}
	/**
	 * setFilterPath must first have been given a non-null path, because the tag is converted with
	 * toString.
	 */
	public String getFilterPath()
	{
		return mResIcon.getTag().toString();
	}

}
