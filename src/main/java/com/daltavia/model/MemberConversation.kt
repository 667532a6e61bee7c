/*
 * Conversation entry with an unread count, a nullable read_at Date and a member.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel
import java.util.Date

class MemberConversation : BaseModel() {
    var unread_count: Int = 0
    var read_at: Date? = null

    var member: V2Member? = null
}
