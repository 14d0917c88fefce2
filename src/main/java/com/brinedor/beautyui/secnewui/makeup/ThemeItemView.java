/*
 * A theme tile whose label comes from a string and whose icon is decoded from a bitmap at the
 * given path in the app's assets. Selection swaps the tile background between the theme colour and
 * the normal item colour.
 */
package com.brinedor.beautyui.secnewui.makeup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import pro.us.sdk.R;

public class ThemeItemView extends FrameLayout {

	private ImageView mResIcon;
	private TextView mResText;
	/**
	 * Background frame whose colour marks the selected state.
	 */
	private FrameLayout mBgView;
	public ThemeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_makeup_theme, this, true);
        mResIcon = (ImageView)findViewById(com.kola.oppof11.camera.R.id.item_icon);
        mResText = (TextView)findViewById(com.kola.oppof11.camera.R.id.item_text);
        
        mBgView = (FrameLayout)findViewById(com.kola.oppof11.camera.R.id.ly_item_view);
	}
	
	
	@Override
	public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected){
        	mBgView.setBackgroundColor(getResources().getColor(R.color.beauty_theme));
        } 
        else 
        {
        	mBgView.setBackgroundColor(getResources().getColor(R.color.theme_item_normal));
        }
    }
	
	/**
	 * The text is set before the asset is read, so the label shows even when loading fails.
	 */
	public void setResorce(String text,String path,int thumbWidth,int thumbHeight)
	{
		
		mResText.setText(text);
		
		// An asset that cannot be opened clears the icon and is logged. The text is still set and
		// the tile still ends unselected.
		try {
			AssetManager assets = getContext().getAssets();
			// The path is resolved inside the app's assets, not on the file system.
			InputStream open = assets.open(path);
			Bitmap decodeStream = BitmapFactory.decodeStream(open);
			open.close();
			// The decoded bitmap becomes the icon's background rather than its image content.
			mResIcon.setBackgroundDrawable(new BitmapDrawable(getResources(),decodeStream));
		} catch (Exception e) {
			e.printStackTrace();
			mResIcon.setBackgroundDrawable(null);
		}


		// Setting a resource leaves the tile unselected, with the normal background colour.
		setSelected(false);
	}

    public String getText() {
        return mResText.getText().toString();
    }
}
