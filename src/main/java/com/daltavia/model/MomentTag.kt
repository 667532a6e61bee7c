/*
 * Holds a tag made of an id, a name and a mode. It can be built empty or with all three values at
 * once.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class MomentTag() : BaseModel() {
    var id: Int = 0
    var name: String? = null
    var mode: String = ""

    constructor(id: Int, name: String, mode: String) : this() {
        this.id = id
        this.name = name
        this.mode = mode
    }
}
