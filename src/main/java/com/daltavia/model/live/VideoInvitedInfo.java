/*
 * Gson model for received invite info, with the JSON id mapped to invite_info_id.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

public class VideoInvitedInfo extends BaseLiveModel {

    @SerializedName("id")
    public int invite_info_id;
    public LiveMember member;
    public String status;
    public String source;
}
