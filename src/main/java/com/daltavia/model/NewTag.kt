/*
 * Holds a tag's name, its own id and the id of its tag type.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class NewTag : BaseLiveModel() {

    var name: String = ""

    var tag_id: Int = 0

    var tag_type_id: Int = 0

}
