/*
 * Describes one gift consumption between two live members. The nested ConsumeGift can be turned
 * into a Gift for display through liveGift, and the helpers test who sent it and in which scene.
 */
package com.daltavia.model.live;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.CurrentMember;

public class GiftConsumeRecord extends BaseLiveModel {

    public class ConsumeGift extends BaseLiveModel {

        @SerializedName("id")
        public int gift_id;
        public String name;
        public int price;
        public int count = 1;
        public String icon_url;
        public boolean against;

        /**
         * Copies the gift fields but takes the count from the argument, not from this.count;
         * member and target on the new Gift stay null.
         */
        public Gift liveGift(int count) {
            Gift gift = new Gift();
            gift.gift_id = this.gift_id;
            gift.name = this.name;
            gift.price = this.price;
            gift.icon_url = this.icon_url;
            gift.count = count;
            gift.against = this.against;
            return gift;
        }
    }

    public String id;
    public LiveMember member;
    public LiveMember target;
    public ConsumeGift gift;
    public int count;
    public String desc;
    public String content;
    @SerializedName("scene_type")
    public String sceneType;

    // 消费对象是否是自己
    public boolean isMeSend(Context context) {
        // A null member returns false.
        return member != null && CurrentMember.mine(context).id.equals(member.member_id);
    }

    // 是否为视频邀请场景的消费
    public boolean isVideoConsume() {
        return "VideoInvite".equals(sceneType);
    }
}
