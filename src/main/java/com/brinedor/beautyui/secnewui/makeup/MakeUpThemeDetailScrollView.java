package com.brinedor.beautyui.secnewui.makeup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.AssetChecker;
import unnamed.ThemeInfo;

/**
 * Horizontal strip of themes: an optional text item that stands for no theme, then one item per
 * theme. A tap selects the item and reports its theme (null for the text item).
 */
public class MakeUpThemeDetailScrollView extends HorizontalScrollView {

    public interface ThemeDetailListener {
        void onBackClicked();
        void onThemeSelected(ThemeInfo theme);
    }

    private ThemeDetailListener mListener;
    private LinearLayout mLayout;
    private ArrayList<ThemeInfo> mItemList;
    private ThemeDetailItemView mCurSelectedItem;

    public MakeUpThemeDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayout = new LinearLayout(context);
        setHorizontalScrollBarEnabled(false);
        addView(mLayout);
    }

    public void setListener(ThemeDetailListener listener) {
        this.mListener = listener;
    }

    /**
     * Rebuilds the strip unless it already shows this list and forceReset is false. With
     * selectFirstItem the first item is only shown as selected; the listener is not notified.
     */
    public void resetItemList(ArrayList<ThemeInfo> itemList, boolean forceReset,
                              String defaultTextItem, boolean selectFirstItem) {
        if (!forceReset && itemList == mItemList) {
            return;
        }
        mItemList = itemList;
        mLayout.removeAllViews();
        mCurSelectedItem = null;
        if (defaultTextItem != null) {
            addItem(null).setText(defaultTextItem);
        }
        for (ThemeInfo theme : itemList) {
            ThemeDetailItemView item = addItem(theme);
            item.setText(getContext().getString(theme.nameId));
            item.setIcon(AssetChecker.loadAssetBitmap(theme.iconPath));
        }
        if (selectFirstItem && mLayout.getChildCount() > 0) {
            mCurSelectedItem = (ThemeDetailItemView) mLayout.getChildAt(0);
            mCurSelectedItem.setSelected(true);
        }
    }

    private ThemeDetailItemView addItem(final ThemeInfo theme) {
        ThemeDetailItemView item = new ThemeDetailItemView(getContext(), null);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurSelectedItem != null) mCurSelectedItem.setSelected(false);
                mCurSelectedItem = (ThemeDetailItemView) v;
                v.setSelected(true);
                if (mListener != null) mListener.onThemeSelected(theme);
            }
        });
        mLayout.addView(item);
        return item;
    }

    /** Clicks the selected item again, so the listener hears of the current theme. */
    public void setCurSelItemClicked() {
        if (mCurSelectedItem != null) mCurSelectedItem.performClick();
    }
}
