/*
 * Receives vivo push callbacks. When a registration id arrives, it logs it, stores it in
 * preferences and reports it to the server through postPushConfig, but only if a member is logged
 * in. Notification clicks are ignored.
 */
package com.daltavia.receiver

import android.content.Context

import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.daltavia.model.ApiResult

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VivoPushMessageReceiverImpl : OpenClientPushMessageReceiver() {

    val TAG = "VivoPushMessageReceiverImpl"

    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {
    }

    /**
     * The id is logged even when it is empty; a null or empty id is neither stored nor reported.
     */
    override fun onReceiveRegId(context: Context?, regId: String?) {
        Logger.e(TAG, "vivoRegId:" + regId)
        if (!TextUtils.isEmpty(regId)) {
            PrefUtils.putString(context, "vivo_push_id", regId)
            // Report the new push id only when a member is logged in
            if (!TextUtils.isEmpty(CurrentMember.mine(context).id)) {
                // The result is ignored in both callbacks, so a failed report is not retried here.
                MiApi.getInstance().postPushConfig("vivo", regId).enqueue(object : Callback<ApiResult> {
                    override fun onFailure(call: Call<ApiResult>?, t: Throwable?) {
                    }

                    override fun onResponse(call: Call<ApiResult>?, response: Response<ApiResult>?) {
                    }
                })
            }
        }
    }
}
