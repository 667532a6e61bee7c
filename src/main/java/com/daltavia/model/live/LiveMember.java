/*
 * Profile of a member in a live room, filled from JSON with id mapped to member_id. The three
 * location getters build on each other: province first, then the city appended, then the district
 * appended.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.ClientLocation;

import java.util.List;

public class LiveMember extends BaseLiveModel {
    @SerializedName("id")
    public String member_id;
    public String nickname;
    public boolean is_matchmaker;
    public boolean is_trump;
    public boolean is_vip;
    public String avatar_url;
    public String location;
    public String grade;
    public String marriage;
    public int avatar_status;
    public int age;
    public int conversation_id;
    public int sex;
    public boolean vip;
    public List<String> tags;
    public String profession;
    public int height;
    public String content;
    public String salary;
    public ClientLocation current_location;
    public int online;
    public int rose_count;
    public boolean is_free_chat;
    public boolean relation;
    public boolean is_follow;
    public String live_name;

    /**
     * Prefers the province from current_location; otherwise falls back to location, returning an
     * empty string instead of a null or empty location.
     */
    public String getLocationWithProvince() {
        if (current_location != null && !TextUtils.isEmpty(current_location.getProvince())) {
            return current_location.getProvince();
        } else {
            if (TextUtils.isEmpty(location)) {
                return "";
            }
            return location;
        }
    }

    /**
     * Appends the city only when it differs from the province text, so province A with city A
     * stays A, while city B gives AB.
     */
    public String getLocationWithCity() {
        String loca = getLocationWithProvince();
        if (current_location != null && !TextUtils.isEmpty(current_location.getCity())
                && !current_location.getCity().equals(loca)) {
            loca += current_location.getCity();
            return loca;
        } else {
            return loca;
        }
    }

    /**
     * Appends the district whenever it is present, without the duplicate check used for the city.
     */
    public String getLocationWithDistrict() {
        String loca = getLocationWithCity();
        if (current_location != null && !TextUtils.isEmpty(current_location.getDistrict())) {
            loca += current_location.getDistrict();
            return loca;
        } else {
            return loca;
        }
    }
}
