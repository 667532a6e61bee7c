/*
 * Describes an entry effect as three nullable strings plus a show_time that starts at zero.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class EnterEffectModel : BaseLiveModel() {
    var decorate: String? = null
    var show_time: Int = 0
    var background: String? = null
    var animation: String? = null
}
