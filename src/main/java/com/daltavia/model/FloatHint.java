/*
 * Floating hint payload with member display details; the JSON id key is read into member_id as a
 * string.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;

public class FloatHint extends BaseModel {

    public String avatar_url;
    public String content;

    @SerializedName("id")
    public String member_id;
    public int sex;
    public int age;
    public String location;
    public String nickname;
    public int height;
    public int online;
}
