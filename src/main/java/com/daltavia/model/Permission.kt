package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

/**
 * Holds feature flags for audio live, moments and room video. Audio live and moments each have a
 * separate condition flag, and every flag defaults to false.
 */
class Permission : BaseLiveModel() {
    var audio_live: Boolean = false
    var audio_live_condition: Boolean = false
    var moments: Boolean = false
    var moments_condition: Boolean = false
    var room_video: Boolean = false
}
