/*
 * Request collection in which total_count is stored apart from friend_requests, and
 * friend_requests may be null.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class FriendRequestList : BaseModel() {
    var total_count: Int = 0
    var friend_requests: ArrayList<FriendRequest>? = null
}
