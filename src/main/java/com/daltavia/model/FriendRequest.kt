/*
 * Friend request record that links a conversation id, a creation time and a target member, with a
 * status parsed by Gson.
 */
package com.daltavia.model

import com.google.gson.annotations.SerializedName
import com.elvavik.model.BaseModel

class FriendRequest : BaseModel() {

    var id: Int = 0
    var conversation_id: Int = 0
    var created_at: String? = null
    var status: Status? = null

    var target: V2Member? = null

    enum class Status(val value: String) {
        @SerializedName("normal") NORMAL("normal"),
        @SerializedName("accept") ACCEPT("accept"),
        @SerializedName("refuse") REFUSE("refuse"),
        @SerializedName("ignore") IGNORE("ignore"),
        @SerializedName("accept_from_like") ACCEPT_FROM_LIKE("accept_from_like")
    }

    /**
     * Unlike Status, Source has no Gson names, and type holds its string form.
     */
    enum class Source(var type: String) {
        DEFAULT("default"),
        TEAM("team"),
        CONVERSATION("conversation"),
        ROOM("room"),
        MOMENT("moment")
    }
}
