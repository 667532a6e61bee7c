// Stand-in for the one-key login SDK's CallBack (not served on Maven Central).
package com.sdk.base.api;

public interface CallBack<T> {
    void onFailed(int type, int code, String msg);

    void onSuccess(int type, String msg, int status, T response, String seq);
}
