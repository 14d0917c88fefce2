/*
 * Inflates a theme detail layout holding a MakeUpThemeDetailScrollView and a back button, and
 * forwards item-list resets and selection calls to that scroll view. One ThemeDetailListener
 * serves both: setListener hands it to the scroll view and keeps it for the back button, which
 * starts hidden.
 */
package com.brinedor.beautyui.secnewui.makeup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;

import pro.us.sdk.R;

import unnamed.ThemeInfo;

public class MakeUpThemeDetailContainer extends FrameLayout {

    private Button backButton;
	private MakeUpThemeDetailScrollView.ThemeDetailListener mListener;
    private MakeUpThemeDetailScrollView mScrollview;
    /**
     * Keeps the listener for the back button and passes the same object on to the scroll view.
     */
    public void setListener(MakeUpThemeDetailScrollView.ThemeDetailListener listener)
	{
		this.mListener = listener;
        mScrollview.setListener(listener);
	}
	public MakeUpThemeDetailContainer(Context context , AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}
	
	public MakeUpThemeDetailContainer(Context context , AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public MakeUpThemeDetailContainer(Context context) {
		super(context);
		
		init();
	}
	
	
	private void init()
	{
         LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

         inflater.inflate(R.layout.view_makeup_theme_detail, this, true);
         mScrollview = (MakeUpThemeDetailScrollView) findViewById(com.kola.oppof11.camera.R.id.mthemedetailscrollview);
        
        backButton = (Button) findViewById(com.kola.oppof11.camera.R.id.backbutton);
        // Reaches onBackClicked only while the button is visible and a listener has been set.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            	 if (mListener != null)
            		 mListener.onBackClicked();
            }
        });

        backButton.setVisibility(View.GONE);
	}


    /**
     * All four arguments go to the scroll view unchanged, and it decides how they apply.
     */
    public void resetItemList(ArrayList<ThemeInfo> itemList, boolean forceReset,
                              String defaultTextItem, boolean selectFirstItem) {
        mScrollview.resetItemList(itemList, forceReset, defaultTextItem, selectFirstItem);
    }

    public void setCurSelItemClicked() {
        mScrollview.setCurSelItemClicked();
    }
}
