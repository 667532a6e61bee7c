/*
 * Settings for creating a rose packet; the numeric limits start preset, while play stays null
 * until it is assigned.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class CreateRosePacketData : BaseModel() {
    var rose_count: Int = 0
    var min_rose: Int = 20
    var max_count: Int = 20
    var other_max_count: Int = 5
    var overtime: Int = 60
    var play: Array<String>? = null
}
