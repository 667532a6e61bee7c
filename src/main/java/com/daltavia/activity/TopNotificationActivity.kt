/*
 * Hosts a queue of top notifications in a bare RelativeLayout, fed by intents built in start. Each
 * intent carries a Model and a serialized VideoRoomMsg or VideoRoom. addNotification runs for the
 * first intent in onCreate and for each later one in onNewIntent. It passes the intent's payload
 * to AppBus, which returns the queue view to keep. When the queue reports zero children, the
 * activity finishes.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import com.daltavia.model.ABPostModel
import com.daltavia.model.live.VideoRoom
import com.daltavia.model.live.custom.VideoRoomMsg
import com.daltavia.utils.AppBus
import com.daltavia.view.TopNotificationQueueView
import java.io.Serializable

/**
 * Shows blind-date invites and recommendations as top notifications over whatever screen is in
 * front; it closes when the last notification does.
 */
class TopNotificationActivity : Activity() {
    enum class Model {
        BLIND_DATE_INVITE, BLIND_DATE_RECOMMEND
    }

    companion object {
        fun show(context: Context, videoRoomMsg: VideoRoomMsg?, model: Model) {
            start(context, videoRoomMsg, model)
        }

        fun show(context: Context, videoRoom: VideoRoom?, model: Model) {
            start(context, videoRoom, model)
        }

        /**
         * A null payload starts nothing. NEW_TASK lets a context that is not an activity start
         * this screen. SINGLE_TOP sends a second notification to onNewIntent of the running
         * instance instead of stacking another one.
         */
        private fun start(context: Context, data: Serializable?, model: Model) {
            if (data == null) {
                return
            }
            val intent = Intent(context, TopNotificationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("model", model)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    private lateinit var baseLayout: RelativeLayout
    private var queueView: TopNotificationQueueView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseLayout = RelativeLayout(this)
        setContentView(baseLayout)
        addNotification(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        addNotification(intent)
    }

    private fun addNotification(intent: Intent) {
        val model = ABPostModel()
        when (intent.getSerializableExtra("model")) {
            Model.BLIND_DATE_INVITE -> model.videoRoomMsg = intent.getSerializableExtra("data") as VideoRoomMsg?
            Model.BLIND_DATE_RECOMMEND -> model.videoRoom = intent.getSerializableExtra("data") as VideoRoom?
        }
        // An intent with no usable payload closes the screen only if no queue exists yet;
        // otherwise the notifications already shown stay.
        if (model.videoRoomMsg == null && model.videoRoom == null) {
            if (queueView == null) finish()
            return
        }
        // The current queue view is passed back in so later notifications can join it. The child
        // listener is set again on whatever view comes back.
        queueView = AppBus.receiveTopNotificationMessage(this, model, queueView, baseLayout)
        queueView?.setNotificationQueueViewChildListener(object : TopNotificationQueueView.NotificationQueueViewChildListener {
            override fun onChildCount(count: Int) {
                if (count == 0) {
                    finish()
                }
            }
        })
    }
}
