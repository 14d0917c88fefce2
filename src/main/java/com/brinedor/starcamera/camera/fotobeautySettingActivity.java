/*
 * A settings screen built from five ListViews. Each list is backed by a list of HashMaps that a
 * load method fills, and is bound through a SimpleAdapter, or through FunSettingAdapter for the
 * toggle rows. onCreate loads the label strings first, then for each list finds the view, fills
 * its data, attaches the adapter and adds a row click handler. Row clicks are handled by position:
 * the feedback row opens an in-app web page with device details in its query string, and the
 * update rows open the app market, an ad-choices page or a privacy policy. The save-path row opens
 * StorePathActivity, and onResume rereads the path and rebuilds that row so a changed path shows
 * on return.
 */
package com.brinedor.starcamera.camera;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.example.starcamera.TWebBrowActivity;
import com.flurry.android.FlurryAgent;
import com.brinedor.ad.FotoCustomReport;
import com.brinedor.appInfo.FDeviceInfos;
import com.brinedor.starcamera.application.InstaCameraApplication;
import com.brinedor.starcamera.main.FullscreenActivity;

import java.util.ArrayList;
import java.util.HashMap;

import pro.us.sdk.R;

import unnamed.AnalyticsTracker;
import unnamed.FunSettingAdapter;
import unnamed.MarketUtils;
import unnamed.PreferenceUtils;
import unnamed.SettingConfig;
import unnamed.StoragePaths;

public class fotobeautySettingActivity extends FullscreenActivity {

	/**
	 * Label texts that loadStrings fills and the load methods copy into rows.
	 */
	private String versionLabel ;
	private String versionMsg ;
	private String checkUpdateLabel ;
	private String closeShutterSoundLabel;
	private String closeWaterMarkLabel;
	private String savePathValue;
	private String savePhotoLabel;
	private String adChoicesLabel;

	private ListView versionList;
    private ListView updateList;
    private ListView funSettingList;
    private ListView savePathList;
	private ListView feedbackList;

	private SimpleAdapter versionAdapter;
    private SimpleAdapter updateAdapter;
    private FunSettingAdapter funSettingAdapter;
    private SimpleAdapter savePathAdapter;
	private SimpleAdapter feedbackAdapter;

	private ImageView backImageView;

	/**
	 * Each data list is created on the first load and cleared and refilled on later loads, so its
	 * adapter keeps the same list instance.
	 */
	private ArrayList<HashMap<String, Object>> versionData = null;
	private ArrayList<HashMap<String, Object>> updateData = null;
	private ArrayList<HashMap<String, Object>> funSettingData = null;
	private ArrayList<HashMap<String, Object>> savePathData = null;
	private ArrayList<HashMap<String, Object>> feedbackData = null;
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

			
		
		// Must run before the load methods, because they copy these label fields into rows.
		loadStrings();


		backImageView = (ImageView)findViewById(octan.kola.base.R.id.btn_setting_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restores full opacity before closing, since the touch listener dims the
				// background while it is pressed.
				backImageView.getBackground().setAlpha(0xff);
				finish();
			}
		});

		// Dims the background to alpha 100 while pressed or moving and restores 255 on up or
		// outside. It returns false so the click listener still receives the tap.
		backImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action){
					case MotionEvent.ACTION_DOWN:
						backImageView.getBackground().setAlpha(100);
						break;
					case MotionEvent.ACTION_MOVE:
						backImageView.getBackground().setAlpha(100);
						break;
					case MotionEvent.ACTION_UP:
						backImageView.getBackground().setAlpha(0xff);
						break;
					case MotionEvent.ACTION_OUTSIDE:
						backImageView.getBackground().setAlpha(0xff);
						break;
				}
				return false;
			}
		});
		
		
		feedbackList=(ListView)findViewById(com.kola.oppof11.camera.R.id.listViewFeedback);
		loadFeedbackItems();
		// Maps "itemText" to the heading view and "itemtextVer" to the content view. Feedback rows
		// only set itemText, so their content view gets no value.
		feedbackAdapter = new SimpleAdapter(this, feedbackData,
				R.layout.item_setting_text, new String[] {
						"itemText", "itemtextVer" }, new int[] {
						com.kola.oppof11.camera.R.id.itemVerHeadTxt, com.kola.oppof11.camera.R.id.itemVerContentTxt });
		feedbackList.setAdapter(feedbackAdapter);
		feedbackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position 0 is the only row that loadFeedbackItems adds.
				if (i==0)
				{
					openPrivacyPage();
				}
			}
		});
		
		
		funSettingList = (ListView) findViewById(com.kola.oppof11.camera.R.id.listViewFunSetting);
		loadFunSettings();
		funSettingAdapter = new FunSettingAdapter(funSettingData, this,
				new FunSettingAdapter.OnSettingChangedListener() {
					@Override
					public void onSettingChanged(boolean isOn, String idStr) {
						// Shows a hint only when the shutter-sound toggle is turned off.
						if (!isOn && idStr == SettingConfig.KEY_CLOSE_SHUTTER_SOUND)
						{
							Toast toast=Toast.makeText(fotobeautySettingActivity.this, com.kola.oppof11.camera.R.string.str_hint_no_close_sound, Toast.LENGTH_SHORT);
							// Anchors the toast at the top, pushed down by a third of the screen
							// height; on a 1920-pixel-tall display that is 640.
							toast.setGravity(Gravity.TOP, 0, getResources().getDisplayMetrics().heightPixels/3);
							toast.show();
						}
					}
				});

		funSettingList.setAdapter(funSettingAdapter);

		versionList = (ListView) findViewById(com.kola.oppof11.camera.R.id.listViewVersion);
		loadVersionItems();

		versionAdapter = new SimpleAdapter(this, versionData,
				R.layout.item_setting_text, new String[] {
						"itemText", "itemtextVer" }, new int[] {
						com.kola.oppof11.camera.R.id.itemVerHeadTxt, com.kola.oppof11.camera.R.id.itemVerContentTxt });
		versionList.setAdapter(versionAdapter);

		updateList = (ListView) findViewById(com.kola.oppof11.camera.R.id.listViewUpdate);
		loadUpdateItems();
		updateAdapter = new SimpleAdapter(this, updateData,
				R.layout.item_setting_text, new String[] {
						"itemText", "itemtextVer" }, new int[] {
						com.kola.oppof11.camera.R.id.itemVerHeadTxt, com.kola.oppof11.camera.R.id.itemVerContentTxt });
		updateList.setAdapter(updateAdapter);

		updateList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions follow the order in loadUpdateItems: 0 is check update, 1 is
						// ad choices, 2 is privacy.
						if (position == 0) {
							// Builds a market details URI from this app's package name.
							MarketUtils.openMarket(
									fotobeautySettingActivity.this,
									String.format("market://details?id=%s",
											FDeviceInfos.getPackageName(fotobeautySettingActivity.this)));
						}
						else if(position==1){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://m.facebook.com/ads/ad_choices"));
							// A chooser with a null title lets the user pick which app opens the
							// page.
							Intent chooserIntent = Intent.createChooser(intent, null);
							startActivity(chooserIntent);
						}else if(position == 2){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("http://camera-policy.example/2018/04/privacy-policy.html"));
							Intent chooserIntent = Intent.createChooser(intent, null);
							startActivity(chooserIntent);
						}
					}
				});

		savePathList = (ListView) findViewById(com.kola.oppof11.camera.R.id.listViewSavePath);
		loadSavePathItems();

		savePathAdapter = new SimpleAdapter(this, savePathData,
				R.layout.item_setting_text, new String[] {
						"itemText", "itemtextVer" }, new int[] {
						com.kola.oppof11.camera.R.id.itemVerHeadTxt, com.kola.oppof11.camera.R.id.itemVerContentTxt });
		savePathList.setAdapter(savePathAdapter);
		savePathList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Runs for any row position before StorePathActivity opens.
						refreshSavePathItem(0);
						Intent intent = new Intent(
								fotobeautySettingActivity.this,
								StorePathActivity.class);
						startActivity(intent);
					}
				});
	}

	private void loadStrings()
	{
		savePhotoLabel = this.getResources().getString(com.kola.oppof11.camera.R.string.str_onecapture_savephoto);
		versionLabel = this.getResources().getString(com.kola.oppof11.camera.R.string.str_fotobeauty_version);
		checkUpdateLabel = this.getResources().getString(com.kola.oppof11.camera.R.string.setting_check_update);
		versionMsg = this.getResources().getString(com.kola.oppof11.camera.R.string.str_fotobeauty_version_msg);
		closeShutterSoundLabel = this.getResources().getString(com.kola.oppof11.camera.R.string.str_close_shutter_sound);
		closeWaterMarkLabel=this.getResources().getString(com.kola.oppof11.camera.R.string.str_close_water_mark);
		savePathValue = StoragePaths.getSavePath();
		// Unlike the other labels, this text is fixed in code rather than read from resources.
		adChoicesLabel ="Facebook Ad Choices";
	}
	@Override
	protected void onResume() {

		// The refresh only runs once onCreate has built the list. It rereads the save path so a
		// change made in StorePathActivity shows when the user returns.
		if (savePathList != null) {
			savePathValue = StoragePaths.getSavePath();
			refreshSavePathItem(0);
		}

		super.onResume();
		FlurryAgent.onPageView();
        AnalyticsTracker.getInstance().logPageView(InstaCameraApplication.appContext, "设置页面");
	}

	/**
	 * Left empty, so no result is read here; save-path changes are picked up in onResume instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

	}
	// 加载设置项内容
	public void loadFunSettings() {

		// Builds three toggle rows keyed by itemContentText, itemIsChecked and itemIdStr for
		// FunSettingAdapter. Save photo defaults to on and closing the shutter sound defaults to
		// off.
		if (funSettingData == null) {
			funSettingData = new ArrayList<HashMap<String, Object>>();
		} else {
			funSettingData.clear();
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("itemContentText", savePhotoLabel);
		hashMap.put("itemIsChecked", SettingConfig.getBoolean(SettingConfig.KEY_SAVE_PHOTO, this, true));
		hashMap.put("itemIdStr", SettingConfig.KEY_SAVE_PHOTO);
		funSettingData.add(hashMap);

		hashMap = new HashMap<String, Object>();
		hashMap.put("itemContentText", closeShutterSoundLabel);
		hashMap.put("itemIsChecked", SettingConfig.getBoolean(SettingConfig.KEY_CLOSE_SHUTTER_SOUND, this, false));
		hashMap.put("itemIdStr", SettingConfig.KEY_CLOSE_SHUTTER_SOUND);
		funSettingData.add(hashMap);

		hashMap = new HashMap<String, Object>();
		hashMap.put("itemContentText", closeWaterMarkLabel);
        // The row means "close watermark" while the stored preference means watermark on, so the
        // checked value is inverted: the default true gives an unchecked row.
        hashMap.put("itemIsChecked", !PreferenceUtils.getBoolean(this,SettingConfig.KEY_WATER_MARK,true));
		hashMap.put("itemIdStr", SettingConfig.KEY_WATER_MARK);
		funSettingData.add(hashMap);
	}

	// 加载存储路径显示
	private void loadSavePathItems() {
		if (savePathData == null) {
			savePathData = new ArrayList<HashMap<String, Object>>();
		} else {
			savePathData.clear();
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// The adapter only maps itemText and itemtextVer. The path that gets displayed comes from
		// the itemText row that refreshSavePathItem puts in place.
		hashMap.put("ItemConfigTitle", savePathValue);
		savePathData.add(hashMap);
	}

	public void loadFeedbackItems() {
		if (null == feedbackData) {
			feedbackData = new ArrayList<HashMap<String, Object>>();
		} else {
			feedbackData.clear();
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemText", getResources().getString(com.kola.oppof11.camera.R.string.setting_fun_feedback));
		feedbackData.add(map);
	}
	
	// 加载检查更新
	public void loadUpdateItems() {
		// Row order is fixed because the click handler in onCreate chooses its action by position.
		if (updateData == null) {
			updateData = new ArrayList<HashMap<String, Object>>();
		} else {
			updateData.clear();
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemText", checkUpdateLabel);
		updateData.add(map);

		map = new HashMap<String, Object>();
		map.put("itemText", adChoicesLabel);
		updateData.add(map);

		map = new HashMap<String, Object>();
		map.put("itemText", getResources().getString(com.kola.oppof11.camera.R.string.privacy));
		updateData.add(map);
	}

	public void loadVersionItems() {
		if (versionData == null) {
			versionData = new ArrayList<HashMap<String, Object>>();
		} else {
			versionData.clear();
		}

		// Shows the installed versionName. If the package lookup throws NameNotFoundException, it
		// falls back to versionMsg and reports the exception to Crashlytics.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("itemText", versionLabel);
		PackageInfo info = null;
		try {

			info = getPackageManager().getPackageInfo(this.getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {
			hashMap.put("itemtextVer", versionMsg);

			Crashlytics.logException(e);

			e.printStackTrace();
		}

		if (info != null) {
			hashMap.put("itemtextVer", info.versionName);
		}

		versionData.add(hashMap);
	}

	/**
	 * Swaps the row at index for a new map and redraws. Only index 0 gets the path text, and index
	 * must already exist in savePathData, or remove throws IndexOutOfBoundsException.
	 */
	private void refreshSavePathItem(int index) {

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		switch (index) {
		case 0:
			hashMap.put("itemText", savePathValue);
			break;
		default:
			break;
		}

		savePathData.remove(index);
		savePathData.add(index, hashMap);
		savePathAdapter.notifyDataSetChanged();
	}

	/**
	 * Joins the policy page address, the device query string, the app UUID and both push tokens
	 * into one URL. It passes that URL to TWebBrowActivity as the "webUriString" extra, then logs
	 * an analytics event.
	 */
	public void openPrivacyPage() {

		Intent intent = new Intent(this, TWebBrowActivity.class);

		String originString = String
				.format("%s?%s&uuid=%s&googletoken=%s&xgtoken=%s",
						"https://policy.example/2017/06/22/privacy-policy/", buildDeviceInfoParams(),
						FotoCustomReport.getFOTOUUID(this), FotoCustomReport.googleToken,
						FotoCustomReport.xgToken);

		intent.putExtra("webUriString", originString);

		startActivity(intent);

		FlurryAgent.logEvent("RequsetBtnClicked");
	}

	/**
	 * Builds a query string of key=value pairs separated by &, covering OS version, app id and
	 * version, country, language, preferred language and device type.
	 */
	private String buildDeviceInfoParams() {

		String params = String
				.format("osver=%s&appid=%s&appver=%s&countrycode=%s&langcode=%s&prelang=%s&&devicetype=%s",
						FDeviceInfos.getOsVersion(), FDeviceInfos.getAppId(this),
						FDeviceInfos.getAppVersion(this), FDeviceInfos.getCountryCode(),
						FDeviceInfos.getLanguageCode(), FDeviceInfos.getPreferredLanguage(),
						FDeviceInfos.getDeviceType());

		return params;
	}
}
