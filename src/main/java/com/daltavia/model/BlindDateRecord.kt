/*
 * A reward record that pairs one male and one female member with a creation time.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class BlindDateRecord : BaseLiveModel() {
    var male: V2Member = V2Member() // 奖励钻石的男用户
    var female: V2Member = V2Member() // 奖励钻石的女用户
    var created_at = ""
}
