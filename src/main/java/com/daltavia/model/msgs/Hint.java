/*
 * Gson model for a reminder holding male and female wording; getContent picks one by comparing the
 * target with the signed-in member.
 */
package com.daltavia.model.msgs;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;

/**
 * 消息提醒
 */

public class Hint extends BaseModel {
    @SerializedName("id")
    public int hint_id;
    public String male_content;
    public String female_content;

    public String getContent(Context context, String target_id) {
        CurrentMember currentMember = CurrentMember.mine(context);
        // An empty target means the member's own gender decides; otherwise female_content only
        // when target_id equals the member id, e.g. "42" vs "42", else male_content.
        if (TextUtils.isEmpty(target_id)) {
            return currentMember.isFemale() ? female_content : male_content;
        } else {
            return target_id.equals(currentMember.id) ? female_content : male_content;
        }
    }


}
