/*
 * Holds one moment post as read by Gson, with its counters, author, images and video, plus an enum
 * giving each post state its wire string. isCurrMemberMoment compares the author's id with a given
 * member id.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class Moment extends BaseModel {
    @SerializedName("id")
    public String moment_id;
    public String content;
    public String status;
    public String time_desc;
    public int like_count;
    public int comment_count;
    public int read_count;
    public boolean is_like;
    public String cupid_id;
    public VideoAuth moment_video;
    public V2Member member;

    public ArrayList<MomentImage> moment_images = new ArrayList<>();
    public List<String> avatar_arr;

    /**
     * This returns false when member or member.id is null, so a null currMemberId never matches.
     */
    public boolean isCurrMemberMoment(String currMemberId) {
        return member != null && member.id != null && member.id.equals(currMemberId);
    }

    public enum Status {
        CHECKING("checking"),
        AVALIABLE("avaliable"),
        HIDE("hide");

        private String status;

        Status(String role) {
            this.status = role;
        }

        public String getValue() {
            return status;
        }
    }

}
