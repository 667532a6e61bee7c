/*
 * Models one blind-date session parsed from JSON and answers who takes part. getRole classifies an
 * id as guest or VIP, getAllMembers gathers guest, VIPs and suitor into one list, and
 * isBlindMember checks that list against the signed-in member. totalTime formats the duration for
 * display.
 */
package com.daltavia.model.live;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;

import java.util.ArrayList;
import java.util.List;

public class BlindDate extends BaseLiveModel {
    public enum BlindDateRole {
        PRESENTER(0, "presenter", "主持人"),
        GUEST(1, "guest", "嘉宾"),
        VIP(2, "vip", "贵宾"),
        SUITOR(3, "suitor", "爆灯");

        public final int intValue;
        public final String strValue;
        public final String label;

        BlindDateRole(int intValue, String strValue, String label) {
            this.intValue = intValue;
            this.strValue = strValue;
            this.label = label;
        }

        /**
         * Linear search by intValue; any unknown value, such as 7, falls back to VIP rather than
         * null.
         */
        public static BlindDateRole parse(int value) {
            for (BlindDateRole role : new BlindDateRole[]{PRESENTER, GUEST, VIP, SUITOR}) {
                if (role.intValue == value) {
                    return role;
                }
            }
            return VIP;
        }
    }

    @SerializedName("id")
    public String blind_date_id;
    public String room_id;
    public LiveMember member;
    public List<LiveMember> vips;
    public LiveMember suitor;
    public LiveMember winner;
    public String status;
    public String created_at;
    public long duration = 0;      // 持续时间，单位：秒
    public String replay_url;
    public boolean record_upload = true;

    /**
     * Converts seconds to milliseconds for the formatter, so 90 becomes 90000; zero or a negative
     * value gives an empty string.
     */
    public String totalTime() {
        return duration > 0L ? CommonUtils.milisecToTime(duration * 1000L) : "";
    }

    /**
     * Returns only GUEST, VIP or null. The guest check wins if the id is also among the VIPs, and
     * member_id must not be null because equals is called on it.
     */
    public BlindDateRole getRole(String member_id) {
        BlindDateRole role = null;
        if (member != null && member_id.equals(member.member_id)) {
            role = BlindDateRole.GUEST;
        } else if (vips != null) {
            for (LiveMember m : vips) {
                if (member_id.equals(m.member_id)) {
                    return BlindDateRole.VIP;
                }
            }
        }
        return role;
    }

    /**
     * Order is guest, then VIPs, then suitor; winner is never added.
     */
    public List<LiveMember> getAllMembers() {
        List<LiveMember> members = new ArrayList<>();
        if (member != null) {
            members.add(member);
        }
        if (vips != null) {
            members.addAll(vips);
        }
        if (suitor != null) {
            members.add(suitor);
        }
        return members;
    }

    public boolean isBlindMember(Context context) {
        CurrentMember currentMember = CurrentMember.mine(context);
        List<LiveMember> members = getAllMembers();
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                if (currentMember.id.equals(members.get(i).member_id))
                    return true;
            }
            return false;
        }
        return false;
    }
}
