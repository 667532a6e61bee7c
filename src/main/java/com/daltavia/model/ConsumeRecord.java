/*
 * Consumption record between a member and a target, with a nested gift that can be turned into a
 * live Gift.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.LiveMember;

public class ConsumeRecord extends BaseModel {
    public String id;
    public String desc;
    public String content;
    public int count;

    public LiveMember member;
    public LiveMember target;

    public ConsumeGift gift;

    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing ConsumeRecord.
     */
    public class ConsumeGift extends BaseModel {
        @SerializedName("id")
        public int gift_id;

        public String name;
        public int price;
        public String icon_url;

        /**
         * Copies id, name, price and icon into a new Gift and takes the count from the argument,
         * so liveGift(3) yields a Gift with count 3. The record's own count field is not used.
         */
        public Gift liveGift(int count) {
            Gift gift = new Gift();
            gift.gift_id = gift_id;
            gift.name = name;
            gift.price = price;
            gift.icon_url = icon_url;
            gift.count = count;
            return gift;
        }
    }
}
