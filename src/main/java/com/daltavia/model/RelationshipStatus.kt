/*
 * Holds the relation flags between two members: likes in each direction, friendship, friend
 * requests in each direction, and block flags.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class RelationshipStatus : BaseLiveModel() {

    var is_liked: Boolean = false

    var is_like: Boolean = false

    var is_friend: Boolean = false
    /**
     * Id of the friendship record; it stays 0 when none was sent.
     */
    var friend_id: Int = 0

    /**
     * 我对对方的好友请求
     */
    var is_request: Boolean = false
    var friend_request_id: Int = 0

    /**
     * 对方的好友请求
     */
    var is_requested: Boolean = false
    var is_blacked: Boolean = false
    var is_black: Boolean = false
}
