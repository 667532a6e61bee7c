// Stand-in for the one-key login SDK's BaseRequest (not served on Maven Central).
package com.sdk.base.framework.request;

import android.content.Context;

import com.sdk.base.framework.callback.Callback2;
import com.sdk.base.framework.config.EnvType;

public class BaseRequest<T> {
    protected String host = "";
    protected String hostUrl = "";

    public BaseRequest(Context context, Callback2<T> callback, EnvType envType) {
    }
}
