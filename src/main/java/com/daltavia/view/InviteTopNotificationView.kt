/*
 * Shows a top notification inviting the current user into a video room and drives the accept flow
 * behind its positive button. The member shown is picked by the current user's sex field.
 * Accepting needs camera and microphone permission. Users with sex 1 first call acceptVideoInvite,
 * and its success callback goes on into fetchVideoRoomInfo; other users go straight to
 * fetchVideoRoomInfo with the message's room id. A fetched room stops any current live sessions,
 * starts the video live and plays the close animation. The afterAcceptClose flag lets
 * setVisibility tell a close after accepting from a plain dismissal.
 */
package com.daltavia.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.utils.Logger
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

import retrofit2.Call

class InviteTopNotificationView : BaseTopNotificationView {
    private var videoRoomMsg: VideoRoomMsg? = null
    /**
     * Read once when the view is constructed; its sex decides the branches below and its id is
     * sent with the room info request.
     */
    private var currentMember: CurrentMember? = CurrentMember.mine(context)
    /**
     * Set just before an accept-driven close animation and cleared by the next setVisibility call.
     */
    private var afterAcceptClose: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun showView(videoRoomMsg: VideoRoomMsg) {
        showView(videoRoomMsg, true)
    }

    /**
     * withAnimation is handed unchanged to super.setView.
     */
    fun showView(videoRoomMsg: VideoRoomMsg, withAnimation: Boolean) {
        Logger.i(TAG, "InviteTopNotificationView -> showView :: withAnimation = $withAnimation")

        this.videoRoomMsg = videoRoomMsg
        val videoRoom: VideoRoom? = videoRoomMsg.videoRoom
        val liveMember: LiveMember? = videoRoom?.member
        // Sex 0 shows the room's female and sex 1 its male. If that side is null, or sex is
        // anything else, it falls back to videoRoom.member: sex 0 with a null female shows the
        // room member.
        val member = when {
            currentMember?.sex == 0 && videoRoomMsg.videoRoom?.female != null -> videoRoomMsg.videoRoom?.female
            currentMember?.sex == 1 && videoRoomMsg.videoRoom?.male != null -> videoRoomMsg.videoRoom?.male
            else -> liveMember
        }
        super.setView(member, withAnimation)
        mView?.let {
            // A null member or nickname leaves an empty name before the tab.
            it.findViewById<TextView>(R.id.descText)?.text = "${member?.nickname ?: ""}\t邀请你相亲"
        }
        // Only sex 1 users get the green accept styling and a visible icon. For everyone else the
        // button stays as setView left it.
        if (currentMember?.sex == 1) {
            mView?.let {
                it.findViewById<CustomLoadingButton>(R.id.positiveButton)
                        ?.setLoadButtonBackground(R.drawable.daltavia_selector_green_btn)
                        ?.setLoadButtonText("接受")
                        ?.setLoadButtonIconMargin(resources.getDimensionPixelSize(R.dimen.margin_width_1dp), 1)
                        ?.findViewById<CustomLoadingButton>(R.id.positiveButton)
                        ?.setLoadButtonIconVisibility(View.VISIBLE)
            }
        }
        GrowingIOStatUtils.gioEventTopInviteDialog()
        // Runs after setView so the listener attaches to the mView just set; each showView call
        // binds it again.
        initButton()
    }

    private fun initButton() {
        mView?.let {
            it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setOnClickListener {
                onClickAcceptButton()
            }
        }
    }

    private fun onClickAcceptButton() {
        Logger.i(TAG, "InviteTopNotificationView -> onClickAcceptButton ::")

        AndPermission.with(context)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .onGranted {
                    if (currentMember?.sex == 1) {
                        // A missing invite id falls back to "0".
                        val inviteId = videoRoomMsg?.videoInviteMsg?.invite_id ?: "0"
                        // The outcome arrives in acceptInviteCallback, whose onSuccess continues
                        // with the returned room's id.
                        VideoLiveRequestModule(context).acceptVideoInvite(inviteId.toInt(), 1, acceptInviteCallback)
                    } else {
                        // A null room id is passed through as is.
                        val roomId = videoRoomMsg?.videoRoom?.room_id
                        fetchVideoRoomInfo(roomId)
                    }
                }
                .onDenied {
                    Toast.makeText(context, "未设置相机或麦克风权限，请在系统设置中进行设置", Toast.LENGTH_SHORT).show()
                }
                .start()
    }

    /**
     * onStart shows loading and disables the button, and onError reverses that. onSuccess leaves
     * the button locked, since fetchVideoRoomInfo locks it again and unlocks it when its own
     * request ends.
     */
    private val acceptInviteCallback: ApiRequestCallBack<VideoRoom> = object : ApiRequestCallBack<VideoRoom> {
        override fun onStart() {
            mView?.let {
                it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setLoadVisibility(View.VISIBLE)
            }
            mView?.let {
                it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setClickable(false)
            }
        }

        override fun onEnd() {
        }

        override fun onSuccess(data: VideoRoom?) {
            fetchVideoRoomInfo(data?.room_id)
        }

        override fun onError(error: String?) {
            mView?.let {
                it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setLoadVisibility(View.GONE)
            }
            mView?.let {
                it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setClickable(true)
            }
        }
    }

    /**
     * The button shows loading and is disabled for the whole request. Both Retrofit callbacks
     * restore it before doing anything else, so a failed request can be retried by tapping again.
     */
    internal fun fetchVideoRoomInfo(roomId: String?) {
        mView?.let {
            it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setLoadVisibility(View.VISIBLE)
        }
        mView?.let {
            it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setClickable(false)
        }
        MiApi.getInstance().getVideoRoomInfo(roomId, currentMember?.id, 1)
                .enqueue(object : retrofit2.Callback<VideoRoom> {
                    override fun onFailure(call: Call<VideoRoom>, t: Throwable) {
                        mView?.let {
                            it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setLoadVisibility(View.GONE)
                        }
                        mView?.let {
                            it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setClickable(true)
                        }
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }

                    override fun onResponse(call: Call<VideoRoom>, response: retrofit2.Response<VideoRoom>) {
                        mView?.let {
                            it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setLoadVisibility(View.GONE)
                        }
                        mView?.let {
                            it.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setClickable(true)
                        }
                        // A successful response with a null body still reaches startVideoLive,
                        // which then only closes the view.
                        if (response.isSuccessful) {
                            startVideoLive(response.body())
                        } else {
                            MiApi.makeErrorText(context, response)
                        }
                    }
                })
    }

    private fun startVideoLive(videoRoom: VideoRoom?) {
        GrowingIOStatUtils.gioEventAcceptTopInvite()

        // Returns with the view still open and afterAcceptClose untouched when the context is
        // gone.
        if (!AppUtils.contextExist(context)) {
            return
        }
        // Sets the flag before closing so this close is not reported as a dismissal.
        if (videoRoom == null) {
            afterAcceptClose = true
            startCloseAnimation()
            return
        }

        // 先停止当前的音视频直播
        stoppedLive()
        NimLiveUtils.startVideoLive(context, videoRoom, null)
        // 隐藏弹出框
        afterAcceptClose = true
        startCloseAnimation()
    }

    private fun stoppedLive(): Boolean {
        // Kotlin's `or` does not short-circuit, so both stop calls run even when the first returns
        // true.
        return NimLiveUtils.stopLive(context) or NimLiveUtils.stopVideoLive(context)
    }

    override fun setVisibility(visibility: Int) {
        Logger.i(TAG, "InviteTopNotificationView -> setVisibility :: afterAcceptClose = $afterAcceptClose, visibility = $visibility, current visibility = ${getVisibility()}")

        // Reports a close without acceptance only on a change away from VISIBLE. For example,
        // VISIBLE to GONE with the flag false logs it, while GONE to GONE or a close after
        // accepting does not.
        if (!afterAcceptClose && visibility != View.VISIBLE && getVisibility() == View.VISIBLE) {
            // 未接受邀请就关闭
            GrowingIOStatUtils.gioEventCloseTopInvite()
        }

        super.setVisibility(visibility)

        // Cleared after every call, so only the first visibility change after accepting counts as
        // an accepted close.
        afterAcceptClose = false
    }
}
