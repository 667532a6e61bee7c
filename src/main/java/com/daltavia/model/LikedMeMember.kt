/*
 * Like record holding an id, a creation time, two members and an optional video room.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel
import com.daltavia.model.live.VideoRoom

class LikedMeMember : BaseModel() {
    var id: Int = 0
    var created_at: String? = null
    var member: V2Member? = null
    var cupid: V2Member? = null
    var video_room: VideoRoom? = null
}
