// Stand-in for the one-key login SDK's telecom AuthRequest (not served on Maven Central): no carrier authentication here, so every request fails with "not available".
package com.sdk.mobile.auth.ctc;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.framework.net.RequestHandle;
import com.sdk.mobile.oauth.OauthViewAdapter;

public class AuthRequest<T> {
    private final CallBack<T> callBack;

    public AuthRequest(Context context, int timeout, CallBack<T> callBack) {
        this.callBack = callBack;
    }

    private void notAvailable() {
        new RequestHandle<T>(() -> callBack.onFailed(1, OauthViewAdapter.CODE_NOT_AVAILABLE, "one-key login is not available on this device"));
    }

    public void requestToken(int serviceType) {
        notAvailable();
    }

    public void requestBySeq(String seq, boolean isAuthorize) {
        notAvailable();
    }

    public void requestAuth(String number, String token) {
        notAvailable();
    }

    public void requestAuthCode(int serviceType) {
        notAvailable();
    }
}
