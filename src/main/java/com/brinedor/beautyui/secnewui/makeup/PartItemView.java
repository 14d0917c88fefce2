/*
 * A makeup part tab with a text label and an icon tinted by selection state, used by
 * MakeUpPartScrollView. The label's resource id is kept so callers can read back which string it
 * shows, and the icon's tag can hold a filter path.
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

public class PartItemView extends FrameLayout {

	private ImageView mResIcon;
	private TextView mResText;
	private int textId;
	public PartItemView(Context context, AttributeSet attrs) {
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
            // mutate() gives this view its own drawable state, so the tint does not carry over to
            // other items loaded from the same resource. The icon must have a background set in
            // the inflated layout.
            mResIcon.getBackground().mutate().setColorFilter(getResources().getColor(R.color.beauty_theme), PorterDuff.Mode.SRC_IN);
        } else {
            mResIcon.getBackground().mutate().setColorFilter(getResources().getColor(R.color.beauty_item_normal), PorterDuff.Mode.SRC_IN);
        }
    }
	
	/**
	 * Stores the resource id, shows its text and then resets to unselected, which also applies the
	 * normal tint to the icon.
	 */
	public void setResorce(int id)
	{
		textId = id;
		
        mResText.setText(textId);

		setSelected(false);
	}
	/**
	 * Returns the id last passed to setResorce, or 0 if it has not been called.
	 */
	public int getTextRes(){return textId;}
    public String getText() {
        return mResText.getText().toString();
    }

	public void setFilterPath(String path)
	{
		mResIcon.setTag(path);
	}
	/**
	 * Throws if no path has been set, because the tag stays null until setFilterPath runs.
	 */
	public String getFilterPath()
	{
		return mResIcon.getTag().toString();
	}

}
