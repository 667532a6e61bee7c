/*
 * Gson model for an image message; JSON "id" fills image_id.
 */
package com.daltavia.model.msgs;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;

public class Image extends BaseModel {
    @SerializedName("id")
    public int image_id;

    public String content;//图片地址


}
