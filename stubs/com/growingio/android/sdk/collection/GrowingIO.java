// Stand-in for GrowingIO's GrowingIO (not served on Maven Central): accepts events and variables and sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    /**
     * The application and configuration are ignored and one shared instance comes back, so nothing
     * is started or tracked, unlike GrowingIO's SDK.
     */
    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO track(String eventId) {
        return this;
    }

    public GrowingIO track(String eventId, JSONObject variables) {
        return this;
    }

    public GrowingIO setPageName(Activity activity, String name) {
        return this;
    }

    public GrowingIO setPageVariable(Object page, String key, Object value) {
        return this;
    }

    public GrowingIO setUserId(String userId) {
        return this;
    }

    public GrowingIO clearUserId() {
        return this;
    }

    public GrowingIO setPeopleVariable(JSONObject variables) {
        return this;
    }

    public GrowingIO setVisitor(JSONObject variables) {
        return this;
    }
}
