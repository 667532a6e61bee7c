/*
 * Models one conversation entry: the two members' conversation records, the relation between them,
 * its live status and a type parsed from JSON strings. The helper methods answer questions about
 * the other member. They check whether a given id is that member and whether the chat screen
 * should show a video call invite or message receipts. The invite check reads the current member
 * through the given context before it compares roles, sex and relation.
 */
package com.daltavia.model

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.elvavik.model.BaseModel
import com.elvavik.model.CurrentMember

class NewConversation : BaseModel() {

    var id = 0
    var room_id = 0
    var last_msg: String? = null
    var conversation_type: Type? = null
    var updated_at: String? = null
    var target_conversation: MemberConversation? = null
    var member_conversation: MemberConversation? = null
    var member_relation: RelationshipStatus? = null
    var live_status: LiveStatus? = null
    var qa = false
    var free_chat: Boolean = false
    var is_like: Boolean = false


    /**
     * Each constant keeps the same string twice: as its serialized name, which parsing matches,
     * and as value, for code that needs the raw text.
     */
    enum class Type constructor(val value: String) {
        @SerializedName("normal")
        NORMAL("normal"),

        @SerializedName("likes")
        LIKES_LIST("likes"),
        @SerializedName("like")
        LIKE("like"),
        @SerializedName("be_likeds")
        BE_LIKED_LIST("be_likeds"),
        @SerializedName("be_liked")
        BE_LIKED("be_liked"),

        /** 系统消息 */
        @SerializedName("system_msg")
        SYSTEM_MSG("system_msg"),

        @SerializedName("notification")
        /** 通知 */
        NOTIFICATION("notification"),

        @SerializedName("video_blind_date")
        /** 视频相亲请求 */
        VIDEO_BLIND_DATE("video_blind_date"),

        @SerializedName("recent_visitor")
        /** 最近访客 */
        RECENT_VISITOR("recent_visitor"),

        //音频相亲
        @SerializedName("audio_blind_date")
        AUDIO_BLIND_DATE("audio_blind_date")
    }

    enum class Action constructor(val value: Int) {
        CLOSE_CHAT(0),
        FREE_CHAT(1)
    }

    fun isCurrentType(type: Type): Boolean {
        return conversation_type == type
    }

    /**
     * Returns the other member only when its id equals targetId. A missing target conversation, a
     * missing member or a different id all give null.
     */
    fun isTargetMember(targetId: String): V2Member? {
        return target_conversation?.member?.let { if (it.id == targetId) target_conversation?.member else null }
    }

    fun targetMember(): V2Member? {
        return target_conversation?.let { it.member }
    }

    /**
     * 是否展示邀请视频电话按钮
     */
    fun canShowInviteVideoCallBtn(context: Context): Boolean {
        val currentMember = CurrentMember.mine(context)
        val isMeMatchmaker = currentMember.isMatchmaker
        // Matchmaker roles decide first. If only the current member is a matchmaker, the button
        // shows. A null target member counts as not a matchmaker here.
        if (isMeMatchmaker && target_conversation?.member?.is_matchmaker != true) {
            return true
        }
        // If only the other member is a matchmaker, the button shows too. If both are, it never
        // shows.
        if (!isMeMatchmaker && target_conversation?.member?.is_matchmaker == true) {
            return true
        }
        if (isMeMatchmaker && target_conversation?.member?.is_matchmaker == true) {
            return false
        }
        // This is reached only when neither side is a matchmaker. If the two members have the same
        // sex, the button is hidden.
        val sex = currentMember.sex
        if (sex == target_conversation?.member?.sex) {
            return false
        }
        // Otherwise any one of friendship, a sent request or a received request shows the button.
        // A null relation counts as none and gives false.
        val isFriend = member_relation?.is_friend == true
        val isInvited = member_relation?.is_request == true
        val isRequested = member_relation?.is_requested == true
        return isFriend || isInvited || isRequested
    }


    /**
     * True if the member in member_conversation is VIP, or if there is a friendship, a sent
     * request or a received request. Any null part counts as false.
     */
    fun canShowMessageReceipt(): Boolean {
        return member_conversation?.member?.vip == true
                || member_relation?.is_friend == true
                || member_relation?.is_request == true
                || member_relation?.is_requested == true
    }

}
