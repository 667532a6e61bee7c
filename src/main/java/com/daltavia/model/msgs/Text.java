/*
 * Gson model for a text message; JSON "id" fills text_id.
 */
package com.daltavia.model.msgs;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;

public class Text extends BaseModel {
    @SerializedName("id")
    public int text_id;
    public String content;
}
