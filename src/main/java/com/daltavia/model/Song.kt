/*
 * Song metadata, holding the singer, title, file path, duration and a Long size.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class Song : BaseModel() {


    var singer: String? = null
    var song: String? = null
    var path: String? = null
    var duration: Int = 0
    var size: Long = 0

}
