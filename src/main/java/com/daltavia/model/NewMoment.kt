/*
 * Holds a count, a list of images that starts empty, and text content that defaults to empty.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class NewMoment : BaseLiveModel() {
    var count: Int = 0
    var image = arrayListOf<MomentImage>()
    var content:String?=""
}
