/*
 * Rose total for one seat, with a list of room contributions and a flag, firstVideoFrameShowed,
 * that starts false.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel
import com.daltavia.model.live.RoomContribution

class LiveContribution : BaseLiveModel() {
    var rose_count: Int = 0
    var member_id: String? = null
    var nickname: String? = null
    var seat: Int = 0
    var firstVideoFrameShowed: Boolean = false
    var contributions: List<RoomContribution>? = null
}
