/*
 * Member profile model filled from JSON, with helpers that classify the avatar url and build
 * location text. The location helpers stack: district text builds on city text, which builds on
 * province text, and that falls back to the plain location string. Two members are equal when
 * their member_id values match.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;
import com.elvavik.model.RelationshipProposal;
import com.elvavik.notification.utils.TextUtils;

public class Member extends BaseModel {
    public int age;
    public int height;
    public String nickname;
    @SerializedName("id")
    public String member_id;
    public boolean relation;
    public int sex;
    public String location;
    public String avatar_url;
    public int online;
    public boolean new_member;
    public boolean is_vip;
    public boolean is_matchmaker;
    public boolean is_follow;
    public boolean is_trump;
    @SerializedName("request")
    public boolean requests;
    public boolean match;
    public int blind_date_duration;
    public String video_url;
    public boolean auth_success;
    public boolean photo_auth;
    public boolean has_card;
    public String status;
    public boolean pay_fee;
    public int conversation_id;
    public ClientLocation current_location;
    public String[] tags;
    public String content;
    public String grade;
    public String salary;
    public String profession;
    public String marriage;
    public RelationshipProposal relationship_proposal;
    public boolean male_like;
    public boolean female_like;

    public boolean is_free_chat;
    public boolean vip;
    public int invite_count;

    public boolean has_purchase;
    public boolean has_rose;

    /**
     * Returns -2 for an empty url, 2 for a path containing /default/, 1 for one containing
     * @!checking, and 0 otherwise. The default check runs first, so a url containing both markers
     * gives 2.
     */
    public int avatarStatus() {
        if (TextUtils.isEmpty(avatar_url)) {
            return -2;
        } else {
            if (avatar_url.contains("/default/")) {
                return 2;
            }
            if (avatar_url.contains("@!checking")) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only member_id; a null member_id on either member throws NullPointerException.
        return obj != null && obj instanceof Member && ((Member) obj).member_id.equals(member_id);
    }

    /**
     * Prefers the current_location province, then location, and never returns null: with both
     * missing it gives an empty string.
     */
    public String getLocationWithProvince() {
        if (current_location != null && !TextUtils.isEmpty(current_location.getProvince())) {
            return current_location.getProvince();
        }
        return TextUtils.isEmpty(location) ? "" : location;
    }

    public String getLocationWithCity() {
        String locationText = getLocationWithProvince();
        if (current_location != null && !TextUtils.isEmpty(current_location.getCity())) {
            // Skips the city when it equals the text built so far, so province 上海 with city 上海
            // yields 上海 once, while 广东 with 广州 gives 广东广州.
            if (!current_location.getCity().equals(locationText))
                locationText += current_location.getCity();
        }
        return locationText;
    }

    /**
     * Appends the district with no separator, so 广东广州 plus 天河区 gives 广东广州天河区.
     */
    public String getLocationWithDistrict() {
        String loca = getLocationWithCity();
        if (current_location != null && !TextUtils.isEmpty(current_location.getDistrict()))
            loca += current_location.getDistrict();
        return loca;
    }

}
