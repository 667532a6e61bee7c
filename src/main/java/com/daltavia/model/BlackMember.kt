/*
 * A blocked member entry holding its creation time and the target member.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

/**
 * 拉黑会员对象
 */
class BlackMember : BaseModel() {
    var created_at = ""
    var target: V2Member? = null
}
