/*
 * Settings holder based on BaseLiveModel; its scalar fields start at fixed defaults, while the
 * four list fields stay null until they are assigned.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class ConfigurationAdded: BaseLiveModel() {
    var min_male_give_gift_time = 5
    var check_member_info: List<Int>? = null
    var enter_app_dialog_limit = 30
    var live_share_title: ArrayList<String>? = null
    var trust_url: ArrayList<String>? = null
    var private_pay_rose_time: Int = 0
    var non_singleton_limit_dialog = false
    var room_mode_order: ArrayList<String>? = null
    var recommend_dialog_type = 1
    var send_image_realname_desc = ""
}
