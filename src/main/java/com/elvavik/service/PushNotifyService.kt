/*
 * Turns incoming push payloads and APK download requests into system notifications, and turns taps
 * on those notifications back into navigation. onStartCommand dispatches on the intent action: the
 * download action goes to arrangeDownloadApk and the push action goes to arrangePushMsg, which
 * switches on the message type and picks a notification id. Each arrange method builds a
 * MainActivity intent that carries a notify_from tag and a payload extra, then calls
 * makeSystemNotification, which records a receive statistic, wraps the intent in a PendingIntent
 * and posts it. When a tapped intent comes back, the companion's statClickNotify counts the click
 * and continueIntent reads the payload extras to open the matching screen.
 */
package com.elvavik.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.app.NotificationCompat
import android.util.Log
import android.widget.Toast

import com.google.gson.Gson
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.elvavik.DetailWebViewActivity
import com.elvavik.MiApplication
import com.elvavik.common.CommonDefine
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.model.PushMsg
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.AdvUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PackageUtils
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.activity.MainActivity
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.live.Room
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils

import java.io.File

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Started service with no binding. The helper methods are private, and makeSystemNotification is
 * public on the instance, so every notification goes through one place.
 */
class PushNotifyService : Service() {

    /**
     * The ids below double as NotificationManager ids. Posting again with the same id replaces the
     * shown notification, so all messages of one type share a single slot.
     */
    companion object {
        const val NOTIFY_MSG = 65282
        const val NOTIFY_MSG_HINT = 65283
        const val NOTIFY_FOLLOWER = 65284
        const val NOTIFY_APP_UPDATE = 65285
        const val NOTIFY_LIVE_ROOM = 65287
        const val NOTIFY_SECRET = 65281
        const val NOTIFY_LOCAL_LIVE_ROOM = 65289
        const val NOTIFY_FOLLOWER_ON_STAGE = 65298
        const val NOTIFY_MATCHED_MEMBER_ON_STAGE = 65299
        const val NOTIFY_FRIEND_VIDEO_LIVE = 65300
        const val NOTIFY_FRIEND_AUDIO_LIVE = 65301
        const val NOTIFY_FRIEND_ONLINE = 65297
        const val NOTIFY_TEAM_LIVE_ROOM = 65296
        const val NOTIFY_AUDIO_MIC = 65302
        const val NOTIFY_VIDEO_BLIND_DATE = 65303
        const val NOTIFY_ADD_TEAM = 65304
        const val NOTIFY_NEW_MOMETN = 65305

        const val NOTIFICATION_MSG = 65312
        const val NOTIFICATION_RECENT_VISITOR = 65313
        const val NOTIFICATION_LIKE_ME = 65314

        /**
         * Maps a notification id to the suffix used in notify_from extras and in statistic keys.
         * NOTIFY_APP_UPDATE has no entry, so lookups for it give null, which string templates
         * render as the text "null".
         */
        val NOTIFY_ID_NAME_MAP = mapOf(
                NOTIFY_MSG to "msg",
                NOTIFY_SECRET to "secret",
                NOTIFY_MSG_HINT to "msg_hint",
                NOTIFY_FOLLOWER to "follower",
                NOTIFY_LIVE_ROOM to "live_room",
                NOTIFY_LOCAL_LIVE_ROOM to "local_video_room",
                NOTIFY_FRIEND_ONLINE to "friend_online",
                NOTIFY_TEAM_LIVE_ROOM to "team_live",
                NOTIFY_FOLLOWER_ON_STAGE to "follower_on_stage",
                NOTIFY_MATCHED_MEMBER_ON_STAGE to "matched_member_on_stage",
                NOTIFY_FRIEND_VIDEO_LIVE to "friend_video_live",
                NOTIFY_FRIEND_AUDIO_LIVE to "friend_audio_live",
                NOTIFY_AUDIO_MIC to "audio_mic",
                NOTIFY_VIDEO_BLIND_DATE to "video_blind_date",
                NOTIFY_ADD_TEAM to "add_team",
                NOTIFY_NEW_MOMETN to "new_moment",
                NOTIFICATION_MSG to "notification_msg",
                NOTIFICATION_RECENT_VISITOR to "recent_visitor",
                NOTIFICATION_LIKE_ME to "like_me"
        )

        private val TAG = PushNotifyService::class.java.simpleName

        /**
         * Reads the notify_from extra set by the arrange methods. For example, "notify_msg"
         * becomes the key "click_notify_msg". It returns early when the extra is missing or lacks
         * the prefix, so intents that did not come from these notifications are not counted.
         */
        fun statClickNotify(intent: Intent?, context: Context) {
            val fromWhere = intent?.getStringExtra("notify_from") ?: return
            if (!fromWhere.startsWith("notify_")) return
            val key = "click_notify_${fromWhere.replaceFirst("notify_".toRegex(), "")}"
            StatUtil.stat(context, key, null)
            Logger.i(TAG, "stat notify click :: $key")
        }

        /**
         * Works only for a signed-in member, because a member with an empty id causes an immediate
         * return. Each extra is checked on its own, so an intent carrying several of them would
         * start several navigations. The arrange methods put at most one payload extra into each
         * intent.
         */
        fun continueIntent(intent: Intent?, context: Context) {
            if (TextUtils.isEmpty(CurrentMember.mine(context).id)) return
            val videoRoom: VideoRoom? = intent?.getSerializableExtra("video_room") as? VideoRoom
            val memberId: String? = intent?.getStringExtra("conversation_member_id")
            val liveRoomId = intent?.getStringExtra("live_room_id")
            val teamId: String? = intent?.getStringExtra("team_id")
            val momentMemberId = intent?.getStringExtra("member_id")
            val msgId = intent?.getStringExtra("notification_msg_id")
            val splashWebViewUrl = intent?.getStringExtra("splash_webview_url")

            // Refetches the room instead of trusting the serialized copy. Navigation happens only
            // if the call succeeds and the room reports it is still live, so a stale notification
            // for an ended room opens nothing. Failures are ignored silently.
            val gotoLiveRoom = fun(liveRoom: VideoRoom) {
                MiApi.getInstance().getVideoRoomInfo(liveRoom.room_id, CurrentMember.mine(context).id, 1).enqueue(object : Callback<VideoRoom> {
                    override fun onResponse(call: Call<VideoRoom>, response: Response<VideoRoom>?) {
                        val roomInfo = response?.body()
                        if (response?.isSuccessful == true && roomInfo?.beLive() == true) {
                            // Carries the requested flag from the notification's copy onto the
                            // fresh server copy before starting.
                            roomInfo.requested = liveRoom.requested
                            NimLiveUtils.startVideoLive(context, roomInfo, null)
                        }
                    }

                    override fun onFailure(call: Call<VideoRoom>?, t: Throwable?) {

                    }
                })

            }
            videoRoom?.apply { gotoLiveRoom(this) }
            memberId?.apply {
                // The extra holds a member id, and the conversation id is looked up from it.
                // Navigation only happens if the context still exists when the async reply arrives
                // and the body is non-null.
                MiApi.getInstance().searchChat(this).enqueue(object : Callback<NewConversation> {
                    override fun onResponse(call: Call<NewConversation>, response: Response<NewConversation>?) {
                        if (AppUtils.contextExist(context) && response != null) {

                            val newConversation = response.body()
                            if (newConversation != null) {
                                CommonUtils.gotoConversation(context, newConversation.id)
                            }
                        }
                    }

                    override fun onFailure(call: Call<NewConversation>, t: Throwable) {

                    }
                })

            }
            liveRoomId?.apply {
                NimLiveUtils.startLiveRoom(context, this)
            }
            teamId?.apply {
                // Expects the team_id extra to be a decimal integer string, because toInt is
                // applied to it directly.
                CommonUtils.gotoTeamDescribe(context, this.toInt())
            }
            momentMemberId?.apply {
                CommonUtils.gotoMemberMoment(context, this)
            }
            // Only the presence of the id matters here, since its value is not passed on and the
            // main screen simply opens.
            msgId?.apply {
                context.startActivity(Intent(context, MainActivity::class.java))
            }
            splashWebViewUrl?.apply {
                val it = Intent(context, DetailWebViewActivity::class.java)
                it.putExtra("url", this)
                context.startActivity(it)
            }
        }

    }


    /**
     * Set in onCreate. Any method that reads it before onCreate has run would throw.
     */
    private lateinit var context: Context

    /**
     * Main-looper handler. Download callbacks post notification updates and the install step
     * through it, so that work runs on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent): IBinder? {
        Logger.i(TAG, "onBind ::")
        return null
    }

    override fun onCreate() {
        Logger.i(TAG, "onCreate ::")
        super.onCreate()
        context = this
    }

    /**
     * The return value is super's in both branches, whatever the action was. A null intent or one
     * without an action is only logged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.i(TAG, "onStartCommand :: intent = $intent flags = $flags startId = $startId")
        val action = intent?.action
        if (intent != null && !TextUtils.isEmpty(action)) {
            when (action) {
                "com.daltavia.download_apk" -> {
                    val apkUrl = intent.getStringExtra("apk_url")
                    arrangeDownloadApk(context, apkUrl)
                }
                "show_getui_push" -> {
                    // Expects a serializable PushMsg under "push_msg" and casts it without a
                    // check.
                    arrangePushMsg(context, intent.getSerializableExtra("push_msg") as PushMsg)
                }
            }
            return super.onStartCommand(intent, flags, startId)
        } else {
            return super.onStartCommand(intent, flags, startId)
        }
    }

    /**
     * Payloads whose action is "notification" are always shown. Any other action is dropped while
     * the application reports itself visible, so chat-style pushes appear only when the app is in
     * the background.
     */
    private fun arrangePushMsg(context: Context, pushmsg: PushMsg) {
        Logger.i(TAG, "arrangePushMsg ::$pushmsg")
        val isNotification = "notification" == pushmsg.action
        if (!isNotification && (application as MiApplication).appVisible) {
            Logger.e(TAG, "应用内不弹出")
            return
        }
        Logger.i(TAG, "arrangePushMsg :: when " + pushmsg.type)

        // Most types reuse arrangeVideoLive or arrangeNotifyIntent with a fixed id. The id decides
        // both the notify_from tag and the slot that the notification replaces.
        when (pushmsg.type) {
            "local_video_room" -> arrangeVideoLive(this, pushmsg, NOTIFY_LOCAL_LIVE_ROOM)
            "friend_online" -> arrangeFreeChatOnLine(this, pushmsg) //online pushmsg
            "team_live" -> arrangeVideoLive(this, pushmsg, NOTIFY_TEAM_LIVE_ROOM) //team live pushmsg
            "msg" -> {//message push msg
                // The content field is itself JSON. A message with a hint becomes a short hint
                // notification, and any other message becomes a full message preview.
                val msg = Gson().fromJson(pushmsg.content, Msg::class.java)
                if (msg.hint == null) {
                    arrangeConversationPushMsg(this, msg)
                } else {
                    arrangeConversationHintMsg(this, msg)
                }
            }
            "room" -> { //live room pushmsg
                val room = Gson().fromJson(pushmsg.content, Room::class.java)
                if (room != null) arrangeLiveRoom(this, room)
            }
            "follower_on_stage" -> arrangeVideoLive(this, pushmsg, NOTIFY_FOLLOWER_ON_STAGE)
            "matched_member_on_stage" -> arrangeVideoLive(this, pushmsg, NOTIFY_MATCHED_MEMBER_ON_STAGE)
            "friend_video_live" -> arrangeVideoLive(this, pushmsg, NOTIFY_FRIEND_VIDEO_LIVE)
            "friend_audio_live" -> arrangeNotifyIntent(this, pushmsg, NOTIFY_FRIEND_AUDIO_LIVE, "live_room_id")
            "audio_mic" -> arrangeNotifyIntent(this, pushmsg, NOTIFY_AUDIO_MIC, "live_room_id")
            "video_blind_date" -> arrangeVideoLive(this, pushmsg, NOTIFY_VIDEO_BLIND_DATE)
            "add_team" -> arrangeNotifyIntent(this, pushmsg, NOTIFY_ADD_TEAM, "team_id")
            "new_moment" -> arrangeNotifyIntent(this, pushmsg, NOTIFY_NEW_MOMETN, "member_id")
            "notification_msg" -> arrangeNotifyIntent(this, pushmsg, NOTIFICATION_MSG, "notification_msg_id")
            "recent_visitor" -> arrangeNotifyIntent(this, pushmsg, NOTIFICATION_RECENT_VISITOR, "")
            "like_me" -> arrangeNotifyIntent(this, pushmsg, NOTIFICATION_LIKE_ME, "")
            "follow" -> {
                // The counter is kept per day because the key starts with today's date. A count of
                // 0, 5 or 10 shows the summary, while 3 or 7 shows nothing, and a missing value
                // defaults to 0, which also shows.
                val followCount = PrefUtils.getInt(this, DateUtils.today() + ".follower_count", 0)
                if (followCount % 5 == 0) {//每5次通知一次
                    arrangeFollowerPushMsg(context, followCount)
                }
            }

            else -> Logger.e(TAG, "pusMsg,Type:" + pushmsg.type)
        }
    }


    /**
     * Builds the preview text from the attachment fields. Each check overwrites the previous one,
     * so the last matching field wins. For example, a message with both an image and a video call
     * shows the video invitation label. Plain text is used only when no label was set. The
     * sender's nickname is always prefixed.
     */
    private fun arrangeConversationPushMsg(context: Context, msg: Msg) {
        // handle msg
        val member = msg.member
        val appName = resources.getString(R.string.mi_app_name)
        var body = ""
        if (msg.audio != null) body = "【语音】"
        if (msg.image != null) body = "【图片】"
        if (msg.distance != null) body = "【位置】"
        if (msg.answer != null) body = "【回答了您的问题】"
        if (msg.consume_record != null) body = "送您【${msg.consume_record.gift.name}】x${msg.consume_record.count}"
        if (msg.videoBlindDateRequest != null) body = "【邀请您视频相亲】"
        if (msg.videoCall != null) body = "【视频邀请】"
        if (msg.teaminvite != null) body = "【入群邀请】"
        if (msg.exchangeWechat != null) body = "【交换微信】"
        if (TextUtils.isEmpty(body) && msg.text != null) body = msg.text.content
        body = "${member.nickname}:$body"
        val ticker = body
        val intent = getMsgIntent(context)
        intent.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_MSG])
        // Uses the maximum priority, unlike the other message types, which use the default high
        // priority. On API 26+ this priority is not applied; see makeSystemNotification.
        makeSystemNotification(context, NOTIFY_MSG, intent, appName, body, ticker, NotificationCompat.PRIORITY_MAX)
    }

    private fun arrangeConversationHintMsg(context: Context, msg: Msg) {
        // handle msg
        val appName = resources.getString(R.string.mi_app_name)
        // The hint text is produced by the hint object itself, using the member id.
        val message = msg.hint.getContent(context, msg.member_id)
        // Skips empty hints and hints containing a particular phrase, so those hints never reach
        // the tray.
        if (!TextUtils.isEmpty(message) && (message == null || !message.contains("彻底关闭"))) {
            val ticker = "$appName:$message"
            val intent = getMsgIntent(context)
            intent.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_MSG_HINT])
            makeSystemNotification(context, NOTIFY_MSG_HINT, intent, appName, message, ticker)
        }
    }


    /**
     * The push content is the member id. continueIntent later uses it to look up and open the
     * conversation.
     */
    private fun arrangeFreeChatOnLine(context: Context, pushMsg: PushMsg) {
        val appName = resources.getString(R.string.mi_app_name)
        val ticker = appName + ":" + pushMsg.desc
        val intent = Intent(context, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.setAction("action.com.from.notify")
        // Stores the content under the key that continueIntent resolves through searchChat.
        intent.putExtra("conversation_member_id", pushMsg.content)
        intent.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_FRIEND_ONLINE])
        makeSystemNotification(context, NOTIFY_FRIEND_ONLINE, intent, appName, pushMsg.desc, ticker)
    }

    private fun arrangeLiveRoom(context: Context, room: Room?) {
        if (room == null) return
        // Title and body are built locally from the presenter's nickname rather than from push
        // text. The room id travels as live_room_id, which continueIntent passes to startLiveRoom.
        val title = room.presenter.nickname + "开启了相亲"
        val message = "快进相亲房间找对象！"
        val ticker = "$title:$message"
        val intent = Intent(context, MainActivity::class.java)
        intent.setAction("action.com.from.notify")
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("live_room_id", room.room_id)
        intent.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_LIVE_ROOM])
        makeSystemNotification(context, NOTIFY_LIVE_ROOM, intent, title, message, ticker)
    }

    /**
     * Generic builder for the simple types. The push content goes under intentKey, and desc
     * becomes the body text.
     */
    private fun arrangeNotifyIntent(context: Context, pushmsg: PushMsg, notifyId: Int, intentKey: String) {
        val appName = resources.getString(R.string.mi_app_name)
        val ticker = appName + ":" + pushmsg.desc

        val it = Intent(context, MainActivity::class.java)
        it.setAction("action.com.from.notify")
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        it.putExtra(intentKey, pushmsg.content)
        it.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[notifyId])
        makeSystemNotification(context, notifyId, it, appName, pushmsg.desc, ticker)
    }

    /**
     * Fetches room info before showing anything, so a notification appears only after the server
     * replies with a body. The VideoRoom object itself is serialized into the intent for
     * continueIntent to recheck.
     */
    private fun arrangeVideoLive(context: Context, pushmsg: PushMsg, notifyId: Int) {
        Logger.i(TAG, "arrangeVideoLive::" + pushmsg)
        val showVideoNotify = fun(videoRoom: VideoRoom?) {
            if (videoRoom == null) {
                return
            }
            val appName = resources.getString(R.string.mi_app_name)
            val ticker = appName + ":" + pushmsg.desc

            val it = Intent(context, MainActivity::class.java)
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.setAction("action.com.from.notify")
            it.putExtra("video_room", videoRoom)
            it.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[notifyId])
            makeSystemNotification(context, notifyId, it, appName, pushmsg.desc, ticker)
        }
        // The push content is used as the room id.
        MiApi.getInstance().getVideoRoomInfo(pushmsg.content, CurrentMember.mine(context).id, 1).enqueue(object : Callback<VideoRoom> {
            override fun onResponse(call: Call<VideoRoom>, response: Response<VideoRoom>?) {
                // A non-null response with a null body, as an error response may have, shows
                // nothing because showVideoNotify returns early.
                if (response != null) {
                    val videoRoom = response.body()
                    showVideoNotify(videoRoom)
                }
            }

            override fun onFailure(call: Call<VideoRoom>?, t: Throwable?) {
                Logger.e(TAG, "arrangeVideoLive onFailure::" + t?.message)
            }

        })
    }


    private fun arrangeFollowerPushMsg(context: Context, followCount: Int) {
        val title = resources.getString(R.string.mi_app_name)
        // The summary text includes the day's follower count, which is the same value that passed
        // the multiple-of-five check.
        val message = "女王大人，您今天新增追求者" + followCount.toString() + "位，快去看看吧！"
        val ticker = title + ":" + message
        val intent = Intent(context, MainActivity::class.java)
        // The reload_tab action and tab index extra send the tap to the home tab rather than
        // through continueIntent's payload extras.
        intent.setAction("reload_tab")
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra(CommonDefine.INTENT_KEY_TAB_INDEX, MainActivity.TAB_INDEX_HOME)
        intent.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP[NOTIFY_FOLLOWER])
        makeSystemNotification(context, NOTIFY_FOLLOWER, intent, title, message, ticker)
    }


    /**
     * Shows a 0% notification at once, starts the download one second later, updates progress in
     * the same notification slot, then cancels it and installs the file on completion.
     */
    private fun arrangeDownloadApk(context: Context, url: String) {
        val appName = resources.getString(R.string.mi_app_name)
        Toast.makeText(this@PushNotifyService, "开始下载", Toast.LENGTH_SHORT).show()
        val notifyId = NOTIFY_APP_UPDATE
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // If no target file can be resolved, any earlier update notification is cancelled and
        // nothing is downloaded. An existing file at the path is deleted first, so the download
        // writes to an empty path.
        val file: File = AdvUtils.getFile(this, url)?.apply {
            if (exists()) delete()
        } ?: run {
            manager.cancel(notifyId)
            return
        }
        val intent = Intent(this, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Uses high priority with the default alert settings, so only this first update
        // notification is loud.
        makeSystemNotification(context, notifyId, intent, appName + "下载中", "当前进度" + 0 + "%", appName + "下载中", NotificationCompat.PRIORITY_HIGH)

        handler.postDelayed(object : Runnable {
            override fun run() {
                FileDownloader.getImpl().create(url).setPath(file.absolutePath).setListener(object : FileDownloadListener() {
                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}

                    override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {}

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        // Dividing by a float avoids integer division. For example, 123 of 400
                        // bytes gives 30.75, which becomes 30.
                        val currentProgress = (soFarBytes / (totalBytes / 1.0f) * 100).toLong()
                        Log.e(TAG, "(" + soFarBytes + " * 100 / " + totalBytes + ")" + currentProgress + "%")
                        // Below API 26 every progress callback updates the notification. On API
                        // 26+ only whole percentages that are multiples of 30 (0, 30, 60, 90)
                        // update it, which limits how often the notification is reposted.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && currentProgress % 30 == 0.toLong())) {
                            handler.post(object : Runnable {
                                override fun run() {
                                    // Passing defaults = 4 selects the silent channel on API 26+
                                    // in makeSystemNotification, so repeated progress updates make
                                    // no sound or vibration.
                                    makeSystemNotification(context, notifyId, intent, appName + "下载中", "当前进度" + currentProgress + "%", appName + "下载中", priority = NotificationCompat.PRIORITY_DEFAULT, defaults = 4)
                                }
                            })
                        }
                    }

                    override fun blockComplete(task: BaseDownloadTask?) {}

                    override fun retry(task: BaseDownloadTask?, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {}

                    override fun completed(task: BaseDownloadTask?) {
                        // Runs on the main handler. It removes the progress notification and then
                        // hands the downloaded file to the installer.
                        handler.post(object : Runnable {
                            override fun run() {
                                manager.cancel(notifyId)
                                val apkFile = AdvUtils.getFile(this@PushNotifyService, url)
                                if (apkFile != null) PackageUtils.install(this@PushNotifyService, file)
                            }
                        })
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}

                    override fun error(task: BaseDownloadTask?, e: Throwable?) {}

                    override fun warn(task: BaseDownloadTask?) {}

                }).start()
            }
        }, 1000)
    }


    /**
     * 发送系统推送
     */
    fun makeSystemNotification(context: Context, notifyId: Int, intent: Intent, title: String, content: String, ticker: String, priority: Int = NotificationCompat.PRIORITY_HIGH, defaults: Int = Notification.DEFAULT_ALL) {
        // Every step runs inside the try, so a failure while building or posting is only logged
        // and never reaches the caller.
        try {
            // For example, NOTIFY_MSG gives "receive_notify_msg", which pairs with the click key
            // built by statClickNotify.
            val key = "receive_notify_${NOTIFY_ID_NAME_MAP[notifyId]}"
            StatUtil.count(context, key, null)
            StatUtil.stat(context, key, null)
            Logger.i(TAG, "makeNotification :: $key")

            // The Long is truncated to Int first, which can be negative, so request codes fall
            // between -999 and 999. Two notifications posted in the same millisecond modulo 1000
            // share a code, and FLAG_UPDATE_CURRENT then makes the older PendingIntent carry the
            // newer extras.
            val requestCode = System.currentTimeMillis().toInt() % 1000
            val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val manager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notification: Notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Two channels exist: the silent one for defaults == 4 and a normal one for
                // everything else. Creating a channel that already exists does not reset it, so
                // sound settings apply only on first creation.
                val CHANEL_ID_STRING = if (defaults == 4) "market_gxzhifubaotest_silent" else "market_gxzhifubaotest"
                // The channel's visible name is its id with the defaults value appended.
                // Importance is always high, including for the silent channel.
                val notificationChannel = NotificationChannel(CHANEL_ID_STRING, CHANEL_ID_STRING + defaults, NotificationManager.IMPORTANCE_HIGH)
                if (defaults == 4) {
                    notificationChannel.enableLights(true)
                    notificationChannel.enableVibration(false)
                    notificationChannel.setSound(null, null)
                }
                manager.createNotificationChannel(notificationChannel)
                // On API 26+ the priority argument is not used, because behavior comes from the
                // channel.
                notification = Notification.Builder(applicationContext, CHANEL_ID_STRING)
                        .setSmallIcon(R.drawable.push_small)
                        .setLargeIcon(Icon.createWithResource(applicationContext, R.drawable.mi_ic_launcher))
                        .setContentTitle(title).setContentText(content)
                        .setTicker(ticker).setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build()
            } else {
                // The pre-26 path applies both priority and defaults through the compat builder.
                val builder = NotificationCompat.Builder(applicationContext)
                        .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.mi_ic_launcher))
                        .setSmallIcon(R.drawable.push_small).setContentTitle(title).setContentText(content)
                        .setTicker(ticker).setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent).setAutoCancel(true)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                builder.setDefaults(defaults)
                builder.setPriority(priority)
                notification = builder.build()
            }
            // Sets defaults on the built object on both paths. On pre-26 devices this repeats the
            // builder's setting.
            notification.defaults = defaults
            // Posting under notifyId replaces any notification already shown with that id.
            manager.notify(notifyId, notification)
        } catch (e: Exception) {
            Logger.writeLog(TAG, "makeSystemNotification :: exception = ${e.message}")
        }
    }

    /**
     * Opens MainActivity on the messages tab, whose index is read from preferences and defaults to
     * 0 if it was never stored.
     */
    private fun getMsgIntent(context: Context): Intent {
        val intent = Intent(context, MainActivity::class.java)
        intent.setAction("reload_tab")
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val msgIndex = PrefUtils.getInt(context, "tab_index_msg", 0)
        intent.putExtra(CommonDefine.INTENT_KEY_TAB_INDEX, msgIndex)
        return intent
    }

}
