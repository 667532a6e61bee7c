/*
 * Answer payload whose JSON "id" key is read into answer_id, alongside its msg_id.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;

public class Answer extends BaseModel {

    public String content;

    @SerializedName("id")
    public int answer_id;

    public int msg_id;
}
