/*
 * Data model with an invite id, a member and a list of reason strings.
 */
package com.daltavia.model.live

import com.daltavia.model.V2Member

import java.util.ArrayList

class LiveCommentMessage : BaseLiveModel() {
    var invite_id: Int = 0
    var member: V2Member? = null
    var reasons: ArrayList<String>? = null
}
