/*
 * Opens the in-app web screen with a webUriString extra and checks through the WebView shadow that
 * the same address was the last one loaded.
 */
package com.example.starcamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TWebBrowActivityTest {
    @Test
    public void loadsTheWebUriStringExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWebBrowActivity.class)
                .putExtra("webUriString", "http://127.0.0.1:8080/page.html");
        TWebBrowActivity activity = Robolectric.buildActivity(TWebBrowActivity.class, intent).setup().get();
        // The WebView is taken as the first child of the activity's content frame; its shadow
        // records the last URL passed to loadUrl.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8080/page.html", shadowOf(webView).getLastLoadedUrl());
    }
}
