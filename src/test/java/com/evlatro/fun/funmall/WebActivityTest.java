/*
 * Starts WebActivity with a "url" extra. It then checks that web_view loaded exactly that URL,
 * using ShadowWebView's record of the last loaded URL, and that JavaScript is enabled.
 */
package com.evlatro.fun.funmall;

import android.content.Intent;
import android.webkit.WebView;

import com.evlatro.fun.funmall.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screen loads the page given in extra "url".
 */
public class WebActivityTest extends AppTestBase {

    @Test
    public void loadsUrlExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://h5.example/#/product/7");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        // The hash fragment survives, so the extra is loaded unchanged rather than rebuilt.
        assertEquals("http://h5.example/#/product/7", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
