/*
 * A horizontal strip of six makeup part tabs, each a PartItemView labelled from a string resource
 * and tagged with its index 0 to 5. The first tab starts selected. A tap moves the single
 * highlight, scrolls the tab away from the edges and reports its tag to the PartSelectListener as
 * the part index.
 */
package com.brinedor.beautyui.secnewui.makeup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.kola.oppof11.camera.R;

public class MakeUpPartScrollView extends HorizontalScrollView {

	public interface PartSelectListener
	{
		public void onPartSelected(int index);
	}
	private PartSelectListener mListener;
	public void setListener(PartSelectListener listener)
	{	
		this.mListener = listener;
	}
	
	public MakeUpPartScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MakeUpPartScrollView(Context context) {
		super(context);
		init();
	}

	private PartItemView mCurSelectedItem;
	private LinearLayout mLayout;
    /**
     * Tag of the selected tab, reset to 0 whenever the tabs are rebuilt.
     */
    private int mCurSelFlag ;

    /**
     * Rebuilds the same six tabs for either argument and highlights the first, so any earlier
     * selection is lost. No listener is called here.
     */
    public void intialAdjustItems(boolean faceDetected)
	{

		if (mLayout.getChildCount() > 0)
        {
        	mLayout.removeAllViews();
        }

		mCurSelectedItem = (PartItemView) addItem(R.string.eyebrows, 0);
        mCurSelFlag = 0;

        addItem(R.string.eyelash, 1);
        addItem(R.string.eyeliner, 2);
        addItem(R.string.eyeshadow, 3);
        addItem(pro.us.sdk.R.string.eyelens, 4);
        addItem(R.string.doubleeyelid, 5);

        mCurSelectedItem.setSelected(true);
	}
	
	private final void init()
	{
        mLayout = new LinearLayout(getContext());
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mLayout.setOrientation(LinearLayout.HORIZONTAL);

        setScrollbarFadingEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);

        // Builds the tabs into mLayout before mLayout is attached as this scroll view's single
        // child.
        intialAdjustItems(true);
        mLayout.setWeightSum(5.f);
        addView(mLayout);
        
        mLayout.setBackgroundColor(getResources().getColor(pro.us.sdk.R.color.makeup_bar_bg));
	}
	
	public View addItem(int resId, int tag)
	{
		PartItemView item = new PartItemView(getContext(), null);
		
		item.setResorce(resId);	
		item.setTag(tag);
		item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(mCurSelectedItem !=null) mCurSelectedItem.setSelected(false);
				
				setStartScroll(v);
				
				mCurSelectedItem = (PartItemView)v;
				v.setSelected(true);
				
				// The tag set in addItem doubles as the index passed to onPartSelected, so the
				// order of the addItem calls defines the part indices.
				mCurSelFlag = (Integer) v.getTag();
				if(mListener!=null) mListener.onPartSelected(mCurSelFlag);
				
			}
		});

		mLayout.addView(item);
		
		return item;
	}
	
	
	// Scrolls so that a tapped item near either edge is not left at the edge
	private void setStartScroll(View iView)
	{
		int scrWidth = this.getWidth();
		
		int viewLeft = iView.getLeft();
		int itemWidth = iView.getWidth();
		int cureentX = this.getScrollX();
		
		// Example with a view 500 wide and tabs 100 wide: a tab 550 in from the left edge is past
		// 300 and under 600. The strip scrolls to viewLeft - 300, and the tab's right edge ends
		// 100 inside the right side.
		if(viewLeft-cureentX >(scrWidth - itemWidth*2) && viewLeft-cureentX<(scrWidth + itemWidth))
		{
			smoothScrollTo(viewLeft- scrWidth + itemWidth*2, iView.getTop());
		}
		if(viewLeft -cureentX <itemWidth && viewLeft-cureentX>=-iView.getWidth())
		{
			smoothScrollTo(viewLeft - itemWidth , iView.getTop());
		}
		
	}



}
