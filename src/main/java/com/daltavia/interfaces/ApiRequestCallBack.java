/*
 * Request lifecycle hooks, typed by the result that onSuccess receives.
 */
package com.daltavia.interfaces;

public interface ApiRequestCallBack<T> {
    void onStart();

    void onSuccess(T object);

    void onError(String error);

    void onEnd();
}
