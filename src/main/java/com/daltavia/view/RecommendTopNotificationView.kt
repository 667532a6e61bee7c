/*
 * Shows a top notification recommending a VideoRoom and lets the user jump into it. showView
 * displays the female member, or the male when the current member's sex is 1, logs a show event
 * and wires the accept button. Accepting posts a runnable on mHandler that stops any running live
 * sessions, starts the room and closes the view. afterAcceptClose tells setVisibility not to log
 * that close as a dismissal.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elvavik.model.CurrentMember
import com.elvavik.utils.Logger
import com.daltavia.model.live.LiveMember
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils
import com.daltavia.utils.GrowingIOStatUtils
import com.daltavia.utils.NimLiveUtils
import me.daltavia.R

/**
 * 推荐主播通知弹窗
 */
class RecommendTopNotificationView : BaseTopNotificationView {

    private var currentMember = CurrentMember.mine(context)

    /**
     * Set by showView and read by the runnable when accept fires.
     */
    internal var videoRoom: VideoRoom? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    fun showView(videoRoom: VideoRoom, withAnimation: Boolean) {
        Logger.i(TAG, "RecommendTopNotificationView -> showView :: withAnimation = $withAnimation")
        this.videoRoom = videoRoom
        var liveMember: LiveMember? = videoRoom.getFemale()
        if (currentMember?.sex == 1) {
            liveMember = videoRoom.getMale()
        }
        super.setView(liveMember, withAnimation)

        // GrowingIO
        GrowingIOStatUtils.gioEventTopRecommendDialog()

        initButton()
    }

    fun showView(videoRoom: VideoRoom) {
        showView(videoRoom, true)
    }

    private fun initButton() {
        // 接受
        mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setOnClickListener {
            // Removing before posting leaves at most one pending start after repeated taps. If
            // mHandler is null, nothing starts, but the accept event is still logged.
            mHandler?.removeCallbacks(startVideoRoomRunnable)
            mHandler?.postDelayed(startVideoRoomRunnable, 0)
            GrowingIOStatUtils.gioEventAcceptTopRecommend()
        }
    }

    private val startVideoRoomRunnable = object : Runnable {
        override fun run() {
            if (AppUtils.contextExist(context)) {
                if (videoRoom != null) {
                    //开启视频直播
                    stoppedLive()
                    NimLiveUtils.startVideoLive(context, videoRoom!!, null)
                    afterAcceptClose = true
                    startCloseAnimation()
                } else {
                    afterAcceptClose = true
                    startCloseAnimation()
                }
            }
        }
    }

    internal fun stoppedLive(): Boolean {
        val isStopLiveRoom = NimLiveUtils.stopLive(context)
        val isStopVideoLiveRoom = NimLiveUtils.stopVideoLive(context)
        return isStopLiveRoom || isStopVideoLiveRoom
    }

    private var afterAcceptClose = false

    override fun setVisibility(visibility: Int) {
        Logger.i(TAG, "RecommendTopNotificationView -> setVisibility :: afterAcceptClose = $afterAcceptClose, visibility = $visibility, current visibility = ${getVisibility()}")
        // The same rule as the private view: only a VISIBLE-to-hidden change not triggered by
        // accepting logs a close, and the flag resets after each call.
        if (!afterAcceptClose && visibility != View.VISIBLE && getVisibility() == View.VISIBLE) {
            GrowingIOStatUtils.gioEventCloseTopRecommend()
        }
        super.setVisibility(visibility)
        afterAcceptClose = false
    }
}
