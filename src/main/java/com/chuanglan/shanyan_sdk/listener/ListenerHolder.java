/*
 * Holds one ErrorListener in a static field. Constructing any instance replaces it for all
 * callers, and clearListener on any instance sets it to null, after which getListener returns
 * null.
 */
package com.chuanglan.shanyan_sdk.listener;

public class ListenerHolder {
    public static ErrorListener listener;

    public ListenerHolder(ErrorListener listener) {
        ListenerHolder.listener = listener;
    }

    public static ErrorListener getListener() {
        return listener;
    }

    public void clearListener() {
        listener = null;
    }
}
