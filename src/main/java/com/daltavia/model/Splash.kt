/*
 * Splash screen data, holding an image, a link url, a count and a duration, which are zero or null
 * when absent.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class Splash : BaseModel() {

    var image: String? = null

    var url: String? = null

    var count: Int = 0

    var duration: Int = 0
}
