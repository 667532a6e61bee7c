/*
 * Holds one one-to-one video call between a caller and a receiver as read from JSON, plus helpers
 * that decide who operates the camera and who pays. Member ids are encrypted strings; getAllUids
 * and getNickName convert between them and int uids with AESUtil's MEMBER key. The billing rules
 * rest on free and payer_id: in a free call, participants who are not matchmakers operate the
 * camera; otherwise only the payer does.
 */
package com.daltavia.model.live;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.Logger;
import com.daltavia.model.Incomes;
import com.daltavia.utils.AESUtil;

public class VideoCall extends BaseLiveModel {

    public enum Status {
        @SerializedName("waiting") WAITING,
        @SerializedName("accept") ACCEPT,
        @SerializedName("refuse") REFUSE,
        @SerializedName("busy") BUSY,
        @SerializedName("cancel") CANCEL,
        @SerializedName("hung_up") HANG_UP
    }

    /**
     * toString lowercases the constant name, which gives the same strings as the SerializedName
     * values; for example, PRAISE becomes "praise".
     */
    public enum ScoreEnum {
        @SerializedName("non") NON,              // 默认未评分
        @SerializedName("criticize") CRITICIZE,  // 差评
        @SerializedName("praise") PRAISE;        // 好评

        @Override
        public String toString() {
            return super.toString().toLowerCase();
        }
    }

    public Status status;
    public @SerializedName("id") String call_id;
    public String push_url;
    public LiveMember caller;
    public LiveMember receiver;
    public String access_token;
    public String channel_id;
    public String payer_id; // 结算费用的ID
    public boolean free;
    public Incomes income;
    public long timestamp;
    public boolean camera;
    public int duration;
    public String relation = "你们同城";
    public int reduce_rose;

    /**
     * Returns [caller uid, receiver uid] only when both sides are set; otherwise returns an empty
     * array, so isInVideoCall is false.
     */
    public int[] getAllUids() {
        if (caller != null && receiver != null) {
            return new int[]{
                AESUtil.decryptInt(caller.member_id, AESUtil.KeyIv.MEMBER),
                AESUtil.decryptInt(receiver.member_id, AESUtil.KeyIv.MEMBER)};
        }
        return new int[0];
    }

    public LiveMember inVideoCall(String id) {
        if (caller != null && caller.member_id.equals(id)) {
            return caller;
        }
        if (receiver != null && receiver.member_id.equals(id)) {
            return receiver;
        }
        return null;
    }

    public boolean isReceiver(String id) {
        return receiver != null && receiver.member_id.equals(id);
    }

    public boolean isInVideoCall(int uid) {
        for (int video_uid : getAllUids()) {
            if (uid == video_uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encrypts the uid back into a member id and looks it up among the two participants; returns
     * null when neither matches.
     */
    public String getNickName(int uid) {
        String memberId = AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
        LiveMember member = inVideoCall(memberId);
        return member != null ? member.nickname : null;
    }

    /**
     * Returns the other participant when myMemberId belongs to a party who is also a camera
     * operator, and null otherwise.
     */
    public LiveMember getTargetCupid(String myMemberId) {
        LiveMember cupid = null;
        if (caller != null && receiver != null) {
            if (myMemberId.equals(caller.member_id) && isCameraOperator(myMemberId)) {
                cupid = receiver;
            } else if (myMemberId.equals(receiver.member_id) && isCameraOperator(myMemberId)) {
                cupid = caller;
            }
        }
        return cupid;
    }

    public LiveMember getOthers(Context context) {
        CurrentMember currentMember = CurrentMember.mine(context);
        LiveMember others = null;
        if (caller != null && caller.member_id.equals(currentMember.id)) {
            // 对方为接收方
            others = receiver;
        } else if (receiver != null && receiver.member_id.equals(currentMember.id)) {
            others = caller;
        }
        return others;
    }

    public boolean cameraIsOff(String memberId){
        if (isCameraOperator(memberId) && !camera){
            return true;
        }
        return false;
    }

    /**
     * Example: when free is false and payer_id is A, A is the operator and B is not; if free were
     * true, each participant who is not a matchmaker would be an operator.
     */
    public boolean isCameraOperator(String memberId) {
        LiveMember operator = inVideoCall(memberId);
        if (operator != null) {
            return (free && !operator.is_matchmaker) || isPayer(memberId);
        }
        return false;
    }

    public boolean isPayer(String memberId) {
        Logger.i("VideoRingActivity", "isPayer :: free = " + free + ", payer_id = " + payer_id);
        return !free && memberId != null && memberId.equals(payer_id);
    }

    /**
     * In a paid call, true for any non-null id other than payer_id, including ids not in the call;
     * a free call gives false.
     */
    public boolean isCollectFees(String memberId) {
        Logger.i("VideoRingActivity", "isCollectFees :: free = " + free + ", payer_id = " + payer_id);
        return !free && memberId != null && !memberId.equals(payer_id);
    }




}
