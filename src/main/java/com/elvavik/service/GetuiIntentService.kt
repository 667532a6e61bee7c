/*
 * Receives Getui push callbacks and turns pass-through payloads into app events.
 * onReceiveMessageData acknowledges each message, decodes its bytes and hands the text to
 * onReceivePayload. onReceivePayload parses a PushMsg on the main thread, posts a typed model to
 * AppBus by message type and, for some types, calls preToShowNotify, which starts
 * PushNotifyService. The client-ID callback stores the ID in preferences and then schedules an
 * upload. All main-thread work goes through one lazily created Handler.
 */
package com.elvavik.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.elvavik.model.PushMsg
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.model.FloatHint
import com.daltavia.model.Follow
import com.daltavia.model.Member
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.live.Room
import com.daltavia.utils.ApiUtils
import com.daltavia.utils.AppBus
import com.daltavia.utils.AppUtils
import java.io.Serializable
import org.json.JSONObject

class GetuiIntentService : GTIntentService() {

    /**
     * Created on first use by runMainThread, bound to the main looper, and reused for the rest of
     * the service's life.
     */
    private var mainHandler: Handler? = null

    override fun onReceiveServicePid(context: Context, pid: Int) {
        Logger.d(TAG, "onReceiveServicePid -> $pid")
    }

    /**
     * Payload dispatch and the push-ID upload both go through here, so they run on the main
     * looper.
     */
    private fun runMainThread(runnable: Runnable) {
        mainHandler = mainHandler ?: Handler(Looper.getMainLooper())
        mainHandler?.post(runnable)
    }

    /**
     * 接收透传消息
     */
    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        // Sends a receipt for this task and message back to Getui, using the fixed code, before
        // the payload is processed. The result is only logged.
        val sendResult: Boolean = PushManager.getInstance()
            .sendFeedbackMessage(context, msg.taskId, msg.messageId, 90001)
        Logger.d(
            TAG,
            "call sendFeedbackMessage = " + (if (sendResult) "success" else "failed")
        )
        Logger.d(
            TAG,
            "onReceiveMessageData -> appid = " + msg.appid + "\ntaskid = " + msg.taskId + "\nmessageid = " + msg.messageId + "\npkg = " + msg.pkgName + "\ncid = " + msg.clientId
        )
        // A null payload is only logged, and nothing is dispatched.
        if (msg.payload == null) {
            Logger.e(TAG, "receiver payload = null")
        } else {
            // Kotlin's String(ByteArray) constructor decodes the bytes as UTF-8.
            val data: String = String(msg.payload)
            Logger.d(TAG, "receiver payload = " + data)
            onReceivePayload(context, data)
        }
        Logger.d(TAG, "----------------------------------------------------------------------------------------------")
    }

    /**
     * 获取ClientId
     */
    override fun onReceiveClientId(context: Context, clientid: String) {
        // An empty ID is ignored, so neither the stored ID nor the server is updated.
        if (!TextUtils.isEmpty(clientid)) {
            Logger.e(TAG, "onReceiveClientId -> clientid = $clientid")
            // The ID is saved under getui_cid before the upload is posted to the main thread.
            PrefUtils.putString(this, "getui_cid", clientid)
            runMainThread(Runnable {
                ApiUtils.getInstance(context)
                    .apiUploadPushId(false)
            })
        }
    }

    /**
     * 检查个推通道状态
     */
    override fun onReceiveOnlineState(context: Context, online: Boolean) {
        Logger.d(TAG, "onReceiveOnlineState -> ${if (online) "online" else "offline"}")
    }

    /**
     * 第三方回执调用接口
     */
    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        Logger.d(TAG, "onReceiveCommandResult -> $cmdMessage")
    }

    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage?) {}

    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage?) {}

    /**
     * Everything runs inside one main-thread runnable. Any exception, including malformed JSON, is
     * caught there, printed and written to the log together with the raw data.
     */
    private fun onReceivePayload(context: Context, data: String) {
        runMainThread(Runnable {
            try {
                Logger.i(TAG, "onReceivePayload :: pushmsg = $data")
                val pushmsg = PushMsg(JSONObject(data))
                // Every type except notification is counted as on_receive_push_<type>. A null type
                // also passes this check and is counted as on_receive_push_null through string
                // concatenation.
                if ("notification" != pushmsg.type) {
                    StatUtil.count(
                        baseContext,
                        "on_receive_push_" + pushmsg.type,
                        null
                    )
                }
                // A null type skips the when and goes straight to preToShowNotify, the same path
                // as an unrecognized type.
                if (pushmsg.type != null) {
                    when (pushmsg.type) {
                        "msg" -> {
                            // If Gson yields null here, both the bus post and the notification are
                            // skipped.
                            val msg = Gson().fromJson(pushmsg.content, Msg::class.java)
                            if (msg != null) {
                                Logger.i(
                                    TAG,
                                    "onReceivePayload :: msg = " + msg + "," + msg.meta_type
                                )
                                AppBus.getInstance().post(msg)
                                preToShowNotify(pushmsg)
                            }
                        }
                        "conversation" -> {
                            // Conversations are only posted to the bus; no notification is
                            // attempted.
                            val conversation =
                                Gson().fromJson(pushmsg.content, NewConversation::class.java)
                            if (conversation != null) {
                                Logger.i(TAG, "conversation = $conversation")
                                AppBus.getInstance().post(conversation)
                            }
                        }
                        "hint" -> {
                            // PushMsg.outDate(300000) decides whether the hint is stale. A stale
                            // hint is counted as on_receive_push_hint_timeout and dropped.
                            if (pushmsg.outDate(300000)) {
                                StatUtil.count(
                                    baseContext,
                                    "on_receive_push_" + pushmsg.type + "_timeout",
                                    null
                                )
                                // Returning from the runnable also skips the gioGeTuiSuccess call
                                // at the end.
                                return@Runnable
                            }
                            val hint = Gson().fromJson(
                                pushmsg.content,
                                FloatHint::class.java
                            )
                            if (hint != null) {
                                Logger.i(TAG, "onReceivePayload :: FloatHint = $hint")
                                AppBus.getInstance().post(hint)
                            }
                        }
                        "follow" -> {
                            val follow =
                                Gson().fromJson(pushmsg.content, Follow::class.java)
                            if (follow != null) {
                                Logger.i(
                                    TAG,
                                    "onReceivePayload :: follow = $follow"
                                )
                                AppBus.getInstance().post(follow)
                                // Bumps a per-day counter under the key <today>.follower_count,
                                // starting from 0 when today has no value yet. Both the read and
                                // the write happen on the main thread.
                                val dateStr = DateUtils.today()
                                val count = PrefUtils.getInt(
                                    this@GetuiIntentService,
                                    "$dateStr.follower_count",
                                    0
                                )
                                PrefUtils.putInt(
                                    this@GetuiIntentService,
                                    "$dateStr.follower_count",
                                    count + 1
                                )
                                preToShowNotify(pushmsg)
                            }
                        }
                        "off_line" -> {
                            // Offline members are posted to the bus only, with no notification.
                            val member =
                                Gson().fromJson(pushmsg.content, Member::class.java)
                            if (member != null) {
                                Logger.i(
                                    TAG,
                                    "onReceivePayload :: off_line member = " + Gson().toJson(
                                        member
                                    )
                                )
                                AppBus.getInstance().post(member)
                            }
                        }
                        "room" -> {
                            val room = Gson().fromJson(pushmsg.content, Room::class.java)
                            if (room != null) {
                                Logger.i(TAG, "room = $room")
                                AppBus.getInstance().post(room)
                                preToShowNotify(pushmsg)
                            }
                        }
                        else -> {
                            // Unrecognized types still reach the notification path, but nothing is
                            // posted to the bus.
                            preToShowNotify(pushmsg)
                        }
                    }
                } else {
                    preToShowNotify(pushmsg)
                }
                // Reached for every type except a stale hint. It is also reached when a typed
                // payload parsed to null and nothing was posted.
                StatUtil.gioGeTuiSuccess(context, pushmsg.type)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.writeLog(TAG, "透传异常：" + e.message + "," + data)
            }
        })
    }

    /**
     * Starts PushNotifyService only when running in the app's main process. In other processes
     * nothing happens, and any exception from the check or from starting the service is swallowed.
     */
    private fun preToShowNotify(pushMsg: PushMsg) {
        try {
            if (AppUtils.inMainProcess(this)) {
                // The explicit class makes the intent go directly to PushNotifyService; the action
                // string travels with it.
                val intent = Intent("show_getui_push")
                intent.setClass(this@GetuiIntentService, PushNotifyService::class.java)
                // The cast to Serializable selects the Serializable putExtra overload.
                intent.putExtra("push_msg", pushMsg as Serializable)
                startService(intent)
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        private val TAG = GetuiIntentService::class.java.simpleName
    }
}
