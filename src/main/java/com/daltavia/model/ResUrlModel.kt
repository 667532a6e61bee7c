/*
 * Pairs a resource URL with an integer version, which stay null and zero until filled.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class ResUrlModel : BaseModel() {
    var url: String? = null
    var version: Int = 0
}
