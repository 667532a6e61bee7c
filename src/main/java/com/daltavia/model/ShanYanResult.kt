/*
 * All seven fields, timestamp included, are nullable strings whose JSON keys match their camelCase
 * names.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

// 闪验采集一键登陆需要的参数
class ShanYanResult : BaseModel() {

    var accessToken: String? = null
    var telecom: String? = null
    var timestamp: String? = null
    var randoms: String? = null
    var device: String? = null
    var version: String? = null
    var sign: String? = null
}
