/*
 * Gson model for a voice message; JSON "id" fills audio_id.
 */
package com.daltavia.model.msgs;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;

public class Audio extends BaseModel {
    @SerializedName("id")
    public int audio_id;

    public String content;//语音地址


}
