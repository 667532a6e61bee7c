/*
 * Gson model of one room management role. SerializedName maps the JSON strings "manager", "normal"
 * and "cancel" onto the enum constants, and Room.isAdmin reads status.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 房间管理角色
 * </p>
 */

public class RoomRole extends BaseLiveModel {

    public enum Role {
        @SerializedName("manager") MANAGER
    }

    public enum Status {
        @SerializedName("normal") NORMAL, @SerializedName("cancel") CANCEL
    }

    public String member_id;
    public Role role;
    public Status status;
    public boolean is_gag;
}
