/*
 * Builds a WebView in code, loads the "address" extra when present and records a page view. Back
 * walks the web history before leaving the screen.
 */
package com.elvavik.sobot;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvavik.utils.StatUtil;

/**
 * Customer service: the chat page whose address the caller passes, in a web view.
 */
public class SobotMainActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of opening an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String address = getIntent().getStringExtra("address");
        // Without an address the screen still opens, but blank.
        if (!TextUtils.isEmpty(address)) {
            webView.loadUrl(address);
        }
        StatUtil.viewPage(this, "page_customer_service");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes its own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
