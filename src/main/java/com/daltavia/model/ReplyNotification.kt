/*
 * Plain data holder for one reply notification, filled from JSON by Gson through the
 * @SerializedName wire names on its enum constants. It stores fields only, with no logic tying
 * them together.
 */
package com.daltavia.model

import com.google.gson.annotations.SerializedName
import com.elvavik.model.BaseModel

class ReplyNotification : BaseModel() {

    /**
     * A wire string not listed here leaves meta_type null under Gson's enum handling, so readers
     * must cope with null as well as the four constants.
     */
    enum class MetaType {
        @SerializedName("MomentComment") MOMENT_COMMENT,
        @SerializedName("MomentLike") MOMENT_LIKE,
        @SerializedName("MomentCommentLike") MOMENT_COMMENT_LIKE,
        @SerializedName("FriendRequest") FRIEND_REQUEST,
    }

    enum class ExtraType {
        @SerializedName("image") IMAGE,
        @SerializedName("text") TEXT,
    }

    enum class JumpType {
        @SerializedName("moment_comment") MOMENT_COMMENT,
        @SerializedName("moment") MOMENT,
    }

    var id: Int = 0

    var member: V2Member? = null

    var content: String? = null

    var meta_type: MetaType? = null

    var created_at: String? = null

    var extra_type: ExtraType? = null

    var extra_content: String? = null

    var jump_type: JumpType? = null

    var jump_id: Int = 0

    var moment_comment: MomentComment? = null

    var friend_request: FriendRequest? = null

}
