/*
 * Waits a configured number of minutes and then opens the audience expression-favor dialog for a
 * video room. startTimer checks the current member and room and then starts a one-second Handler
 * tick. Each tick adds to currentTime until it reaches duration. At that point
 * getDataAndShowDialog fetches the favor info by the room's video_invite_id and stopTimer ends the
 * cycle. The runnable, startTimer and stopTimer share handler, currentTime and videoRoom.
 */
package com.daltavia.activity.module

import android.app.Fragment
import android.content.Context
import android.os.Handler

import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.daltavia.activity.ExpressionFavorDialogActivity
import com.daltavia.model.live.ExpressionFavorMessage
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AudienceExpressionFavorModule(private val context: Context, private val fragment: Fragment?) {

    private val TAG = AudienceExpressionFavorModule::class.java.simpleName
    private val currentMember = CurrentMember.mine(context)

    private var handler: Handler? = null
    private val TIMER_INTERVAL = 1000L
    /**
     * This is passed to the dialog as its page name; startTimer switches it to the private variant
     * when the room is unvisible.
     */
    private var statePage = "page_audience_public_expression_favor"

    private var currentTime = 0 //单位 s
    private var duration = 0 //单位 s
    private var videoRoom: VideoRoom? = null

    init {
        val config = PrefUtils.getConfig(context)
        val configurationAdded = config?.configurationAdded
        // The default of 5 minutes applies when config or configurationAdded is missing, so
        // duration becomes 5 * 60 = 300 seconds.
        val minTime = if (config == null || configurationAdded == null) 5 else configurationAdded.min_male_give_gift_time
        duration = minTime * 60
    }

    private val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            // If the context no longer exists, the tick ends without rescheduling, so the timer
            // stops silently without showing the dialog.
            if (handler != null && AppUtils.contextExist(context)) {
                currentTime++

                Logger.i(TAG, "timerRunnable -> run :: currentTime = $currentTime, duration = $duration")

                // With duration 300, the 300th tick (about 300 s after start) sends the request,
                // and stopTimer then resets the count and drops the handler.
                if (currentTime >= duration) {
                    getDataAndShowDialog()
                    stopTimer()
                    return
                }

                handler?.postDelayed(this, TIMER_INTERVAL)
            }
        }
    }

    private fun getDataAndShowDialog() {
        Logger.i(TAG, "getDataAndShowDialog ::")

        // The !! relies on startTimer having stored a room whose invite_female was non-null.
        MiApi.getInstance().getExpressionFavorInfo(videoRoom!!.invite_female!!.video_invite_id).enqueue(object : Callback<ExpressionFavorMessage> {
            override fun onResponse(call: Call<ExpressionFavorMessage>?, response: Response<ExpressionFavorMessage>?) {
                // The dialog is shown only on a successful response; error bodies and failures are
                // just logged, with no retry.
                if (response != null && response.isSuccessful) {
                    ExpressionFavorDialogActivity.show(context, fragment, response.body(), ExpressionFavorDialogActivity.Role.AUDIENCE, "video_room", statePage, "page_live_video_room", videoRoom)
                } else {
                    Logger.i(TAG, "getDataAndShowDialog :: onResponse :: error body = ${MiApi.getErrorText(context, response)}")
                }
            }

            override fun onFailure(call: Call<ExpressionFavorMessage>?, t: Throwable?) {
                Logger.i(TAG, "getDataAndShowDialog :: onFailure :: message = ${t?.message}")
            }
        })
    }

    fun startTimer(videoRoom: VideoRoom?) {
        Logger.i(TAG, "startTimer :: videoRoom = $videoRoom")

        //女默认对象 已进入房间 没有视频连接
        if (currentMember.sex == 0 && videoRoom != null && videoRoom.inVideoRoom(currentMember.id) == null && videoRoom.invite_female != null) {
            this.videoRoom = videoRoom
            if (videoRoom.unvisible) statePage = "page_audience_private_expression_favor"
            // Stopping first makes a repeated call restart the count from zero instead of queuing
            // a second runnable.
            stopTimer()
            // Handler() binds to the calling thread's Looper, so startTimer must run on a thread
            // that has one.
            if (handler == null) handler = Handler()
            handler?.postDelayed(timerRunnable, TIMER_INTERVAL)
        }
    }

    fun stopTimer() {
        Logger.i(TAG, "stopTimer ::")
        currentTime = 0
        if (handler != null) {
            handler?.removeCallbacks(timerRunnable)
            handler = null
        }
    }
}
