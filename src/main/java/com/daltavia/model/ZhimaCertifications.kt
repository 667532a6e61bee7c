/*
 * Certification result, holding a pass flag plus reason, identity and merchant fields. status is
 * kept as a free string rather than an enum.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class ZhimaCertifications : BaseModel() {
    var pass: Boolean = false
    var reason: String? = null
    var biz_no: String? = null
    var merchant_no: String? = null
    var real_name: String? = null
    var id_card_no: String? = null
    var phone: String? = null
    var status: String? = null
}
