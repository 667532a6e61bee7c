/*
 * Invite dialog message. isCurrentType compares scene_type with the given scene and returns false
 * while scene_type is still null.
 */
package com.daltavia.model

import com.google.gson.annotations.SerializedName
import com.daltavia.model.live.BaseLiveModel
import com.daltavia.model.live.LiveMember

class InviteDialogMessage : BaseLiveModel() {
    var scene_type: SceneType? = null
    var member: LiveMember? = null
    var uniq_id: Long = 0
    var desc: String? = null
    var show_reason: Boolean = false
    var scene_id: Int = 0

    fun isCurrentType(sceneType: SceneType): Boolean {
        return this.scene_type == sceneType
    }

    /**
     * Gson maps "VideoRoom" to VIDEO_ROOM and "Room" to ROOM; any other string leaves scene_type
     * null.
     */
    enum class SceneType {
        @SerializedName("VideoRoom")
        VIDEO_ROOM,
        @SerializedName("Room")
        ROOM
    }
}

/* 邀约弹窗消息体 */
