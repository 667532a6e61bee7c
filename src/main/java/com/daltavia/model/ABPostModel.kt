/*
 * Holds an optional invite dialog message, video room message and video room, each null until set.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel
import com.daltavia.model.live.VideoRoom
import com.daltavia.model.live.custom.VideoRoomMsg

class ABPostModel : BaseModel() {
    var message: InviteDialogMessage? = null
    var videoRoomMsg: VideoRoomMsg? = null
    var videoRoom: VideoRoom? = null
}
