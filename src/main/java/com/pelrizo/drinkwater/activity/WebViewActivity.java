/*
 * Shows a web page whose title and address both come from the starting intent's extras "title" and
 * "url".
 */
package com.pelrizo.drinkwater.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.natten.svmhpt.R;

/**
 * 用户协议与隐私协议：标题取 "title"，网页取 "url"。
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webview);
        // With a plain WebViewClient set, links open inside this view instead of being handed to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
