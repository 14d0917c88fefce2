/*
 * A filter-strip cell holding an icon, a caption, a recommend badge, a battle image and two
 * selection overlays. The caller pushes in the name, icon and flags. The view keeps only two
 * pieces of its own state: isButtle, which isBattle reports, and isFolder, which picks the overlay
 * that setIsSelected shows.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.starcamera.camera.model.ResType;

import com.kola.oppof11.camera.R;

import unnamed.AssetChecker;
import unnamed.FilterItem;

public class CameraStarFilterItemView extends FrameLayout{
	
	private ImageView mResIcon; 
	private TextView  mResText;
	private FrameLayout mState;
	
	private ImageView               mRecommendView;
	
	private FrameLayout             mFilterView;
	private ImageView               mBattleView;
	private boolean isButtle = false;
    /**
     * Defaults to true and is read only when setIsSelected(true) runs, so set it before selecting
     * the cell.
     */
    private boolean isFolder = true;
    private FrameLayout maskView;

	public CameraStarFilterItemView(Context context, AttributeSet attrs) {		
        super(context, attrs);
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(pro.us.sdk.R.layout.item_camera_star_filter, this, true);
        
        mState    = (FrameLayout) findViewById(R.id.item_state);
        mResIcon    = (ImageView) findViewById(R.id.item_icon);
        mResText  = (TextView) findViewById(R.id.item_text);
        
        mRecommendView = (ImageView) findViewById(R.id.recommendfilter);
        mFilterView     = (FrameLayout) findViewById(R.id.ly_item_view);
        mBattleView     = (ImageView) findViewById(R.id.battleview);

        maskView = (FrameLayout) findViewById(R.id.mask_select);

        
	}
	
	public void setIsFolder(boolean b){
	    this.isFolder = b;
    }
	
	/**
	 * Each rename also clears the view's selected state. The caption is hidden for null, empty or
	 * any name containing lowercase "more". For example "more_items" is hidden while "More" is
	 * shown. INVISIBLE keeps the text's space so cells stay the same height.
	 */
	public void setFilterName(String strName)
	{
		setSelected(false);
		
		mResText.setText(strName);
		
		if (strName==null || strName.isEmpty() || strName.contains("more")) {
			mResText.setVisibility(View.INVISIBLE);
		}else{
			mResText.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	/**
	 * Returns with the old image untouched if the item or its iconPath is null, so even a "more"
	 * item needs a non-null iconPath. Otherwise the icon comes from a built-in drawable, an asset
	 * or a file path, in that order of checks. Load errors are caught and printed.
	 */
	public void setFilterIcon(FilterItem resItem){		
		try {	

    		if (resItem == null || resItem.iconPath == null)
                return;

            if (resItem.isMore()) {
                mResIcon.setImageResource(R.drawable.gr_more);
            } else if (resItem.resType == ResType.ASSET) {
                mResIcon.setImageBitmap(AssetChecker.loadAssetBitmap(resItem.iconPath));
            } else {
                mResIcon.setImageBitmap(AssetChecker.loadFileBitmap(resItem.iconPath));
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the background, not the image source, so it sits behind any image set by the other
	 * overload. Null clears it.
	 */
	public void setFilterIcon(Bitmap icon){
		
		if (icon != null) {
			mResIcon.setBackgroundDrawable(new BitmapDrawable(getResources(),icon));
		}else {
			mResIcon.setBackgroundDrawable(null);
		}

		
	}
	
	public String getFilterName(){
		return mResText.getText().toString();
	}
	
	/**
	 * The path is stored as a tag on the icon view, not on this cell.
	 */
	public void setFilterPath(String strPath){
		mResIcon.setTag(strPath);
	}
	
	public void setRecommend(boolean bGuide){
		if (bGuide) {
			mRecommendView.setVisibility(View.VISIBLE);
		}else {
			mRecommendView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The battle image replaces the filter view entirely (GONE), so only one of them takes up
	 * layout space.
	 */
	public void setIsBattle(boolean bButtle){
		this.isButtle = bButtle;
		if (bButtle) {
			mFilterView.setVisibility(View.GONE);
			mBattleView.setVisibility(View.VISIBLE);
		}else{
			mFilterView.setVisibility(View.VISIBLE);
			mBattleView.setVisibility(View.GONE);
		}
	}
	
	public boolean isBattle(){
		return this.isButtle;
		
	}
	
	/**
	 * When selected, folder cells show the state frame and non-folder cells show the mask.
	 * Deselecting hides both.
	 */
	public void setIsSelected(boolean isSelect){
		
		if (isSelect) {

            mState.setVisibility(isFolder? View.VISIBLE : View.INVISIBLE);

            maskView.setVisibility(!isFolder? View.VISIBLE : View.INVISIBLE);

		}else {
			mState.setVisibility(View.INVISIBLE);
            maskView.setVisibility(View.INVISIBLE);
		}
	}


}
