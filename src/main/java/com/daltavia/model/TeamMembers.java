/*
 * One member's entry in a club channel: role string, gag and disturb flags, status and profile.
 * Status is an enum that Gson maps from lowercase strings. Role keeps role as a plain String and
 * exposes each constant's lowercase string through getValue.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.daltavia.model.live.BaseLiveModel;

/**
 * 频道的成员列表
 */
public class TeamMembers extends BaseLiveModel {
    public String role;
    public boolean gag;
    public boolean disturb;
    public Status status; // normal正常, leave离开, remove移除
    public V2Member member;

    public enum Status {
        @SerializedName("normal") NORMAL,
        @SerializedName("leave") LEAVE,
        @SerializedName("remove") REMOVE;
    }

    public enum Role {
        OWNER("owner"),
        MANAGER("manager"),
        COMMON("common");

        private final String role;

        Role(String role) {
            this.role = role;
        }

        public String getValue() {
            return role;
        }
    }

}
