/*
 * Banner data with an image address and a link, both nullable.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class BannerModel : BaseModel() {
    var image_url: String? = null
    var url: String? = null
}
