/*
 * Response with a single flag, which stays false unless the JSON sets it.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class WeChatReBind : BaseModel() {

    // 是否需要重新绑定
    var need_rebind: Boolean = false
}
