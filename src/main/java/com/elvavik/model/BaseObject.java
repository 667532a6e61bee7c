/*
 * Base for models filled from JSON. initWithJson keeps the raw JSON text in json and then hands
 * each key to the subclass's initParamWithJsonAndKey. toString and toJson serialize the whole
 * object with Gson, including the json field.
 */
package com.elvavik.model;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseObject implements MsgAttachment, Serializable {
    public String json;

    public abstract void initParamWithJsonAndKey(JSONObject jobj, String key) throws JSONException;

    public void initWithJson(JSONObject jobj) {
        // A null object is ignored, so json stays null and no fields change.
        if (jobj != null) {
            json = jobj.toString();
            for (Iterator<String> it = jobj.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    // Errors are caught per key, so one bad value is printed and skipped while the
                    // remaining keys are still applied.
                    initParamWithJsonAndKey(jobj, key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String toString() {
        return toJson(false);
    }

    public String toJson(boolean cacheCheck) {
        return new Gson().toJson(this);

    }
}
