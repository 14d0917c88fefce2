/*
 * A part tab with a text label over an icon whose background is tinted with the theme colour when
 * selected and with the normal item colour otherwise. The icon's tag can also hold a filter path.
 */
package com.brinedor.beautyui.secnewui.makeup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pro.us.sdk.R;

public class MakeUpPartView extends FrameLayout {

	private ImageView mResIcon;
	private TextView mResText;
	private int textId;
	public MakeUpPartView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_makeup_part, this, true);
        mResIcon = (ImageView)findViewById(com.kola.oppof11.camera.R.id.item_icon);
        mResText = (TextView)findViewById(com.kola.oppof11.camera.R.id.item_text);
	}
	
	
	@Override
	public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected){
            // The tint is applied to a mutated drawable so it stays on this tab's icon; the
            // inflated layout must give the icon a background.
            mResIcon.getBackground().mutate()
                    .setColorFilter(getResources().getColor(R.color.beauty_theme), PorterDuff.Mode.SRC_IN);
        } else {
            mResIcon.getBackground().mutate()
                    .setColorFilter(getResources().getColor(R.color.beauty_item_normal), PorterDuff.Mode.SRC_IN);
        }
    }
	
	public void setResorce(int id)
	{
		textId = id;
		
		mResText.setText(textId);

		setSelected(false);
	}
	public int getTextRes(){return textId;}
    public String getText() {
        return mResText.getText().toString();
    }

	public void setFilterPath(String path)
	{
		mResIcon.setTag(path);
	}
	/**
	 * setFilterPath must first have been given a non-null path, because the tag is read with
	 * toString.
	 */
	public String getFilterPath()
	{
		return mResIcon.getTag().toString();
	}

}
