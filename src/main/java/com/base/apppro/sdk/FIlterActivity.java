/*
 * An Activity that only calls the parent onCreate and sets no content view.
 */
package com.base.apppro.sdk;

import android.app.Activity;
import android.os.Bundle;

public class FIlterActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
