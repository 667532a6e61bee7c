/*
 * Gson model for a video blind-date request between an initiator and a target, with the status
 * decoded from the JSON strings listed in Status. The two helpers tell which side, if either, a
 * member id belongs to.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

public class VideoBlindDateRequest extends BaseLiveModel {

    public enum Status {
        @SerializedName("waiting") WAITING,
        @SerializedName("accept") ACCEPT,
        @SerializedName("refuse") REFUSE,
        @SerializedName("cancel") CANCEL,
        @SerializedName("cupid_rest") CUPID_REST,   // 红娘不在线
        @SerializedName("rose_no_enough") ROSE_NO_ENOUGH,
        @SerializedName("fail") FAIL,
        @SerializedName("time_out") TIME_OUT
    }

    public LiveMember initiator;
    public LiveMember target;
    public VideoRoom video_room;
    public Status status;
    public String id;
    public long timestamp;
    public int uniq_id;

    /**
     * False when initiator is null; a null memberId never matches because the stored id is the
     * receiver of equals.
     */
    public boolean isInitiator(String memberId) {
        return initiator != null && initiator.member_id.equals(memberId);
    }

    /**
     * Checks the initiator before the target, so an id held by both returns the initiator; returns
     * null when neither matches.
     */
    public LiveMember inVideoBlindData(String memberId) {
        if (initiator != null && initiator.member_id.equals(memberId)) {
            return initiator;
        }
        if (target != null && target.member_id.equals(memberId)) {
            return target;
        }
        return null;
    }

}
