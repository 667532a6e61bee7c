// Stand-in for the one-key login SDK's telecom OauthActivityHandle (not served on Maven Central): the auth page seen as an OauthView.
package com.sdk.mobile.auth.ctc;

import android.view.View;

import com.sdk.mobile.oauth.OauthView;
import com.sdk.mobile.ui.ctc.OauthActivityCtc;

public class OauthActivityHandle implements OauthView {
    private final OauthActivityCtc activity;

    public OauthActivityHandle(OauthActivityCtc activity) {
        this.activity = activity;
    }

    @Override
    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    @Override
    public String getOauthData() {
        return activity.getOauthData();
    }

    @Override
    public void showProgress() {
        activity.showProgress();
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public void dismissDialog() {
        activity.dismissDialog();
    }
}
