/*
 * Adapts an OauthActivity to the OauthView interface by forwarding each call unchanged to the
 * wrapped activity. Code written against OauthView can therefore drive that activity's views,
 * progress display, dialog and finish.
 */
package com.sdk.mobile.auth;

import android.view.View;

import com.sdk.mobile.oauth.OauthView;
import com.sdk.mobile.ui.OauthActivity;

public class OauthActivityHandle implements OauthView {

    private OauthActivity activity;

    public OauthActivityHandle(OauthActivity activity) {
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
