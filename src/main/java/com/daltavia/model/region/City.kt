/*
 * An Option tied to the Province it belongs to, fixed at construction.
 */
package com.daltavia.model.region

import com.elvavik.model.Option

open class City : Option {
    val province: Province

    constructor(province: Province, value: Int, text: String?) : super(value, text) {
        this.province = province
    }
}
