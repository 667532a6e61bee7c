/*
 * Club request or invite record. Its status stays a String, while the nested Status enum lists
 * four states that Gson maps from their lowercase wire strings.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;

public class TeamRequest extends BaseModel {
    public int id;
    public String member_id;
    public int team_id;
    public String team_name;
    public String avatar_url;
    public String status; // Status

    public enum Status {
        @SerializedName("waitting") WAITTING,
        @SerializedName("agree") ARGEE,
        @SerializedName("refuse") REFUSE,
        @SerializedName("success") SUCCESS;
    }
}
