/*
 * Friend collection in which total_count is stored apart from friends, and friends may be null.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class FriendList : BaseModel() {
    var total_count: Int = 0
    var friends: ArrayList<Friend>? = null
}
