/*
 * Lists filter groups. Locally stored common groups are shown first, and groups from the server
 * list that are not yet stored are prepended once the request returns. The activity owns the
 * groups list and hands it to FilterSquareListAdapter after each change. Tapping a row stores that
 * group as FilterInfoManager's temp group and opens FilterGalleryActivity, which reads it back.
 */
package com.brinedor.starcamera.camera;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.camera.adapter.FilterSquareListAdapter;
import com.brinedor.starcamera.camera.model.FilterGroup;
import com.brinedor.starcamera.camera.model.FilterInfoManager;
import com.brinedor.starcamera.main.FullscreenActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import pro.us.sdk.R;

import unnamed.EventLogger;
import unnamed.FilterConstants;
import unnamed.FilterGroupParser;
import unnamed.HttpRequestClient;
import unnamed.JsonResponseHandler;

public class FilterListActivity extends FullscreenActivity {
	
	private FrameLayout mBackBtn;
	private TextView mTitleText;
	
	private ListView mListView;
	private FilterSquareListAdapter adapter;
	
	/**
	 * Shared with the adapter through setFilterInfos; it holds the stored groups plus, once
	 * fetched, the prepended server groups.
	 */
	private ArrayList<FilterGroup> groups = new ArrayList<FilterGroup>();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_list);
        
        mBackBtn = (FrameLayout)findViewById(R.id.btn_back);
        mTitleText = (TextView)findViewById(R.id.tv_title);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FilterListActivity.this.finish();
			}
		});
        
        mListView = (ListView)findViewById(R.id.lv_filters);
        adapter = new FilterSquareListAdapter(this,null);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemClickListener);
        
        // Local groups appear at once; the server fetch below only adds to them when it answers.
        loadGroups();
        
        fetchGroupList();
        
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	/**
	 * Reloads from FilterInfoManager, discarding any server groups merged earlier.
	 */
	private void loadGroups() {
		if (groups != null) {
			groups.clear();
			groups.addAll(FilterInfoManager.getInstance().getCommonGroupArray());
		}
		
		adapter.setFilterInfos(groups);
		adapter.notifyDataSetChanged();
	}
	
	private void fetchGroupList() {
		try { 
			String requestUrl = FilterConstants.getFilterListUrl(this);
			Log.e("FilterListActivity", "url:"+requestUrl);
			
			HttpRequestClient http = new HttpRequestClient();
			http.setTimeout(10 * 1000);//置超时时间
			http.get(InstaCameraApplication.appContext, requestUrl, new JsonResponseHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject serverResponse) {

					if(serverResponse != null) {
						ArrayList<FilterGroup> serverFilterGroupList = FilterGroupParser.parseGroupList(serverResponse);
						// The list is changed first, then the adapter is given it again and
						// refreshed.
						mergeGroups(serverFilterGroupList);
						
						adapter.setFilterInfos(groups);
						adapter.notifyDataSetChanged();
					}
				}
				
				@Override
				public void onFailure(int statusCode, String description) {
					Log.e("FilterListActivity", "onFailure code:"+statusCode + " description:" + description);
					
				}
	        });
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//merge filter groups list
	private void mergeGroups(ArrayList<FilterGroup> serverFilterGroupList) {
		if (serverFilterGroupList != null) {
			// Walking backwards and inserting each group at index 0 keeps the server order: server
			// [A, B, C] with none stored ends as [A, B, C, local groups...]. Groups already stored
			// by id are skipped, so none appear twice.
			for (int i = serverFilterGroupList.size() - 1; i >= 0; i--) {
				FilterGroup group = serverFilterGroupList.get(i);
				if (!FilterInfoManager.getInstance().isGroupExistById(group.groupId)) {
					groups.add(0,group);
				}
			}
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.v("FilterListActivity", "onItemClick");

			FilterGroup group = adapter.getItem(position);
			// Only groups with filters become the temp group; otherwise the gallery still opens,
			// with the temp group left as it was.
			if (group != null && group.filterInfos != null) {
				FilterInfoManager.getInstance().setTempGroup(group);
				EventLogger.logEvent("GroupName", group.groupName);
			}
		    
		    try {
		        	// The gallery reads the group set above through getTempGroup, so setTempGroup
		        	// must come before this launch.
		        	Intent intent = new Intent(FilterListActivity.this ,FilterGalleryActivity.class);
					startActivity(intent);
		    } catch (Exception e) {
		    	e.printStackTrace();
			}
		}
	};
	
}
