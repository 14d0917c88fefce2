package com.brinedor.starcamera.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

/** The base of most screens: no title, shown full screen. */
public class FullscreenActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * The screens share their pictures as file:// Uris, which other apps may not open: a shared
     * file leaves as a content Uri of the app's FileProvider, readable by the receiver.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent send = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        Uri stream = send == null ? null : (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream != null && "file".equals(stream.getScheme())) {
            send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(stream.getPath())));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (send != intent) intent.putExtra(Intent.EXTRA_INTENT, send);
        }
        super.startActivityForResult(intent, requestCode, options);
    }
}
