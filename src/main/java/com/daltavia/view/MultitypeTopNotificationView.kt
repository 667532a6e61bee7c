/*
 * Shows a top-of-screen invitation banner for an InviteDialogMessage and, when the positive button
 * is pressed, asks for microphone and camera permission, fetches the invited room over the network
 * and opens it. The scene type of the stored message picks the path: ROOM leads to
 * fetchAudioRoomInfo and startAudioRoomRunnable, VIDEO_ROOM to fetchVideoRoomInfo and
 * startVideoRoomRunnable, and any other type just closes the banner. showView must run first,
 * since it stores the message and wires the button. The afterAcceptClose flag is shared between
 * the accept paths and setVisibility so that a close caused by accepting is not counted as a
 * dismissal.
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
import com.daltavia.model.InviteDialogMessage
import com.daltavia.model.live.Room
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils
import com.daltavia.utils.GrowingIOStatUtils
import com.daltavia.utils.NimLiveUtils
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MultitypeTopNotificationView : BaseTopNotificationView {

    /**
     * Filled from a successful room response just before the matching runnable is posted; a null
     * body leaves it null, and the runnable then only closes the banner.
     */
    private var videoRoom: VideoRoom? = null
    private var audioRoom: Room? = null
    /**
     * Set true right before each close started by the accept flow; setVisibility reads it to skip
     * the close stat events and resets it to false on every call.
     */
    private var afterAcceptClose = false

    private var currentMember: CurrentMember? = CurrentMember.mine(context)
    private var message: InviteDialogMessage? = null
    /**
     * Posted by fetchAudioRoomInfo; if the context no longer exists it does nothing, so no live
     * starts and the banner is not closed by this path.
     */
    private val startAudioRoomRunnable = Runnable {

        // GIO event
        GrowingIOStatUtils.gioEventAcceptTopSeven()

        if (AppUtils.contextExist(context)) {
            if (audioRoom == null) {
                afterAcceptClose = true
                // Both branches set the flag before animating, so the next setVisibility call is
                // not recorded as a dismissal.
                startCloseAnimation()
            } else {
                NimLiveUtils.startLive(context, audioRoom, null)
                afterAcceptClose = true
                startCloseAnimation()
            }
        }
    }

    /**
     * Video counterpart of startAudioRoomRunnable, posted by fetchVideoRoomInfo and reading
     * videoRoom instead of audioRoom.
     */
    private val startVideoRoomRunnable = Runnable {
        // GIO event
        GrowingIOStatUtils.gioEventAcceptTopRecommend()

        if (AppUtils.contextExist(context)) {
            if (videoRoom == null) {
                afterAcceptClose = true
                startCloseAnimation()
            } else {
                NimLiveUtils.startVideoLive(context, videoRoom, null)
                afterAcceptClose = true
                startCloseAnimation()
            }
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun showView(message: InviteDialogMessage) {
        showView(message, true)
    }

    /**
     * Stores the message for the accept flow and setVisibility, fills the shared member view
     * through setView, then sets the description line and wires the button.
     */
    fun showView(message: InviteDialogMessage, withAnimation: Boolean) {
        Logger.i(TAG, "MultitypeTopNotificationView -> showView :: withAnimation = $withAnimation")
        this.message = message
        super.setView(message.member, withAnimation)
        // hint content switching.
        var desc = "邀请你相亲"
        if (message.isCurrentType(InviteDialogMessage.SceneType.VIDEO_ROOM)) {
            // GIO event
            GrowingIOStatUtils.gioEventTopRecommendDialog()
        } else if (message.isCurrentType(InviteDialogMessage.SceneType.ROOM)) {
            // GIO event
            GrowingIOStatUtils.gioEventTopSevenDialog()
            desc = "邀请你多人相亲"
        }

        mView?.findViewById<TextView>(R.id.descText)?.apply {
            // A null member gives an empty name, so the text then starts with the tab followed by
            // the description.
            text = "${message.member?.nickname ?: ""}\t$desc"
        }
        // Runs on every showView and sets a fresh click listener, replacing any earlier one rather
        // than adding another.
        initButton()
    }

    private fun initButton() {
        mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.setOnClickListener {
            // ready to join in the room.
            onClickAcceptButton()
        }
    }

    /**
     * RECORD_AUDIO and CAMERA are both requested whatever the room type; denial only shows a toast
     * and leaves the banner open so the user can tap again.
     */
    private fun onClickAcceptButton() {
        Logger.i(TAG, "MultitypeTopNotificationView -> onClickAcceptButton ::")
        AndPermission.with(context)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .onGranted { _ ->
                    // permission is successfully granted.
                    if (message != null && message?.isCurrentType(InviteDialogMessage.SceneType.ROOM) == true) {
                        // request for joining in the audio room.
                        fetchAudioRoomInfo()
                    } else if (message != null && message?.isCurrentType(InviteDialogMessage.SceneType.VIDEO_ROOM) == true) {
                        // request for joining in the video room.
                        fetchVideoRoomInfo()
                    } else {
                        // A scene type this build does not handle: the user is told, and the
                        // banner closes as an accepted close.
                        Toast.makeText(context, "当前版本暂不支持该类型的消息，请联系红娘或客服下载最新版本", Toast.LENGTH_SHORT).show()
                        afterAcceptClose = true
                        startCloseAnimation()
                    }
                }
                .onDenied { _ ->
                    // permission is denied.
                    Toast.makeText(context, "未设置相机或麦克风权限，请在系统设置中进行设置", Toast.LENGTH_SHORT).show()
                }
                .start()
    }

    private fun fetchAudioRoomInfo() {
        // A missing message or a scene_id of 0 means there is no room to ask for, so no request is
        // sent and the button stays as it is.
        if (message == null || message?.scene_id == 0) {
            Toast.makeText(context, "操作失败，未获取到房间(ID)号", Toast.LENGTH_SHORT).show()
            return
        }
        // The loader is shown and the button made unclickable while the request runs, blocking
        // repeated taps; onResponse and onFailure both restore them.
        mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
            setLoadVisibility(View.VISIBLE)
        }
        mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
            isClickable = false
        }
        // The timestamp is sent in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        MiApi.getInstance().getRoom(message!!.scene_id.toString(), false, System.currentTimeMillis() / 1000, "default").enqueue(object : Callback<Room> {
            override fun onResponse(call: Call<Room>, response: Response<Room>) {
                mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
                    setLoadVisibility(View.GONE)
                }
                mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
                    isClickable = true
                }
                if (response.isSuccessful) {
                    // The body may be null, in which case the runnable only closes. stoppedLive
                    // runs here; if it stopped anything the start waits 1000 ms, otherwise 0 ms.
                    // With a null handler nothing is posted.
                    audioRoom = response.body()
                    // delay the start when a running live has just been stopped.
                    handler?.postDelayed(startAudioRoomRunnable, if (stoppedLive()) 1000 else 0)
                } else {
                    // A non-successful response shows an error and leaves the banner open for
                    // another try.
                    MiApi.makeErrorText(context, response)
                }
            }

            override fun onFailure(call: Call<Room>, t: Throwable) {
                mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
                    setLoadVisibility(View.GONE)
                }
                mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
                    isClickable = true
                }
                // A network or conversion failure shows an exception message; the banner stays
                // open.
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    private fun fetchVideoRoomInfo() {
        if (message == null || message?.scene_id == 0) {
            Toast.makeText(context, "操作失败，未获取到房间(ID)号", Toast.LENGTH_SHORT).show()
            return
        }
        mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
            setLoadVisibility(View.VISIBLE)
        }
        mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
            isClickable = false
        }
        // Unlike the audio request, this one sends the current member's id, null when there is no
        // member, and a fixed 1.
        MiApi.getInstance().getVideoRoomInfo(message!!.scene_id.toString(), currentMember?.id, 1).enqueue(object : Callback<VideoRoom> {
            override fun onResponse(call: Call<VideoRoom>, response: Response<VideoRoom>) {
                mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
                    setLoadVisibility(View.GONE)
                }
                mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
                    isClickable = true
                }
                if (response.isSuccessful) {
                    // Same flow as the audio path: store the body, stop any running live, then
                    // post the video runnable with a 1000 ms or 0 ms delay.
                    videoRoom = response.body()
                    // delay the start when a running live has just been stopped.
                    handler?.postDelayed(startVideoRoomRunnable, if (stoppedLive()) 1000 else 0)
                } else {
                    MiApi.makeErrorText(context, response)
                }
            }

            override fun onFailure(call: Call<VideoRoom>, t: Throwable) {
                mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
                    setLoadVisibility(View.GONE)
                }
                mView?.findViewById<CustomLoadingButton>(R.id.positiveButton)?.apply {
                    isClickable = true
                }
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    /**
     * Both stop calls always run, since each result is stored before the OR is taken; e.g. false
     * from the audio stop and true from the video stop gives true.
     */
    private fun stoppedLive(): Boolean {
        val stoppedAudioRoom = NimLiveUtils.stopLive(context)
        val stoppedVideoRoom = NimLiveUtils.stopVideoLive(context)
        // if any of them is successfully stopped, return true
        return stoppedAudioRoom || stoppedVideoRoom
    }

    override fun setVisibility(visibility: Int) {
        Logger.i(TAG, "MultitypeTopNotificationView -> setVisibility :: afterAcceptClose = $afterAcceptClose, visibility = $visibility, current visibility = ${getVisibility()}")
        // Records a close stat event only for a change from visible to not visible that was not
        // caused by accepting; showing, repeated hides, and accepted closes record nothing.
        if(afterAcceptClose == false && visibility != View.VISIBLE && getVisibility() == View.VISIBLE){
            if(message?.isCurrentType(InviteDialogMessage.SceneType.ROOM) == true){
                // GIO event
                GrowingIOStatUtils.gioEventCloseTopSeven()
            }else if(message?.isCurrentType(InviteDialogMessage.SceneType.VIDEO_ROOM) == true){
                // GIO event
                GrowingIOStatUtils.gioEventCloseTopRecommend()
            }
        }
        super.setVisibility(visibility)
        // Reset after every call, so the flag covers only the single visibility change that
        // follows an accept.
        afterAcceptClose = false
    }

}
