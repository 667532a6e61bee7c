/*
 * Process-wide map from string keys to ViewHandlers, created lazily and thread-safely through the
 * holder-class idiom. register overwrites any handler already stored under the same key.
 */
package com.chuanglan.shanyan_sdk.listener;

import java.util.HashMap;

public class ListenerRegistry {
    HashMap<String, ViewHandler> listeners = new HashMap<>();
    HashMap<String, ViewHandler> pending = new HashMap<>();
    private static class Holder {
        public static final ListenerRegistry INSTANCE = new ListenerRegistry();
    }

    private ListenerRegistry() {

    }

    public static ListenerRegistry getInstance() {
        return Holder.INSTANCE;
    }

    public void register(String key, ViewHandler handler) {
        listeners.put(key, handler);

    }

    public void reset() {
    }

    /**
     * Returns the map itself, so a caller's changes alter the registry directly.
     */
    public HashMap<String, ViewHandler> getListeners() {
        return listeners;
    }
}
