// Stand-in for the one-key login SDK's mobile pre-fetch manager (not served on Maven Central): no carrier here, so the pre-fetch answers a result without a success code.
package com.cmic.sso.sdk.b;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
    public void a(String appId, String appKey, long timeout, final b listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", 1).put("desc", "one-key login is not available on this device");
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.a(1, result));
    }
}
