// Stand-in for the one-key login SDK's OauthView (not served on Maven Central).
package com.sdk.mobile.oauth;

import android.view.View;

public interface OauthView {
    View findViewById(int id);

    String getOauthData();

    void showProgress();

    void finish();

    void dismissDialog();
}
