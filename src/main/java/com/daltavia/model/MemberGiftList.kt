/*
 * Gift total for a member, where member starts as a new V2Member instead of null.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class MemberGiftList : BaseLiveModel() {
    var rose_count: Int = 0
    var member: V2Member = V2Member()
}
