package com.elvavik.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push payload: its type, the content (an id or an object as JSON text), the text shown and
 * the send time in milliseconds.
 */
public class PushMsg extends BaseObject {
    /**
     * Fixed so serialized messages stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    public String type;
    public String action;
    public String content = "";
    public String desc = "";
    public long timestamp;

    public PushMsg(JSONObject jobj) {
        initWithJson(jobj);
    }

    /**
     * True when the message was sent more than the given milliseconds ago; a message without a
     * send time never counts as out of date.
     */
    public boolean outDate(long millis) {
        // A timestamp of 0 or less never counts; e.g. sent 10 minutes ago with millis of 5 minutes
        // gives true.
        return timestamp > 0 && System.currentTimeMillis() - timestamp > millis;
    }

    @Override
    public void initParamWithJsonAndKey(JSONObject jobj, String key) throws JSONException {
        // Unknown keys are ignored; content and desc stay "" when absent.
        if ("type".equals(key)) {
            type = jobj.getString(key);
        } else if ("action".equals(key)) {
            action = jobj.getString(key);
        } else if ("content".equals(key)) {
            content = jobj.getString(key);
        } else if ("desc".equals(key)) {
            desc = jobj.getString(key);
        } else if ("timestamp".equals(key)) {
            timestamp = jobj.getLong(key);
        }
    }
}
