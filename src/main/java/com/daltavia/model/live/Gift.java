/*
 * Holds one gift for sending or display, serialized as JSON through the base class. The setMember
 * and setTarget overloads copy a Member or LiveMember into a new V2Member, so sender and receiver
 * always end up as the same type.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;
import com.daltavia.model.Member;
import com.daltavia.model.V2Member;

public class Gift extends BaseLiveModel {

    @SerializedName("id")
    public int gift_id;
    public String name;
    public int price;
    public V2Member target;
    public V2Member member;
    public String icon_url;
    /**
     * Defaults to one, so a gift built without an explicit count is still a single item.
     */
    public int count = 1;
    public Integer[] counts;
    public int gift_count;
    public boolean against;
    public String desc;

    public String svgaName;
    public String svgaFilePath;

    public int soundResid;
    public String soundFilePath;

    public Gift() {

    }

    public Gift(int gift_id, int price) {
        this.gift_id = gift_id;
        this.price = price;
    }

    /**
     * True when the name contains either blind-date phrase; a null name returns false.
     */
    public boolean isBlindDateGift() {
        return name != null && (name.contains("上场相亲") || name.contains("私密相亲"));
    }

    public void setMember(Member member) {
        if (member != null) {
            V2Member m = new V2Member();
            m.id = member.member_id;
            m.nickname = member.nickname;
            m.sex = member.sex;
            m.age = member.age;
            m.avatar_url = member.avatar_url;
            m.avatar_status = member.avatarStatus();
            this.member = m;
        }
    }

    /**
     * Unlike the Member overload, this leaves avatar_status at the new V2Member's default because
     * LiveMember is not asked for it; a null argument keeps the previous member.
     */
    public void setMember(LiveMember member) {
        if (member != null) {
            V2Member m = new V2Member();
            m.id = member.member_id;
            m.nickname = member.nickname;
            m.sex = member.sex;
            m.age = member.age;
            m.avatar_url = member.avatar_url;
            this.member = m;
        }
    }

    public void setTarget(Member member) {
        if (member != null) {
            V2Member m = new V2Member();
            m.id = member.member_id;
            m.nickname = member.nickname;
            m.sex = member.sex;
            m.age = member.age;
            m.avatar_url = member.avatar_url;
            m.avatar_status = member.avatarStatus();
            this.target = m;
        }
    }

    /**
     * Same copy as setMember(LiveMember) but into target; avatar_status is not set and a null
     * argument is ignored.
     */
    public void setTarget(LiveMember member) {
        if (member != null) {
            V2Member m = new V2Member();
            m.id = member.member_id;
            m.nickname = member.nickname;
            m.sex = member.sex;
            m.age = member.age;
            m.avatar_url = member.avatar_url;
            this.target = m;
        }
    }
}
