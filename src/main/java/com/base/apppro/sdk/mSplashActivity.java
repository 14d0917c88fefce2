/*
 * A hub screen that shows one layout and turns each tappable view into a launch. The settings,
 * camera, filter and gallery image buttons each start their target activity with
 * FLAG_ACTIVITY_NEW_TASK. The ad layout and the install button both open the same store page
 * through an ACTION_VIEW intent. initView looks up the views and attaches the install listener,
 * and onCreate then attaches the other listeners.
 */
package com.base.apppro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.starcamera.camera.ActivityCameraNew;
import com.brinedor.starcamera.camera.MainActivity;
import com.brinedor.starcamera.camera.fotobeautySettingActivity;

import payrequest.FilterListActivity2;

public class mSplashActivity extends Activity {

	private ImageView btn_SettingsMain;
	private ImageView btnGoFilter;
	private ImageView  btnGoGallery;
	private ImageView  btnGoCamera;
	private ImageView img_AvataAds;
	private ImageView img_Icon;
	
	private TextView tvTextTitle;
	private TextView tvTextDes;
	
	private Button btnInstallAds;

	private LinearLayout layout_adsinapp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_splash_layout);
		
		// This must run after setContentView and before the listeners below, because it fills the
		// fields they use; without it those fields would be null.
		initView();
		
		btn_SettingsMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent activityIntent = new Intent(getApplicationContext(),fotobeautySettingActivity.class);
	        	activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	startActivity(activityIntent);
			}
		});
		
		
		btnGoCamera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent activityIntent = new Intent(getApplicationContext(),ActivityCameraNew.class);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	startActivity(activityIntent);
			}
		});
		
		btnGoFilter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent activityIntent = new Intent(getApplicationContext(),FilterListActivity2.class);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	startActivity(activityIntent);
			}
		});
		
		btnGoGallery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The gallery button opens MainActivity, not a class named for a gallery.
				Intent activityIntent = new Intent(getApplicationContext(),MainActivity.class);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   	startActivity(activityIntent);
			}
		});
		
		
		
		// Tapping the ad layout does the same as the install button wired in initView: it opens
		// the store page in whatever app handles ACTION_VIEW.
		layout_adsinapp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lovely.cherry"));
				 startActivity(myIntent);
				 
			}
		});
		
		
		
		
		
	}
	
	
	/**
	 * Resolves every view from the layout set in onCreate, so it depends on that call coming
	 * first. The image and text views are only stored here.
	 */
	private void initView() {
		
		btn_SettingsMain = (ImageView)findViewById(R.id.btn_SettingsMain);
		img_AvataAds = (ImageView)findViewById(R.id.img_AvataAds);
		img_Icon = (ImageView)findViewById(R.id.img_Icon);
		
		tvTextTitle = (TextView)findViewById(R.id.tvTextTitle);
		tvTextDes = (TextView)findViewById(R.id.tvTextDes);
		
		layout_adsinapp = (LinearLayout)findViewById(R.id.layout_adsinapp);
		
		btnGoGallery	=(ImageView)findViewById(R.id.btnGoGallery);
		btnGoCamera		=(ImageView)findViewById(R.id.btnGoCamera);
		btnGoFilter		=(ImageView)findViewById(R.id.btnGoFilter);
		btnInstallAds	=(Button)findViewById(R.id.btnInstallAds);
		
		btnInstallAds.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lovely.cherry"));
				startActivity(myIntent);
				
			}
		});
		
		
		
	}

}
