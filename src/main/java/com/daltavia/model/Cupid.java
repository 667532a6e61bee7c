/*
 * Cupid profile model that wraps a Member, with a readable toString and a helper for the member's
 * first tags.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class Cupid extends BaseModel {
    public String status;
    @SerializedName("id")
    public String cupid_id;
    public int score;
    public String tag;
    public boolean has_conversation;
    @SerializedName("wechat_no")
    public String wechatNo;
    public String wechat;
    public Member member;
    public String video_url;


    @Override
    public String toString() {
        // Prints cupid_id under the label id, matching the JSON key it is read from.
        return "Cupid{id=" + cupid_id + ", member=" + member + ", video_url='" + video_url + '\'' + ", tag='" + tag + "', score=" + score + "}";
    }

    @NotNull
    public List<String> getShortTags() {
        List<String> tags = new ArrayList<>();
        if (member != null && member.tags != null) {
            for (int i = 0; i < member.tags.length; i++) {
                if (i < 4) {
                    tags.add(member.tags[i]);
                } else {
                    break;
                }
            }
        }
        return tags;
    }

}
