/*
 * Keeps the context of a payment for analytics in one shared instance: payScene records which
 * screen the payment started from, and a short-lived "before event" records the action that led to
 * it. The two scene overloads work out payScene from a video room or a live room, and a null room
 * leaves the old scene in place. setBeforeEvent stamps the value with the current time.
 * getBeforeEvent falls back to OTHER once CommonDefine.TimeExtra.ONE_MINUTE has passed, so callers
 * set the event just before paying and read it soon after.
 */
package me.daltavia.growing

import com.daltavia.model.live.Room
import com.daltavia.model.live.VideoRoom
import com.elvavik.common.CommonDefine

class EventPaySuccessManager {

    companion object {
        val instance: EventPaySuccessManager = EventPaySuccessManager()
    }

    /**
     * Has no expiry, unlike beforeEvent: it keeps its last value until a scene overload or a
     * direct assignment replaces it.
     */
    var payScene: PayScene = PayScene.OTHER

    private var beforeEvent: BeforeEvent = BeforeEvent.OTHER
    /**
     * Starts at 0, so getBeforeEvent returns OTHER until setBeforeEvent is first called.
     */
    private var beforeEventTimeMills: Long = 0L

    // 60s 后无效
    fun getBeforeEvent(): BeforeEvent {
        val now = System.currentTimeMillis()
        // The comparison is strict, so a value read exactly ONE_MINUTE after it was set is still
        // returned.
        return if (now - beforeEventTimeMills > CommonDefine.TimeExtra.ONE_MINUTE)
            BeforeEvent.OTHER
        else
            this.beforeEvent
    }

    fun setBeforeEvent(value: BeforeEvent) {
        // The time is stamped here on every set, so setting the same event again restarts the
        // validity window.
        beforeEventTimeMills = System.currentTimeMillis()
        this.beforeEvent = value
    }

    enum class PayScene(var value: String) {
        PUBLIC_VIDEO_ROOM("三方视频页"),
        PRIVATE_VIDEO_ROOM("私密视频页"),
        PRIVATE_LIST("私密列表页"),
        PRIVATE_MIN_CALL_DIALOG("私密小弹窗"),
        SEVEN_BLIND_DATE("7人相亲"),
        SEVEN_VIDEO("7人交友"),
        AUDIO_ROOM("语音直播间"),
        TAB_ME("个人页"),
        CONVERSATION("私聊页"),
        MEMBER("个人详情页"),
        BLIND_DATE_MOMENT("相亲动态"),
        OTHER("其他"),
        SYSTEM_PUBLIC_DIALOG_CALL("系统公开弹窗呼叫页"),
        PUBLIC_DIALOG_CALL("红娘公开弹窗呼叫页")
    }

    fun scene(videoRoom: VideoRoom?) {
        videoRoom?.let {
            // A room with unvisible set counts as a private video room, and any other room counts
            // as public.
            payScene = if (videoRoom.unvisible) {
                PayScene.PRIVATE_VIDEO_ROOM
            } else {
                PayScene.PUBLIC_VIDEO_ROOM
            }
        }
    }

    fun scene(room: Room?) {
        room?.let {
            payScene = when {
                // SEVEN_BLIND_DATE is checked before VIDEO, and any mode matching neither falls
                // through to AUDIO_ROOM.
                room.isCurrentMode(Room.Mode.SEVEN_BLIND_DATE) -> PayScene.SEVEN_BLIND_DATE
                room.isCurrentMode(Room.Mode.VIDEO) -> PayScene.SEVEN_VIDEO
                else -> PayScene.AUDIO_ROOM
            }
        }
    }

    // 前置事件
    enum class BeforeEvent(var value: String) {
        APPLY_MIC("申请连麦"),
        INVITE_ME("房间内收到邀请"),
        CLICK_GIFT_BOX("点击礼物盒子"),
        PRIVATE_NO_ROSE("私密玫瑰不足倒计时"),
        CLICK_LIKED_ME("点击赞我的人"),
        APPLY_PRIVATE_VIDEO("申请私密"),
        ACCEPT_PRIVATE_INVITE("接受私密邀请"),
        ME_GO_BUY("个人页入口购买"),
        REQUEST_FRIEND("加好友"),
        OTHER("其他")
    }

}
