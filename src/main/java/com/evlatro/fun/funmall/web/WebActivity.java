/*
 * Shows the page named by the "url" extra in a WebView with JavaScript on, replacing the screen
 * title with the page's own title when it has one.
 */
package com.evlatro.fun.funmall.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.MainActivity;

/**
 * 网页界面：显示extra "url" 的页面
 */
public class WebActivity extends MainActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_web);
        setTitle(resToString(R.string.web_title));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        //链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty or null title keeps the web_title text set above.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        // Loading starts only after both clients are set, so the first page already goes through
        // them.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
