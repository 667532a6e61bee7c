/*
 * Holds one comment on a moment. Replies nest in a list of the same type, so a thread forms a tree
 * of these objects, each carrying its own like and delete flags.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

import java.util.ArrayList

class MomentComment : BaseModel() {
    var id: Int = 0
    var moment_id: String? = null
    var member: V2Member? = null
    var replied_member: V2Member? = null
    var content: String? = null
    var like_count: Int = 0
    var comment_count: Int = 0
    var is_like: Boolean = false
    var created_at: String? = null
    var parent_id: Int = 0
    /**
     * Second-level replies under this comment; it stays null when none were sent.
     */
    var level_two: ArrayList<MomentComment>? = null
    var allow_delete: Boolean = false
    var hot: Boolean = false
}
