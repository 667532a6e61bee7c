/*
 * Live message model holding a member and an optional EnterEffectModel, both null until set.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class RoleEnterMessage : BaseLiveModel() {
    var member: V2Member? = null
    var special_effect: EnterEffectModel? = null
}
