/*
 * Holds a gift recipient's id, sex and matchmaker flag, and turns them into short Chinese labels:
 * on stage or off stage, then a matchmaker role or a gender. The two room overloads look the id up
 * among that room's stage members. They can also set is_matchmaker as a side effect, and once it
 * is true it stays true, so later calls, toStringStr included, see the updated flag.
 */
package me.daltavia.growing

import com.elvavik.model.CurrentMember
import com.daltavia.model.V2Member
import com.daltavia.model.live.LiveMember
import com.daltavia.model.live.Room
import com.daltavia.model.live.VideoRoom

class GiftTarget {
    var id: String? = null
    var sex = 0
    var is_matchmaker = false
    override fun toString(): String {
        return "GiftTarget:$id,$sex,$is_matchmaker"
    }

    fun toString(videoRoom: VideoRoom): String {
        val targetInStage = videoRoom.inVideoRoom(id)
        val targetStr = if (targetInStage != null) "台上" else "台下"
        /* 目标不是红娘且在台上时，判断目标用户ID是否与 videoRoom.member 的ID一致 */
        if (!is_matchmaker && targetInStage != null) {
            // A stage member counts as matchmaker when its member_id equals the room member's.
            // Otherwise the nickname check below decides.
            is_matchmaker =
                videoRoom.member != null && targetInStage.member_id == videoRoom.member.member_id
            /* 否则判断昵称中是否包含 红娘 或者 月老 */
            if (!is_matchmaker && targetInStage.nickname != null) {
                is_matchmaker =
                    targetInStage.nickname!!.contains("红娘") || targetInStage.nickname!!
                        .contains("月老")
            }
        }
        return when (is_matchmaker) {
            // Sex 1 picks the first word and any other value picks the second. For example, sex 0,
            // off stage, not a matchmaker gives "台下男".
            true -> "$targetStr${if (sex == 1) "红娘" else "月老"}"
            false -> "$targetStr${if (sex == 1) "女" else "男"}"
        }
    }

    fun toString(room: Room): String {
        val targetInStage = room.getStageMember(id)
        val targetStr = if (targetInStage != null) "台上" else "台下"
        /* 目标不是红娘且在台上时，判断目标用户ID是否与 room.presenter 的ID一致 */
        if (!is_matchmaker && targetInStage != null) {
            // Same rule as the video-room overload, with room.presenter as the reference member.
            is_matchmaker =
                room.presenter != null && targetInStage.member_id == room.presenter.member_id
            /* 否则判断昵称中是否包含 红娘 或者 月老 */
            if (!is_matchmaker && targetInStage.nickname != null) {
                is_matchmaker =
                    targetInStage.nickname!!.contains("红娘") || targetInStage.nickname!!
                        .contains("月老")
            }
        }
        return when (is_matchmaker) {
            true -> "$targetStr${if (sex == 1) "红娘" else "月老"}"
            false -> "$targetStr${if (sex == 1) "女" else "男"}"
        }
    }

    /**
     * Omits the stage prefix and reads the flag as it stands, with no room lookup.
     */
    fun toStringStr(): String {
        return when (is_matchmaker) {
            true -> (if (sex == 1) "红娘" else "月老")
            false -> (if (sex == 1) "女" else "男")
        }
    }

    constructor()

    /**
     * Copies the current member's fields.
     */
    constructor(me: CurrentMember) {
        id = me.id
        sex = me.sex
        is_matchmaker = me.isMatchmaker
    }
}
