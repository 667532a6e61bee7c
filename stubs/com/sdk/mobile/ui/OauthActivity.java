// Stand-in for the one-key login SDK's OauthActivity (not served on Maven Central): the auth page with its progress dialog.
package com.sdk.mobile.ui;

import android.app.Activity;
import android.app.ProgressDialog;

public class OauthActivity extends Activity {
    private ProgressDialog progress;

    public String getOauthData() {
        return getIntent().getStringExtra("oauthData");
    }

    public void showProgress() {
        if (progress == null) progress = new ProgressDialog(this);
        progress.show();
    }

    public void dismissDialog() {
        if (progress != null) progress.dismiss();
    }
}
