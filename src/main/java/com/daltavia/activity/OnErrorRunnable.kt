/*
 * When run, reacts to an engine error code on the activity by treating it as a join, asking for
 * video permission or toasting the message, and then reports the code and message to error
 * statistics.
 */
package com.daltavia.activity

import android.view.View
import android.widget.Toast
import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.NimAgoraStat
import com.daltavia.interfaces.OnVideoViewClickListener
import com.daltavia.utils.AppUtils

internal class OnErrorRunnable(private val handler: RtcEngineEventHandler, private val err: Int, private val errorMsg: String) : Runnable {

    override fun run() {
        // Agora error codes: 18 is ignored, 17 is treated as joined, 1003 is a camera failure
        if (err != 18) {
            when (err) {
                17 -> handler.activity.onJoinChannelSuccess()

                1003 -> {
                    // The permission prompt appears only when a room is set and its
                    // isMoreVideoMode() is true; tapping the prompt stops the live and closes the
                    // activity.
                    if (handler.activity.room != null && handler.activity.room!!.isMoreVideoMode()) {
                        AppUtils.setVideoPermission(handler.activity.context, object : OnVideoViewClickListener {
                            override fun onClick(v: View) {
                                handler.activity.stopLive()
                                handler.activity.finish()
                            }
                        })
                    }
                }
                else -> {
                    // Any other code shows a toast only when the message is not empty, and the
                    // same toast is also passed to VdsAgent.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        val toast = Toast.makeText(handler.activity.context, errorMsg, Toast.LENGTH_SHORT)
                        toast.show()
                        VdsAgent.showToast(toast)
                    }
                }
            }

            // Every code but 18 is reported as "code:message"; for example, err 1003 with message
            // "x" gives "1003:x".
            NimAgoraStat.getInstance(handler.activity.context!!).error(NimAgoraStat.SceneType.VIDEO_ROOM, NimAgoraStat.ServiceType.AGORA, "$err:$errorMsg")
        }
    }
}
