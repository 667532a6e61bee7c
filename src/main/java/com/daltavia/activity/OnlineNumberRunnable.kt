/*
 * Fetches the chat room's info and puts the online count and a cumulative count into the header
 * labels. It then reports the online count through apiSyncRoomOnlineNumber. The presenter reports
 * on every run, while an audience member reports only when audienceNeedSyncOnlineNumber is set and
 * the room is not processing. Failures and exceptions are ignored, so the labels keep their last
 * values.
 */
package com.daltavia.activity

import android.view.View
import android.widget.TextView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import me.daltavia.R

internal class OnlineNumberRunnable(private val activity: LiveBaseActivity) : Runnable {

    override fun run() {
        if (activity.room != null) {
            NIMClient.getService(ChatRoomService::class.java)
                .fetchRoomInfo(activity.room!!.chat_room_id)
                .setCallback(object : RequestCallback<ChatRoomInfo> {

                    override fun onSuccess(param: ChatRoomInfo?) {
                        if (param != null) {
                            activity.findViewById<View>(R.id.header).findViewById<TextView>(R.id.txtAudienceNum).visibility = View.VISIBLE
                            activity.findViewById<View>(R.id.header).findViewById<TextView>(R.id.txtAudienceNum).text = "在线：${param.onlineUserCount}"
                            // The cumulative label shows the larger of active_num and the online
                            // count. For example, an active_num of 40 with 55 online shows 55.
                            activity.findViewById<View>(R.id.header).findViewById<TextView>(R.id.txtAudienceNum_all).text = "累计：${if (activity.room!!.active_num > param.onlineUserCount) activity.room!!.active_num else param.onlineUserCount}"

                            if (!activity.isMePresenter()) {
                                if (!activity.room!!.is_processing) {
                                    if (activity.audienceNeedSyncOnlineNumber) {
                                        // The flag is cleared before the call, so later runs skip
                                        // the sync until the flag is set again.
                                        activity.audienceNeedSyncOnlineNumber = false
                                        activity.apiSyncRoomOnlineNumber(param.onlineUserCount, false)
                                    }
                                }
                            } else {
                                activity.apiSyncRoomOnlineNumber(param.onlineUserCount, false)
                            }
                        }
                    }

                    override fun onFailed(code: Int) {
                    }

                    override fun onException(exception: Throwable) {
                    }
                })
        }
    }
}
