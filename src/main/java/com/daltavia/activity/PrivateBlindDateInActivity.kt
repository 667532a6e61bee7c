/*
 * Shows an invite dialog for either a video call or a private blind-date room, started by show or
 * showVideoCall in a new task. The avatar and nickname come from the caller or from a room member.
 * Refusing closes the dialog, rejecting a pending call first. Accepting a call opens
 * VideoCallActivity, accepting a room invite starts the video live, and both first stop any
 * running live.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.elvavik.model.CurrentMember
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.activity.module.VideoCallRequestModule
import com.daltavia.activity.module.VideoLiveRequestModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.live.LiveMember
import com.daltavia.model.live.VideoCall
import com.daltavia.model.live.VideoRoom
import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils
import me.daltavia.R

/**
 * Incoming private blind-date invite, or a one-to-one video call while a room is open: accept
 * enters the room or the call, refuse closes.
 */
class PrivateBlindDateInActivity : Activity() {
    companion object {
        fun show(context: Context, customMsg: CustomMsg?) {
            start(context, customMsg, false)
        }

        fun showVideoCall(context: Context, customMsg: CustomMsg?) {
            start(context, customMsg, true)
        }

        private fun start(context: Context, customMsg: CustomMsg?, videoCall: Boolean) {
            // Nothing starts when the message is missing or lacks the part its kind needs:
            // videoCall for a call, videoRoomMsg.videoRoom for an invite.
            if (customMsg == null || (if (videoCall) customMsg.videoCall == null else customMsg.videoRoomMsg?.videoRoom == null)) {
                return
            }
            val intent = Intent(context, PrivateBlindDateInActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("customMsg", customMsg)
            intent.putExtra("is_video_call", videoCall)
            context.startActivity(intent)
        }
    }

    private var customMsg: CustomMsg? = null
    private var videoCall: VideoCall? = null

    /**
     * The call id of the shown call, or null for a room invite or before onCreate sets it.
     */
    fun getVidoeCallId(): String? = videoCall?.call_id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daltavia_activity_invite_dialog)
        customMsg = intent.getSerializableExtra("customMsg") as CustomMsg?
        val msg = customMsg
        // Without the serialized message the screen closes at once; a message whose call or room
        // is absent still opens, with an empty avatar and name.
        if (msg == null) {
            finish()
            return
        }
        val isVideoCall = intent.getBooleanExtra("is_video_call", false)
        var member: LiveMember? = null
        if (isVideoCall) {
            videoCall = msg.videoCall
            member = videoCall?.caller
            findViewById<TextView>(R.id.descText).text = "邀请你视频通话"
        } else {
            val room = msg.videoRoomMsg?.videoRoom
            val sex = CurrentMember.mine(this).sex
            // A sex of 0 shows the room's female and 1 its male; other values, or a null pick,
            // fall back to room.member.
            member = (if (sex == 0) room?.getFemale() else if (sex == 1) room?.getMale() else null) ?: room?.member
            findViewById<TextView>(R.id.descText).text = "邀请你相亲"
        }
        ImageDownloader.getInstance().loadCirCle(this, findViewById<ImageView>(R.id.avatar), member?.avatar_url, R.drawable.mi_ic_launcher)
        findViewById<TextView>(R.id.nickname).text = member?.nickname
        findViewById<Button>(R.id.negativeButton).setOnClickListener {
            // Only a video call sends a reply (1, with no listener); a room invite is refused by
            // simply closing.
            videoCall?.let { VideoCallRequestModule(this).rejectOrAcceptInvite(it.call_id, 1, null) }
            finish()
        }
        findViewById<Button>(R.id.positiveButton).setOnClickListener {
            if (isVideoCall) acceptVideoCall() else acceptInvite()
        }
        // The last flag is true only when videoRoomMsg.system is exactly true; null counts as
        // false.
        StatUtil.gioDialogCallInPageName(this, isVideoCall, msg.videoRoomMsg?.system == true)
    }

    private fun acceptVideoCall() {
        val call = videoCall ?: return
        // Without video permission nothing is sent and the dialog stays open, so accept can be
        // tapped again.
        if (!AppUtils.hasVideoPermission(this, null)) {
            return
        }
        VideoCallRequestModule(this).rejectOrAcceptInvite(call.call_id, 0, object : VideoCallRequestModule.VideoCallResponseListener {
            override fun onSuccess(videoCall: VideoCall) {
                // Only a returned ACCEPT status moves on; any other status, or an error, leaves
                // the dialog as it is.
                if (AppUtils.contextExist(this@PrivateBlindDateInActivity) && VideoCall.Status.ACCEPT == videoCall.status) {
                    NimLiveUtils.stopLive(this@PrivateBlindDateInActivity)
                    NimLiveUtils.stopVideoLive(this@PrivateBlindDateInActivity)
                    startActivity(Intent(this@PrivateBlindDateInActivity, VideoCallActivity::class.java).putExtra("videoCall", videoCall))
                    finish()
                }
            }

            override fun error(code: Int, message: String?) {
            }
        })
    }

    private fun acceptInvite() {
        val module = VideoLiveRequestModule(this)
        // A missing or non-numeric invite_id is sent as 0, and 1 is passed as the second argument.
        module.acceptVideoInvite(customMsg?.videoRoomMsg?.videoInviteMsg?.invite_id?.toIntOrNull() ?: 0, 1, object : ApiRequestCallBack<VideoRoom> {
            override fun onStart() {
            }

            override fun onSuccess(room: VideoRoom?) {
                if (!AppUtils.contextExist(this@PrivateBlindDateInActivity) || room == null) {
                    return
                }
                // success and has_rose_accept enter the room; no_rose_accept opens the no-rose
                // dialog and keeps this one open; other or null statuses, and errors, do nothing.
                when (room.invited_info?.status) {
                    "success", "has_rose_accept" -> {
                        NimLiveUtils.stopLive(this@PrivateBlindDateInActivity)
                        NimLiveUtils.stopVideoLive(this@PrivateBlindDateInActivity)
                        NimLiveUtils.startVideoLive(this@PrivateBlindDateInActivity, room, null)
                        finish()
                    }
                    "no_rose_accept" -> module.showNoRoseDialog(room, "page_private_blind_date_in", true)
                }
            }

            override fun onError(error: String?) {
            }

            override fun onEnd() {
            }
        })
    }
}
