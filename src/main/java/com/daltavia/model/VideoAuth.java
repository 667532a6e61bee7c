/*
 * Video authentication data. The constructor hands a JSONObject to BaseObject's initWithJson, and
 * this class's per-key hook copies values for the keys it recognizes.
 */
package com.daltavia.model;

import com.elvavik.model.BaseObject;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAuth extends BaseObject {
    private static final long serialVersionUID = 1L;

    public String url;
    public String video_url;
    public String status;
    public int width;
    public int height;
    public String image_url;

    public VideoAuth(JSONObject jsonObject) {
        initWithJson(jsonObject);
    }

    @Override
    public void initParamWithJsonAndKey(JSONObject jsonObject, String key) throws JSONException {
        // Only the status and video_url keys are stored, as strings from optString. Other keys are
        // ignored here, so this method never sets url, width, height or image_url.
        String valueStr = jsonObject.optString(key);
        if ("status".equals(key)) {
            this.status = valueStr;
        } else if ("video_url".equals(key)) {
            this.video_url = valueStr;
        }
    }

    @Override
    public String toString() {
        return "VideoAuth [video_url=" + video_url + ", status=" + status + ",url=" + url + ",width=" + width
            + ",height=" + height + ",image_url=" + image_url + "]";
    }
}
