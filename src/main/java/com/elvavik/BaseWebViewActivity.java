package com.elvavik;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elvavik.sdk.Config;
import com.tianliani.widget.MiWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for the web page screens: the web view, its progress bars, the page url and the headers
 * that the app's own pages read.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    protected Context context;
    protected String url;
    protected MiWebView mCurrentWebView;
    protected ProgressBar mTopProgressBar, mLoadingProgressBar;
    /**
     * Filled in onCreate; subclasses read them only after calling super.onCreate.
     */
    protected final Map<String, String> additionalHttpHeaders = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        additionalHttpHeaders.put("ApiKey", Config.getMiApiKey(this));
        additionalHttpHeaders.put("supportWx", String.valueOf(Config.isSupportWx(this)));
        // Sent as fixed text, not read from the installed package.
        additionalHttpHeaders.put("app_versionCode", "132");
    }

    @Override
    protected void getDataWithRefresh() {
        // Refresh does nothing until a subclass sets mCurrentWebView.
        if (mCurrentWebView != null) {
            mCurrentWebView.reload();
        }
    }

    /**
     * Shows the page's loading progress in the top bar until it completes.
     */
    class BaseWebClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mTopProgressBar != null) {
                mTopProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load reports less.
                mTopProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
