/*
 * Read-only exchange record whose status is a plain string; the nested Status enum maps three
 * constants to string values.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class ExchangeWechat : BaseLiveModel() {
    val id: Int = 0
    val status: String = ""
    val member_id: String = ""

    enum class Status(var value: String) {
        LAUNCH("launch"),
        ACCEPT("accept"),
        REFUSE("refuse")
    }
}
