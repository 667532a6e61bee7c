// Stand-in for the one-key login SDK's OauthViewAdapter (not served on Maven Central): no carrier authentication here, so every request answers that one-key login is not available.
package com.sdk.mobile.oauth;

import android.content.Context;

import com.sdk.base.framework.callback.Callback2;
import com.sdk.base.framework.net.RequestHandle;

public class OauthViewAdapter {
    public static final int CODE_NOT_AVAILABLE = 100001;

    private <T> RequestHandle<T> notAvailable(Callback2<T> callback) {
        return new RequestHandle<>(() -> callback.onFailure(1, CODE_NOT_AVAILABLE, "one-key login is not available on this device"));
    }

    public <T> RequestHandle<T> requestAuthUrls(Context context, String mobile, int carrier, int serviceType, Callback2<T> callback) {
        return notAvailable(callback);
    }

    public <T> RequestHandle<T> requestAuthorise(Context context, String seq, String ot, String accessCode, int pattern, int net,
                                                 String phone, int serviceType, Callback2<T> callback) {
        return notAvailable(callback);
    }
}
