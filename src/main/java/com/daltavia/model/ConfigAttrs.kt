/*
 * Profile attribute options, where each field is a nullable String-to-String map for one attribute
 * and stays null until filled.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

/**
 * Extends BaseLiveModel, as BaseConfig and BlindDateRecord also do.
 */
class ConfigAttrs : BaseLiveModel() {
    // 职业
    var profession: Map<String, String>? = null

    // 学历
    var education: Map<String, String>? = null

    // 是否已婚
    var marriage: Map<String, String>? = null

    // 收入
    var salary: Map<String, String>? = null

    // 血型
    var blood_type: Map<String, String>? = null

    // 房子
    var living_condition: Map<String, String>? = null

    // 是否吸烟
    var smoking: Map<String, String>? = null

    // 是否喝酒
    var drinking: Map<String, String>? = null

    // 关于要孩子问题
    var need_baby: Map<String, String>? = null

    // 是否接受异地恋
    var two_place_love: Map<String, String>? = null

    // 与父母同住
    var live_with_parent: Map<String, String>? = null
}
