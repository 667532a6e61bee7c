/*
 * Friend entry that pairs an id and active_at text with a target member.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class Friend : BaseModel() {
    var id: Int = 0
    var active_at: String? = null
    var target: V2Member? = null
}
