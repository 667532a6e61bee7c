/*
 * Holds share dialog settings. The nonzero defaults (min_wealth 100, register_days 1,
 * dialog_show_count 1) remain when the JSON omits those keys.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class ShareFriendsResponse : BaseModel() {

    var dialog_image: String? = null

    var button_image: String? = null

    var min_wealth: Int = 100

    var register_days: Int = 1

    var dialog_show_count: Int = 1

    var share_data: ShareFriendsData? = null
}
