/*
 * Receives a numeric error code and its message; ListenerHolder keeps the current one.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface ErrorListener {
    void onError(int code, String errorMessage);
}
