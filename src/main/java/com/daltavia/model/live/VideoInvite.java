/*
 * Gson model for a video invite. The JSON id becomes the int video_invite_id, and pay_fee decodes
 * the no_pay, paid and free strings.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

public class VideoInvite extends BaseLiveModel {

    public enum PayFee {
        @SerializedName("no_pay") NO_PAY, @SerializedName("paid") PAID, @SerializedName("free") FREE
    }

    @SerializedName("id")
    public int video_invite_id;
    public LiveMember member;
    public ExperienceCards card;
    public String status;
    public PayFee pay_fee;
    public String source;

}
