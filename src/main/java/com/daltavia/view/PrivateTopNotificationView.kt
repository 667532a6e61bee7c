/*
 * Shows a top notification for a private video invite or recommendation carried by a VideoRoomMsg,
 * and lets the user accept it. showView chooses which room member to display, restyles the base
 * layout, logs a show event and wires the accept button. Accepting first asks for microphone and
 * camera permission, then sends the accept request. The callback's status string decides whether
 * to enter the video room, only close, or open a no-rose dialog. The afterAcceptClose flag is
 * shared by the accept path and setVisibility, so a close caused by accepting is not logged as a
 * dismissal.
 */
package com.daltavia.view

import android.Manifest
import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.elvavik.model.CurrentMember
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.yanzhenjie.permission.AndPermission
import com.daltavia.activity.module.VideoLiveRequestModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.live.LiveMember
import com.daltavia.model.live.VideoRoom
import com.daltavia.model.live.custom.VideoRoomMsg
import com.daltavia.utils.AppUtils
import com.daltavia.utils.GrowingIOStatUtils
import com.daltavia.utils.NimLiveUtils
import me.daltavia.R

/**
 * 私密消息消息弹窗
 */
class PrivateTopNotificationView : BaseTopNotificationView {

    /**
     * Read once when the view is built; the sex values 0 and 1 pick which side of the room is
     * displayed in showView and whether the price hint appears.
     */
    private val currentMember = CurrentMember.mine(context)
    private val configuration = PrefUtils.getConfig(context)

    private var videoRoomMsg: VideoRoomMsg? = null

    private val videoLiveRequestModule = VideoLiveRequestModule(context)

    /**
     * Page name passed to the no-rose dialog when the accept response is no_rose_accept.
     */
    private var statPage: String = "page_private_live_dialog"

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * Stores the message so the accept callback and setVisibility can read its system flag and
     * invite id later; the accept button only gets a listener here.
     */
    fun showView(videoRoomMsg: VideoRoomMsg, withAnimation: Boolean) {
        Logger.i(TAG, "PrivateTopNotificationView -> showView :: action = ${videoRoomMsg.system}, withAnimation = $withAnimation")
        this.videoRoomMsg = videoRoomMsg
        // Falls back to the room's member: with sex 0 and no female, or with any other sex value,
        // the member field stays as shown.
        var liveMember: LiveMember? = videoRoomMsg.videoRoom?.member
        if (currentMember?.sex == 0 && videoRoomMsg.videoRoom?.getFemale() != null) {
            liveMember = videoRoomMsg.videoRoom?.getFemale()
        } else if (currentMember?.sex == 1 && videoRoomMsg.videoRoom?.getMale() != null) {
            liveMember = videoRoomMsg.videoRoom?.getMale()
        }
        // The lookups below run after setView and each uses safe calls, so a missing view is
        // skipped instead of throwing.
        super.setView(liveMember, withAnimation)

        // 调整样式
        mView?.findViewById<CustomTouchRelativeLayout>(R.id.contentLayout)?.setBackgroundResource(R.drawable.daltavia_shape_radius_purple3)
        // Swaps the live icon for the private icon and reveals the price text on the shared
        // layout.
        mView?.findViewById<ImageView>(R.id.liveIcon)?.visibility = View.GONE
        mView?.findViewById<TextView>(R.id.privateIcon)?.visibility = View.VISIBLE
        mView?.findViewById<TextView>(R.id.priceText)?.visibility = View.VISIBLE
        mView?.findViewById<TextView>(R.id.descText)?.text = "${liveMember?.nickname ?: ""}\t邀请你相亲"
        // The hint appears only when sex is not 1 and the config has a non-empty
        // private_video_room_mic_desc. For example, "X" becomes " (X)". Otherwise the text is
        // cleared so a reused view does not keep an older hint.
        if (currentMember.sex != 1
                && configuration != null
                && !TextUtils.isEmpty(configuration.private_video_room_mic_desc)) {
            mView?.findViewById<TextView>(R.id.priceText)?.text = " (${configuration.private_video_room_mic_desc})"
        } else {
            mView?.findViewById<TextView>(R.id.priceText)?.text = ""
        }

        // 调整文字颜色
        val colorInt = ContextCompat.getColor(context, R.color.mi_text_white_color)
        // One white colour is applied to every text view and the divider.
        mView?.findViewById<TextView>(R.id.descText)?.setTextColor(colorInt)
        mView?.findViewById<TextView>(R.id.ageText)?.setTextColor(colorInt)
        mView?.findViewById<View>(R.id.devideView)?.setBackgroundColor(colorInt)
        mView?.findViewById<TextView>(R.id.locationText)?.setTextColor(colorInt)
        mView?.findViewById<TextView>(R.id.priceText)?.setTextColor(colorInt)

        // 按鈕設定
        mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)
                ?.setLoadButtonBackground(R.drawable.daltavia_selector_green_btn)
                ?.setLoadButtonText("接受")
                ?.setLoadButtonIconMargin(resources.getDimensionPixelSize(R.dimen.margin_width_1dp), 1)
                ?.findViewById<CustomLoadingButton>(R.id.positiveButton)
                ?.setLoadButtonIconVisibility(View.VISIBLE)

        // GrowingIO
        if (videoRoomMsg.system) {
            // The system flag separates recommendations from invites, here and in the accept and
            // close events.
            GrowingIOStatUtils.gioEventPrivateRecommendDialog()
        } else {
            GrowingIOStatUtils.gioEventPrivateInviteDialog()
        }

        // Sets the click listener again on every show.
        initButton()
    }

    fun showView(videoRoomMsg: VideoRoomMsg) {
        showView(videoRoomMsg, true)
    }

    private fun initButton() {
        // 接受
        mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setOnClickListener {
            onClickAcceptButton()
        }
    }

    private fun onClickAcceptButton() {
        Logger.i(TAG, "PrivateTopNotificationView -> onClickAcceptButton ::")
        // The request is sent only after both permissions are granted; a denial shows a toast and
        // leaves the notification open. A missing invite id is sent as 0.
        AndPermission.with(context)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .onGranted {
                    videoLiveRequestModule.acceptVideoInvite(videoRoomMsg?.videoInviteMsg?.invite_id?.toInt() ?: 0, 1, acceptInviteCallback)
                }.onDenied {
                    Toast.makeText(context, "未设置相机或麦克风权限，请在系统设置中进行设置", Toast.LENGTH_SHORT).show()
                }.start()
    }

    /**
     * onStart shows the spinner and disables the button to block repeat taps, and onEnd undoes
     * both. onError changes nothing in the UI.
     */
    private val acceptInviteCallback: ApiRequestCallBack<VideoRoom> = object : ApiRequestCallBack<VideoRoom> {

        override fun onStart() {
            mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setLoadVisibility(View.VISIBLE)
            mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.isClickable = false
        }

        override fun onEnd() {
            mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setLoadVisibility(View.GONE)
            mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.isClickable = true
        }

        override fun onError(error: String?) {
        }

        override fun onSuccess(t: VideoRoom?) {
            // Example: "success" enters the room. "has_rose_accept" toasts and closes when
            // unvisible, and enters otherwise. "no_rose_accept" shows a dialog while the view
            // stays open. A null room or any other status does nothing.
            if (t?.invited_info?.status == "success") {
                startVideoLive(t)
            } else if (t?.invited_info?.status == "has_rose_accept") {
                if (t.unvisible) {
                    Toast.makeText(context, context.getString(R.string.daltavia_private_video_applymic_desc), Toast.LENGTH_SHORT)
                            .show()
                    // Set before closing so setVisibility skips the close event for this hide.
                    afterAcceptClose = true
                    startCloseAnimation()
                } else {
                    startVideoLive(t)
                }
            } else if (t?.invited_info?.status == "no_rose_accept") {
                videoLiveRequestModule.showNoRoseDialog(t, statPage, true)
            }
        }
    }

    private var afterAcceptClose = false

    /**
     * The accept event is logged first. Nothing is started or closed when the context no longer
     * exists; with a null room the view only closes.
     */
    private fun startVideoLive(videoRoom: VideoRoom?) {
        if (videoRoomMsg?.system == true) {
            GrowingIOStatUtils.gioEventAcceptPrivateRecommend()
        } else {
            GrowingIOStatUtils.gioEventAcceptPrivateInvite()
        }

        if (AppUtils.contextExist(context)) {
            if (videoRoom != null) {
                //关闭语直播、视频直播
                stoppedLive()
                //开启视频直播
                NimLiveUtils.startVideoLive(context, videoRoom, null)
                afterAcceptClose = true
                startCloseAnimation()
            } else {
                afterAcceptClose = true
                startCloseAnimation()
            }
        }
    }

    private fun stoppedLive(): Boolean {
        // Both stops run because each is evaluated into a val before the OR. The result is true if
        // either stopped, but callers here ignore it.
        val isStopLiveRoom = NimLiveUtils.stopLive(context)
        val isStopVideoLiveRoom = NimLiveUtils.stopVideoLive(context)
        return isStopLiveRoom || isStopVideoLiveRoom
    }

    override fun setVisibility(visibility: Int) {
        Logger.i(TAG, "PrivateTopNotificationView -> setVisibility :: afterAcceptClose = $afterAcceptClose, visibility = $visibility, current visibility = ${getVisibility()}")
        // A close event is logged only for a change from VISIBLE to hidden that was not caused by
        // accepting. The flag resets after every call, so it covers just one visibility change.
        if (!afterAcceptClose && visibility != View.VISIBLE && getVisibility() == View.VISIBLE) {
            if (videoRoomMsg?.system == true) {
                GrowingIOStatUtils.gioEventClosePrivateRecommend()
            } else {
                GrowingIOStatUtils.gioEventClosePrivateInvite()
            }
        }
        super.setVisibility(visibility)
        afterAcceptClose = false
    }
}
