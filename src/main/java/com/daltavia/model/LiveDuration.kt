/*
 * Live statistics holding a float month_income, integer durations and a praise_rate kept as text.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class LiveDuration : BaseLiveModel() {
    var month_income: Float = 0f
    var video_live_duration: Int = 0
    var audio_live_duration: Int = 0
    var praise_rate: String? = null
    var female_connected_duration: Int = 0
}
