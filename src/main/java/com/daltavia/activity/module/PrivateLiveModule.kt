/*
 * Asks the server through MiApi to set up a private live room with a target user and reports
 * progress to an optional ApiRequestCallBack, allowing one pending invitation per instance.
 */
package com.daltavia.activity.module

import android.content.Context

import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrivateLiveModule(private val context: Context) {

    companion object {
        val TO_PRIVATE_FAIL_ERROR = "进入专属房间失败"
    }

    /**
     * Cleared when a request starts and restored only inside a callback while the context still
     * exists; until then later calls are ignored.
     */
    private var requestEnd = true

    fun invitePrivateLive(targetId: String, callBack: ApiRequestCallBack<VideoRoom>?) {
        // An empty targetId or a pending request returns without calling onStart.
        if (!TextUtils.isEmpty(targetId) && requestEnd) {
            requestEnd = false

            callBack?.onStart()

            MiApi.getInstance().invitePrivateLive(targetId)
                    .enqueue(object : Callback<VideoRoom> {
                        override fun onFailure(call: Call<VideoRoom>, t: Throwable) {
                            if (AppUtils.contextExist(context)) {
                                requestEnd = true

                                callBack?.onEnd()
                                callBack?.onError(TO_PRIVATE_FAIL_ERROR)

                                MiApi.makeExceptionText(context, "请求失败", t)
                            }
                        }

                        override fun onResponse(call: Call<VideoRoom>, response: Response<VideoRoom>) {
                            if (!AppUtils.contextExist(context)) {
                                return
                            }

                            requestEnd = true

                            callBack?.onEnd()

                            // onEnd precedes the outcome; an unsuccessful response only shows
                            // MiApi's message and never calls onError, and onSuccess may receive a
                            // null body.
                            if (response.isSuccessful) {
                                callBack?.onSuccess(response.body())
                            } else {
                                MiApi.makeText(context, response)
                            }
                        }
                    })
        }
    }

}
