// Stand-in for the one-key login SDK's unicom pre-fetch entry point (not served on Maven Central): no carrier here, so the pre-fetch fails with "not available".
package com.sdk.mobile.manager;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.framework.net.RequestHandle;
import com.sdk.mobile.oauth.OauthViewAdapter;

public class c {
    private static final c INSTANCE = new c();

    public static c a(Context context) {
        return INSTANCE;
    }

    public <T> void a(int serviceType, int timeout, CallBack<T> callBack) {
        new RequestHandle<T>(() -> callBack.onFailed(1, OauthViewAdapter.CODE_NOT_AVAILABLE, "one-key login is not available on this device"));
    }
}
