/*
 * Shows the folder where photos are stored and opens the file-system screen to change it.
 * initViews binds the views, hides the action bar's save button and routes its back button to
 * finish. onResume reloads the path, so a folder chosen on the file-system screen shows on return.
 * The hardware back key also closes the screen.
 */
package com.brinedor.starcamera.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinedor.starcamera.main.FullscreenActivity;
import com.wantu.setting.BackPathActionBarView;

import java.util.Locale;

import pro.us.sdk.R;

import unnamed.StoragePaths;

public class StorePathActivity extends FullscreenActivity implements BackPathActionBarView.BackTopLayerListener{

	TextView labelView;
	TextView pathNameView;
	FrameLayout storePathButton;
	TextView setPathTextView;
	TextView hintView;
	BackPathActionBarView actionBar;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState)
     {
         super.onCreate(savedInstanceState);
		 // Both window settings are applied before setContentView, because the platform requires
		 // window features to be requested before content is set.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

         setContentView(R.layout.activity_store_path);
         initViews();
     }	//onCreate
	 
	 
	    public void initViews(){
		 
			labelView = (TextView)findViewById(com.kola.oppof11.camera.R.id.label);
			pathNameView = (TextView)findViewById(com.kola.oppof11.camera.R.id.absolute_path_name);
			storePathButton = (FrameLayout)findViewById(com.kola.oppof11.camera.R.id.store_path_btn);
			setPathTextView = (TextView)findViewById(com.kola.oppof11.camera.R.id.set_store_path_tv);
			hintView = (TextView)findViewById(com.kola.oppof11.camera.R.id.hint_details);

			actionBar = (BackPathActionBarView) findViewById(com.kola.oppof11.camera.R.id.actionBarView);

			actionBar.saveButtomIsShow(false);
			actionBar.setBackTopLayerListener(this);
			pathNameView.setText(StoragePaths.getStorePath());

			// Text sizes are enlarged only when the locale language is not "zh"; for "zh" the
			// layout's own sizes stay.
			String  language = Locale.getDefault().getLanguage();
			if (language.compareTo("zh")!=0) {
				labelView.setTextSize(18.0f);
				setPathTextView.setTextSize(22.0f);
				hintView.setTextSize(18.0f);
				pathNameView.setTextSize(20.0f);
			}
			storePathButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(StorePathActivity.this, FileSystemActivity.class);
					startActivity(intent);
				}
			});
	    }

	/**
	 * Left empty because the save button is hidden in initViews.
	 */
	@Override
	public void onSaveClicked() {

	}

	@Override
	public void onBackClicked() {
		finish();
	}
	 
	@Override
	public void onResume(){
		super.onResume();
		pathNameView.setText(StoragePaths.getStorePath());
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back finishes the screen but leaves returnValue false, so the key is reported as not
        // consumed; all other keys go to the base class.
        boolean returnValue = false;  
        switch(keyCode) {  
            case KeyEvent.KEYCODE_BACK:
				finish();
                break;  
            default:
                returnValue = super.onKeyDown(keyCode, event);  
            break;  
        }  
  
        return returnValue;  
    }  
}
