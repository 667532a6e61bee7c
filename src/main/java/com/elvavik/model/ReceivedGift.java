/*
 * Fills a received-gift record from JSON one key at a time: "count" is read as an int, and a
 * "gift" object is turned into a Gift by Gson.
 */
package com.elvavik.model;

import com.google.gson.Gson;
import com.daltavia.model.live.Gift;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivedGift extends BaseObject {

    public String created_at;
    public int count;
    public Gift gift;

    ReceivedGift(JSONObject json) {
        initWithJson(json);
    }

    @Override
    public void initParamWithJsonAndKey(JSONObject json, String key) throws JSONException {
        String ret = json.optString(key);
        boolean isok = json.optBoolean(key);
        int ret1 = json.optInt(key);
        if ("count".equals(key)) {
            // optInt gives 0 when the value is missing or not numeric, so a bad count reads as
            // zero.
            this.count = ret1;
        } else if ("gift".equals(key)) {
            JSONObject obj = json.optJSONObject("gift");
            if (obj != null) {
                this.gift = new Gson().fromJson(obj.toString(), Gift.class);
            }
        }

    }


}
