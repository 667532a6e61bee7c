/*
 * Wraps a ShanYanResult so that it serializes under a shanyan key.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

// 闪验采集一键登陆需要的参数
class ShanYanPostBody : BaseModel() {

    var shanyan: ShanYanResult? = null
}
