/*
 * Live model for a room invitation, holding a member, a room_id and a Status read from lowercase
 * wire strings.
 */
package com.daltavia.model

import com.google.gson.annotations.SerializedName
import com.daltavia.model.live.BaseLiveModel

class RoomInviteInfo : BaseLiveModel() {

    /**
     * An unlisted wire value leaves status null under Gson, so null must be handled apart from
     * DEFAULT.
     */
    enum class Status {
        @SerializedName("default")
        DEFAULT,
        @SerializedName("success")
        SUCCESS,
        @SerializedName("refuse")
        REFUSE,
        @SerializedName("no_rose_accept")
        NO_ROSE_ACCEPT,
        @SerializedName("accept_fail")
        ACCEPT_FAIL,
    }

    var member: V2Member? = null

    var status: Status? = null

    var room_id: Int = 0
}
