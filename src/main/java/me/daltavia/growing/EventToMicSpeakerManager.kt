/*
 * Remembers how the user got onto the mic so a later analytics call can report it. setOnMicType
 * stamps the value with the current time. getOnMicType returns OTHER when more than 120000 ms have
 * passed since then, or if nothing was ever set, because the timestamp starts at 0. A single
 * shared instance holds this state.
 */
package me.daltavia.growing

class EventToMicSpeakerManager {

    companion object {
        val instance: EventToMicSpeakerManager = EventToMicSpeakerManager()
    }

    private var onMicType: OnMicType = OnMicType.OTHER
    private var beforeEventTimeMills: Long = 0L

    /**
     * 获取上麦类型
     */
    fun getOnMicType(): OnMicType {
        val now = System.currentTimeMillis()

        // The window is 120000 ms, which is two minutes, and the comparison is strict. If set at
        // time t, a read at t+120000 still returns the type and a read at t+120001 returns OTHER.
        return if (now - beforeEventTimeMills > 120000)
            OnMicType.OTHER
        else
            onMicType
    }

    /**
     * 设置上麦类型
     */
    fun setOnMicType(value: OnMicType) {
        // Each set restarts the window, even when the type is unchanged.
        beforeEventTimeMills = System.currentTimeMillis()
        onMicType = value
    }

    /**
     * 上麦类型枚举
     */
    enum class OnMicType(var value: String) {

        OTHER("其他"), // 其他
        CUPID_PRIVATE_SMALL_DIALOG("红娘私密小弹窗"), // 红娘私密小弹窗
        SYSTEM_PRIVATE_SMALL_DIALOG("系统私密小弹窗"), // 系统私密小弹窗
        ROOM_IN_INVITE("房间内邀请"), // 房间内邀请
        RECEPTION("红娘接待"), // 红娘接待
        VIDEO_CALL_TO_PRIVATE("一对一转私密"), // 一对一转私密
        TWO_TOGETHER("两人一起"), // 两人一起
        SYSTEM_DIALOG_PUBLIC_CALL("系统公开弹窗呼"), // 系统公开弹窗呼
        TOP_FLOAT_INVITE_DIALOG("顶部悬浮邀请弹窗"), // 顶部悬浮邀请弹窗
        CUPID_DIALOG_PUBLIC_CALL("红娘公开弹窗呼"), // 红娘公开弹窗呼
        SEVEN_INVITE_DIALOG("七人场房间内邀请弹窗"), // 七人场房间内邀请弹窗
        AUDIO_APPLY_MIC("语音、七人申请连麦") // 语音、七人申请连麦

    }
}
