/*
 * Group entry with a leader, a member, a tag list and the top and has_like flags. leader_id is a
 * string while id is an int.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class SingleGroup : BaseModel() {

    var id: Int = 0

    var leader_id: String? = null

    var member: V2Member? = null

    var tag: ArrayList<String>? = null

    var top: Boolean = false

    var has_like: Boolean = false
}
