/*
 * One rose packet record, holding a member, a rose count, an is_luck flag and a timestamp string.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class RosePacketRecords : BaseLiveModel() {

    var member: V2Member? = null

    var rose: Int = 0

    var is_luck: Boolean = false

    var created_at: String? = null
}
