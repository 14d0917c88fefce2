/*
 * A horizontally scrolling strip of filter thumbnails, each a PartDetailItemView that carries a
 * filter asset path and an integer tag equal to its position. intialAdjustItems rebuilds the strip
 * for a theme level. A tap or setScrollSelected moves the single selection, scrolls the chosen
 * item into view and reports its path to the FilterSelectListener. mCurSelectedItem and
 * mCurSelFlag are shared by the click handler and setScrollSelected and must keep naming the same
 * item.
 */
package com.brinedor.beautyui.secnewui.makeup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.kola.oppof11.camera.R;

public class MakeUpPartDetailScrollView extends HorizontalScrollView {

	public interface FilterSelectListener
	{
		public void onFilterSelected(String path);
	}
	private FilterSelectListener mListener;
	public void setListener(FilterSelectListener listener)
	{
		this.mListener = listener;
	}
	
	public MakeUpPartDetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MakeUpPartDetailScrollView(Context context) {
		super(context);
		init();
	}

	private PartDetailItemView mCurSelectedItem;
	private LinearLayout mLayout;
    /**
     * Tag of the selected item, which is also its child index because items are added with tags 0,
     * 1, 2 in order.
     */
    private int mCurSelFlag ;
    private int temp;

    /**
     * Level 1 builds three items, level 2 two and level 3 one; any other level leaves the strip
     * empty and keeps the previous mCurSelectedItem. The first item is stored as current but ends
     * unselected through the last line, so nothing is highlighted until a tap or
     * setScrollSelected.
     */
    public void intialAdjustItems(int themeLevel ){



        if (mLayout.getChildCount() > 0)
        {
            mLayout.removeAllViews();
        }

        mCurSelFlag = 0;

        switch(themeLevel) {
            case 1:

                mCurSelectedItem = (PartDetailItemView) addItem(R.drawable.filter_natural, "fotobeauty/filter/lookup.png", 0);

                addItem(R.drawable.filter_haze, "fotobeauty/filter/23_nimin.png", 1);
                addItem(R.drawable.filter_sweet, "fotobeauty/filter/01_tm.png", 2);


                break;
            case 2:

                mCurSelectedItem = (PartDetailItemView) addItem(R.drawable.filter_natural, "fotobeauty/filter/lookup.png", 0);

                addItem(R.drawable.filter_haze, "fotobeauty/filter/23_nimin.png", 1);

                break;
            case 3:

                mCurSelectedItem = (PartDetailItemView) addItem(R.drawable.filter_natural, "fotobeauty/filter/lookup.png", 0);


                break;
        }


        if(mCurSelectedItem != null) mCurSelectedItem.setSelected(false);
    }

    private final void init()
	{

        mLayout = new LinearLayout(getContext());
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mLayout.setOrientation(LinearLayout.HORIZONTAL);

        setScrollbarFadingEnabled(true);
        setHorizontalScrollBarEnabled(false);

        // temp is never assigned, so it is 0 here; that matches no case and the strip starts with
        // no items.
        intialAdjustItems(temp);
        mLayout.setWeightSum(5.f);
        addView(mLayout);

        mLayout.setBackgroundColor(getResources().getColor(pro.us.sdk.R.color.makeup_bar_bg));	
	}
	
	public View addItem(int resId,String filterTargetpath, int tag)
	{

        PartDetailItemView item = new PartDetailItemView(getContext(), null);

		item.setResorce(resId);
		item.setTag(tag);

        item.setFilterPath(filterTargetpath);



		item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(mCurSelectedItem !=null) mCurSelectedItem.setSelected(false);
				
				setStartScroll(v);
				
				mCurSelectedItem = (PartDetailItemView)v;
				v.setSelected(true);
				
				mCurSelFlag = (Integer) v.getTag();
				
				if(mListener!=null) mListener.onFilterSelected(mCurSelectedItem.getFilterPath());
				
			}
		});
		mLayout.addView(item);
		
		return item;
	}
	


    /**
     * Steps the selection one item left or right with wrap-around. With 3 items, going left from
     * tag 0 gives -1, which wraps to 2; going right from 2 gives 3 % 3 = 0. The strip must hold at
     * least one item, because the child count is a divisor and the looked-up view is dereferenced.
     */
    public void setScrollSelected(boolean isLeft) {

        if (isLeft) {
            if (--mCurSelFlag < 0) {
                mCurSelFlag = mLayout.getChildCount() - 1;

            } else {
                mCurSelFlag = mCurSelFlag % mLayout.getChildCount();
            }
        } else {
            mCurSelFlag++;
            mCurSelFlag = mCurSelFlag % mLayout.getChildCount();
        }

        View iView = mLayout.findViewWithTag(mCurSelFlag);

        if (mCurSelectedItem != null)
            mCurSelectedItem.setSelected(false);

        int scrWidth = getWidth();

        int viewLeft = iView.getLeft();
        int itemWidth = iView.getWidth();
        int cureentX = getScrollX();

        int allItemWidth = mLayout.getWidth();

        // If the item starts left of the visible area, its left edge is scrolled to the start. If
        // it starts more than a view width to the right, the strip scrolls to it but stops at
        // allItemWidth - scrWidth so it does not pass the strip's end. Otherwise the scroll
        // position is left alone.
        if (viewLeft < cureentX) {
            smoothScrollTo(viewLeft, iView.getTop());
        } else if (viewLeft - cureentX > scrWidth) {
            if (allItemWidth - viewLeft < scrWidth) {
                smoothScrollTo(allItemWidth - scrWidth, iView.getTop());
            } else {
                smoothScrollTo(viewLeft, iView.getTop());
            }
        }

        mCurSelectedItem = (PartDetailItemView) iView;
        iView.setSelected(true);

        mCurSelFlag = (Integer) iView.getTag();

        if (mListener != null) {
            mListener.onFilterSelected(mCurSelectedItem.getFilterPath());
        }
    }

	
	
	// Scrolls so that a tapped item near either edge is not left at the edge
	private void setStartScroll(View iView)
	{
		int scrWidth = this.getWidth();
		
		int viewLeft = iView.getLeft();
		int itemWidth = iView.getWidth();
		int cureentX = this.getScrollX();
		
		// Example with a view 500 wide and items 100 wide: an item 350 in from the left edge falls
		// between 300 and 600. The strip scrolls to viewLeft - 300, which leaves the item's right
		// edge 100 inside the right side.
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
