/*
 * Live message holding a room invite id, a Room and a Long uniq_id.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel
import com.daltavia.model.live.Room

class SevenInviteMessage : BaseLiveModel() {

    var room_invite_id: Int = 0

    var room: Room? = null

    var uniq_id: Long = 0
}
