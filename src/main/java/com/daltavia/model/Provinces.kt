package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

/**
 * Holds a province name and its location id.
 */
class Provinces : BaseLiveModel() {
    var name:String = ""
    var location_id:Int = 0
}
