/*
 * Shows the filters of one group, taken from FilterInfoManager's temp group, as swipeable
 * full-screen images with a page indicator, the group description and the selected filter's name.
 * The bottom button has two roles. While the group is not stored locally, it downloads the group
 * zip, parses and registers it, and broadcasts an update. Once the group is stored, the button
 * opens ActivityCameraNew with the chosen filter and group ids. mFilterList is filled once in
 * onCreate and shared by the page listener, the button and the inner pager adapter, while
 * selectedIndex links page changes to the button.
 */
package com.brinedor.starcamera.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.camera.model.FilterGroup;
import com.brinedor.starcamera.camera.model.FilterInfo;
import com.brinedor.starcamera.camera.model.FilterInfoManager;
import com.brinedor.starcamera.main.FullscreenActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import pro.us.sdk.R;

import unnamed.BinaryResponseHandler;
import unnamed.cw;
import unnamed.DisplayUtils;
import unnamed.EventLogger;
import unnamed.FilterConstants;
import unnamed.FilterGroupParser;
import unnamed.HttpRequestClient;

public class FilterGalleryActivity extends FullscreenActivity {
	
	private FrameLayout mBackBtn;
	private FrameLayout mDownloadBtn;
	/**
	 * Replaced by the temp group in loadTempGroup and may become null there, which both the click
	 * handler and downloadGroup check for.
	 */
	private FilterGroup currentGroup = new FilterGroup();
	
	private ViewPager mViewPager;
    private ImagePagerAdapter mAdapter;
    private CirclePageIndicator mCircleIndicatro;
    
    private TextView mNameText;
    private TextView mDescText;
    private TextView mProgressText;
    
    private ArrayList<FilterInfo> mFilterList = new ArrayList<FilterInfo>();
    private ProgressBar mProgressBar;
    /**
     * Index into mFilterList of the page on screen; it starts at 0 to match the first page and
     * only onPageSelected moves it.
     */
    private int selectedIndex = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_gallery);
        
        mBackBtn = (FrameLayout)findViewById(R.id.btn_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FilterGalleryActivity.this.finish();
			}
        	
        });
        mNameText = (TextView)findViewById(R.id.tv_name);
        mNameText.setShadowLayer(5f, 3f, 2f, getResources().getColor(R.color.shadow_gray_gallery));
        mDescText = (TextView)findViewById(R.id.tv_desc);
        mDescText.setShadowLayer(5f, 3f, 2f, getResources().getColor(R.color.shadow_gray_gallery));
        
        mProgressText = (TextView)findViewById(R.id.tv_progress);
        
        mProgressBar = (ProgressBar)findViewById(R.id.progressbar_download);
        mDownloadBtn = (FrameLayout)findViewById(R.id.btn_download);
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Whether the group is stored in FilterInfoManager decides the button's role,
				// matching the colour set in loadTempGroup: not stored means download, stored
				// means open the camera.
				if (currentGroup == null || !FilterInfoManager.getInstance().isGroupExistById(currentGroup.groupId)) {
					//download group
					downloadGroup();
				} else {
					//filter
					if (mFilterList != null && selectedIndex < mFilterList.size()) {
						// The bounds check above keeps a selectedIndex past the end of the list
						// from throwing.
						FilterInfo info = mFilterList.get(selectedIndex);
						EventLogger.logEvent("FilterName", info.name);
						
						// 跳转到相机界面
						Intent intent = new Intent(FilterGalleryActivity.this, ActivityCameraNew.class);
						// The camera screen receives both ids so it can find the filter inside its
						// group.
						intent.putExtra("SelectedInfoId", info.id);
						intent.putExtra("SelectedGroupId", currentGroup.groupId);
						startActivity(intent);
					}
				}
			}
		});
        
        mViewPager = (ViewPager) findViewById(R.id.pager_content);
        mAdapter = new ImagePagerAdapter(this);
        
        mViewPager.setAdapter(mAdapter);
        mCircleIndicatro = (CirclePageIndicator)findViewById(R.id.circle_indicator);
        mCircleIndicatro.setViewPager(mViewPager);
        
        // Registered on the indicator, which setViewPager has already attached to the pager.
        mCircleIndicatro.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Positions beyond the list are ignored, leaving the shown name and selectedIndex
				// as they were.
				if (mFilterList.size() > position) {
					FilterInfo info = mFilterList.get(position);
					String name = info.name;
					// Both Chinese variants show name_cn, and every other locale keeps name.
					if (DisplayUtils.isSimplifiedChinese()) {
						name = info.name_cn;
					} else if (DisplayUtils.isTraditionalChinese()) {
						name = info.name_cn;
					}
					mNameText.setText(name);
					selectedIndex = position;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
        
        // Must run after the views are looked up above, because it colours mDownloadBtn and fills
        // mDescText.
        loadTempGroup();
        
        // Page 0's name is set here directly, using the same locale rule as onPageSelected.
        if (mFilterList != null && mFilterList.size() > 0) {
        	String name = (mFilterList.get(0).name);
        	if (DisplayUtils.isSimplifiedChinese()) {
        		name = mFilterList.get(0).name_cn;
        	} else if (DisplayUtils.isTraditionalChinese()) {
        		name = mFilterList.get(0).name_cn;
        	}
        	
        	mNameText.setText(name);
        }
        // The list was filled after setAdapter, so the pager has to be told to rebuild its pages.
        mAdapter.notifyDataSetChanged();
        
    }
    
    /**
     * Loads the group chosen on the list screen; any exception is printed and whatever state was
     * already set remains.
     */
    private void loadTempGroup() {
        try {
            currentGroup = FilterInfoManager.getInstance().getTempGroup();
            if (currentGroup != null) {

                // Blue marks a stored group and gray one still to download; onSuccess switches it
                // to blue after a download.
                if (FilterInfoManager.getInstance().isGroupExistById(currentGroup.groupId)) {
                    mDownloadBtn.setBackgroundColor(getResources().getColor(R.color.holo_blue_light));
                } else {
                    mDownloadBtn.setBackgroundColor(getResources().getColor(R.color.gallery_gray));
                }
                
                if (DisplayUtils.isTraditionalChinese()) {
                	
                	mDescText.setText(currentGroup.description_tw);
                	
                } else if (DisplayUtils.isSimplifiedChinese()) {
                	
                	mDescText.setText(currentGroup.description_cn);
                	
                } else {
                	
                	mDescText.setText(currentGroup.description);
                	
                }

                if (currentGroup.filterInfos != null) {
                    mFilterList.addAll(currentGroup.filterInfos);

                    // remove origin filter info
                    FilterInfo info1 = mFilterList.get(0);
                    if (info1.name == null || info1.name.isEmpty()
                            || info1.name.equalsIgnoreCase("Origin")

                            || info1.name_cn == null || info1.name_cn.isEmpty()
                            || info1.name_cn.equalsIgnoreCase("原图")

                            || info1.icon == null || info1.icon.isEmpty()) {
                        // Drops the first entry when it is the unfiltered one: an empty or
                        // "Origin" name, an empty or fixed Chinese name_cn, or no icon. The
                        // gallery then pages only real filters.
                        mFilterList.remove(0);

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    private void downloadGroup() {
		// Without a zip URL there is nothing to fetch, so the click does nothing.
		if (currentGroup == null || currentGroup.groupZipUrl == null || currentGroup.groupZipUrl.isEmpty()) {
			return;
		}
		
		HttpRequestClient http = new HttpRequestClient();
		// Far longer than the 10 * 1000 used for the list request, since this call carries a whole
		// zip.
		http.setTimeout(300 * 1000);//置超时时间
		http.get(InstaCameraApplication.appContext, currentGroup.groupZipUrl, new BinaryResponseHandler() {
			@Override
			public void onStart() {
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				mProgressText.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onProgress(long currentSize, long totalSize) {
				// Fraction done, e.g. 512 of 2048 gives 0.25, shown below as 25%.
				float progress = (float)currentSize / totalSize;
				Log.i("FilterGalleryActivity", "progress:" + String.valueOf(progress));

				int realProrgess = (int)(progress * 100);
				try {
					mProgressText.setText(realProrgess + "%");
					Log.i("FilterGalleryActivity", "progress:" + String.valueOf(realProrgess) + "%");
					mProgressBar.setProgress(realProrgess);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				
			@Override
			public void onSuccess(int statusCode, byte[] binaryData) {
				if(binaryData != null) {
					try {
						// Extraction folder named per group, e.g. groupId 7 gives filterGroup_7.
						String filterDir = String.format("filterGroup_%d", currentGroup.groupId);
						FilterGroup group = FilterGroupParser.parseGroupZip(binaryData, filterDir);
						// The zip supplies the filters; names, big icon and minimum version are
						// copied from the listed group, and needRate is forced false before the
						// group is registered.
						group.groupName = currentGroup.groupName;
						group.groupName_cn = currentGroup.groupName_cn;
						group.groupName_tw = currentGroup.groupName_tw;
						group.bigIcon = currentGroup.bigIcon;
						group.minVer = currentGroup.minVer;
						group.needRate = false;
						FilterInfoManager.getInstance().addCommonGroup(group);

						//更新界面
						mDownloadBtn.setBackgroundColor(getResources().getColor(R.color.holo_blue_light));
						// Tells receivers of ACTION_FILTER_GROUP_UPDATED that the stored groups
						// changed.
						sendUpdateBroadcast();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(FilterGalleryActivity.this, R.string.filter_download_failed, Toast.LENGTH_SHORT).show();
					} finally {
						// Hides progress whether parsing succeeded or failed.
						mProgressBar.setVisibility(View.INVISIBLE);
						mProgressText.setVisibility(View.INVISIBLE);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, String description) {
				mProgressBar.setVisibility(View.INVISIBLE);
				mProgressText.setVisibility(View.INVISIBLE);
			}
		});
	}
    
    
	private void sendUpdateBroadcast() {
		Intent updateIntent = new Intent(FilterConstants.ACTION_FILTER_GROUP_UPDATED);
		sendBroadcast(updateIntent);
	}

	
	/**
	 * Creates one full-screen ImageView per entry of the outer mFilterList; the view itself is the
	 * page key, so isViewFromObject is a plain identity check.
	 */
	class ImagePagerAdapter extends PagerAdapter {
       
    	private Context context;
        public ImagePagerAdapter(Context context) {
        	// A null context leaves the field null.
        	if (context != null) {
        		this.context = context;
        	}
        }

        
        @Override
        public int getCount() {
            return mFilterList == null ? 0 : mFilterList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	FilterInfo info = mFilterList.get(position);
            ImageView imageView = new ImageView(this.context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.requestLayout();
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            
            if (info != null) {
            	if (info.icon != null && (info.icon.contains("http://") || info.icon.contains("https://"))) {
            		cw.a(FilterGalleryActivity.this)
                            .a(info.icon).c().a(imageView);
            	} else {

            		cw.a(FilterGalleryActivity.this)
                            .a(String.format("file:///android_asset/%s",info.icon)).c().a(imageView);
            	}
            }
            
            container.addView(imageView);
            
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	// Removes only this page's view while the list exists; otherwise it clears the whole
        	// container.
        	if (mFilterList != null) {
        		if (object instanceof View) {
        			container.removeView((View)object);
        		}
        	} else {
        		 container.removeAllViews();
        	}
        }

		
        
    }


}
