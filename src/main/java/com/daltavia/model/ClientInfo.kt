/*
 * Gathers client identity values when constructed: a fixed key and code tag, a URL-encoded
 * channel, the MiApi token and the current member.
 */
package com.daltavia.model

import android.content.Context
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import java.net.URLEncoder

class ClientInfo(context: Context) {
    var channel: String? = null
    var auth_token: String? = null
    lateinit var api_key: String
    lateinit var code_tag: String
    var current_member: CurrentMember? = null

    init {
        api_key = "YOUR_API_KEY"
        code_tag = "daltavia-6.7.0"
        channel = URLEncoder.encode("market_gxzhifubaotest", "utf-8")
        // The token is read once here, so a later change to MiApi.token does not show up in this
        // object.
        auth_token = MiApi.token
        current_member = CurrentMember.mine(context)
    }
}
