/*
 * Follow relation: the JSON id becomes follow_id, stored with both member ids and the follower's
 * Member.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;

public class Follow extends BaseModel {
    @SerializedName("id")
    public int follow_id;

    public String member_id;

    public String follower_id;

    public Member follower;
}
