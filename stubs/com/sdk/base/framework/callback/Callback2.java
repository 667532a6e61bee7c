// Stand-in for the one-key login SDK's framework Callback2 (not served on Maven Central).
package com.sdk.base.framework.callback;

public interface Callback2<T> {
    void onSuccess(int result, String msg, int sub, T response, String seq);

    void onFailure(int result, int sub, String msg);
}
