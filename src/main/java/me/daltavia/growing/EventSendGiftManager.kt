/*
 * Reports successful gift sends in two phases. beforeSend stores the scene object and a GiftTarget
 * copy of the recipient. afterSend then branches on the scene's runtime type to pick a
 * GiftSceneType and format the names of the recipient and the current member, and passes them to
 * StatUtil.gioEventSendGiftSuccess. The other two afterSend overloads convert their input into a
 * Gift and delegate. afterSend never clears the stored state, so a later send without a new
 * beforeSend is reported against the previous scene and target.
 */
package me.daltavia.growing

import android.content.Context
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.daltavia.model.Member
import com.daltavia.model.NewConversation
import com.daltavia.model.Team
import com.daltavia.model.V2Member
import com.daltavia.model.live.ExpressionFavorMessage
import com.daltavia.model.live.Gift
import com.daltavia.model.live.GiftConsumeRecord
import com.daltavia.model.live.LiveMember
import com.daltavia.model.live.Room
import com.daltavia.model.live.VideoRoom
import com.daltavia.view.SendGiftsView

/**
 * 送礼事件上报
 * */
class EventSendGiftManager {

    companion object {
        const val TAG = "EventSendGiftManager"
        val instance = EventSendGiftManager()
    }

    /**
     * Holds only the id, sex and is_matchmaker copied from the recipient, not the member object
     * itself.
     */
    var target: GiftTarget? = null
    /**
     * Typed Any: afterSend reports only VideoRoom, Room, NewConversation, Team or V2Member, and
     * ignores any other type without a report.
     */
    var scene: Any? = null

    fun beforeSend(scene: Any?, target: V2Member?) {
        // A null scene or target keeps the earlier scene and target rather than clearing them, so
        // afterSend may still report with the old pair.
        if (scene == null || target == null) {
            return
        }
        this.scene = scene
        this.target = GiftTarget().also {
            // V2Member supplies id, while the Member and LiveMember overloads read member_id
            // instead.
            it.id = target.id
            it.sex = target.sex
            it.is_matchmaker = target.is_matchmaker
        }
    }

    fun beforeSend(scene: Any?, target: Member?) {
        if (scene == null || target == null) {
            return
        }
        this.scene = scene
        this.target = GiftTarget().also {
            it.id = target.member_id
            it.sex = target.sex
            it.is_matchmaker = target.is_matchmaker
        }
    }

    fun beforeSend(scene: Any?, target: LiveMember?) {
        if (scene == null || target == null) {
            return
        }
        this.scene = scene
        this.target = GiftTarget().also {
            it.id = target.member_id
            it.sex = target.sex
            it.is_matchmaker = target.is_matchmaker
        }
    }

    fun afterSend(context: Context, gift: Gift) {
        Logger.d(TAG, "\n\ntarget:$target,\nscene:$scene\ngift:$gift")
        // Local copies let the nullable mutable properties be smart-cast and stop the values from
        // changing partway through the call.
        val scene = scene
        val target = target
        if (scene == null || target == null) {
            return
        }
        // The sender is the logged-in member, wrapped in GiftTarget the same way so both names are
        // formatted alike.
        val sender = CurrentMember.mine(context)
        when (scene) {
            // 私密页、公开视频页
            is VideoRoom -> {
                // unvisible selects PRIVATE_VIDEO over VIDEO, as in the pay-scene mapping. This
                // branch shows no debug toast, unlike the other branches.
                val sceneName = if (scene.unvisible) SendGiftsView.GiftSceneType.PRIVATE_VIDEO else SendGiftsView.GiftSceneType.VIDEO
                // Room-type scenes pass the scene to toString, while conversation, team and member
                // scenes use toStringStr.
                val targetName = target.toString(scene)
                val senderName = GiftTarget(sender).toString(scene)
                StatUtil.gioEventSendGiftSuccess(sceneName, targetName, senderName, gift)
            }
            // 语音、7人、相亲
            is Room -> {
                // The order matters: VIDEO is tested first, then SEVEN_BLIND_DATE, then
                // AUDIO_BLIND_DATE, and any other mode is reported as AUDIO.
                val sceneName = when {
                    scene.isCurrentMode(Room.Mode.VIDEO) -> SendGiftsView.GiftSceneType.AUDIO_SEVEN // 7人交友
                    scene.isCurrentMode(Room.Mode.SEVEN_BLIND_DATE) -> SendGiftsView.GiftSceneType.AUDIO_SEVEN_BLIND_DATE // 7人相亲
                    scene.isCurrentMode(Room.Mode.AUDIO_BLIND_DATE) -> SendGiftsView.GiftSceneType.AUDIO_BLIND_DATE // 语音直播相亲
                    else -> SendGiftsView.GiftSceneType.AUDIO
                }
                val targetName = target.toString(scene)
                val senderName = GiftTarget(sender).toString(scene)
                StatUtil.gioEventSendGiftSuccess(sceneName, targetName, senderName, gift)

                // In debug model the toast is shown in addition to the report.
                if (CommonUtils.isDebugModel()) {
                    Toast.makeText(context, "$sceneName,$senderName 送 $targetName,${gift.name}x${gift.count}", Toast.LENGTH_LONG).let {
                        it.show()
                        VdsAgent.showToast(it)
                    }
                }
            }
            // 会话
            is NewConversation -> {
                val sceneName = SendGiftsView.GiftSceneType.CONVERSATION
                val targetName = target.toStringStr()
                val senderName = GiftTarget(sender).toStringStr()
                StatUtil.gioEventSendGiftSuccess(sceneName, targetName, senderName, gift)

                if (CommonUtils.isDebugModel()) {
                    Toast.makeText(context, "$sceneName,$senderName 送 $targetName,${gift.name}x${gift.count}", Toast.LENGTH_LONG).let {
                        it.show()
                        VdsAgent.showToast(it)
                    }
                }
            }
            // 群聊
            is Team -> {
                val sceneName = SendGiftsView.GiftSceneType.TEAM_CONVERSATION
                val targetName = target.toStringStr()
                val senderName = GiftTarget(sender).toStringStr()
                StatUtil.gioEventSendGiftSuccess(sceneName, targetName, senderName, gift)

                if (CommonUtils.isDebugModel()) {
                    Toast.makeText(context, "$sceneName,$senderName 送 $targetName,${gift.name}x${gift.count}", Toast.LENGTH_LONG).let {
                        it.show()
                        VdsAgent.showToast(it)
                    }
                }
            }
            // 个人主页
            is V2Member -> {
                val sceneName = SendGiftsView.GiftSceneType.MEMBER
                val targetName = target.toStringStr()
                val senderName = GiftTarget(sender).toStringStr()
                StatUtil.gioEventSendGiftSuccess(sceneName, targetName, senderName, gift)

                if (CommonUtils.isDebugModel()) {
                    Toast.makeText(context, "$sceneName,$senderName 送 $targetName,${gift.name}x${gift.count}", Toast.LENGTH_LONG).let {
                        it.show()
                        VdsAgent.showToast(it)
                    }
                }
            }
        }
    }

    /**
     * 语音互动礼物送出后上报
     */
    fun afterSend(context: Context, gift: ExpressionFavorMessage.ExpressionFavorGift, giftName: String) {
        Logger.d(TAG, "\n\nscene:${scene}\ntarget:${target},\ngift:$gift")
        // Builds a Gift from the interaction gift so that the main afterSend can report it with
        // the scene and target already stored.
        val trans = Gift().also {
            it.gift_id = gift.gift_id
            it.count = gift.gift_count
            // This derives a unit price from the total. For example, rose_count 50 with gift_count
            // 5 gives price 10, and a gift_count of 0 or less divides by 1 so the total is used as
            // the price.
            it.price = gift.rose_count / (if (gift.gift_count > 0) gift.gift_count else 1)
            it.name = giftName
        }
        afterSend(context, trans)
    }

    /**
     * 礼物消费记录送出后上报
     */
    fun afterSend(context: Context, consumeRecord: GiftConsumeRecord, giftName: String) {
        Logger.d(TAG, "\n\nscene:${scene}\ntarget:${target},\ngift:${consumeRecord.gift}")
        // The count comes from the consume record, not from its gift, while the price comes from
        // the record's gift and the name from the parameter.
        val trans = consumeRecord.gift.let { oldGift ->
            Gift().also {
                it.gift_id = oldGift.gift_id
                it.count = consumeRecord.count
                it.price = oldGift.price
                it.name = giftName
            }
        }
        afterSend(context, trans)
    }

}
