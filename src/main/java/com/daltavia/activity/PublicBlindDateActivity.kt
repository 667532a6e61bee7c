/*
 * Shows an invite into a public blind-date room from a CustomMsg, with the avatar and nickname of
 * one member of that room. Accept counts a statistics event. For a member whose sex is 1, it first
 * accepts the invite and enters the room named in the answer, falling back to the invited room;
 * everyone else enters the invited room directly. Refuse just closes.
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
import com.daltavia.activity.module.VideoLiveRequestModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.live.VideoRoom
import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils
import me.daltavia.R

/**
 * Invite into a public blind-date room. Men accept the invite first and then enter the room the
 * server answers with; others enter the invited room.
 */
class PublicBlindDateActivity : Activity() {
    companion object {
        fun show(customMsg: CustomMsg?, context: Context) {
            // A message without a room starts nothing; onCreate checks again and closes on a null
            // room.
            if (customMsg?.videoRoomMsg?.videoRoom == null) {
                return
            }
            val intent = Intent(context, PublicBlindDateActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("customMsg", customMsg)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daltavia_activity_invite_dialog)
        val msg = intent.getSerializableExtra("customMsg") as CustomMsg?
        val room = msg?.videoRoomMsg?.videoRoom
        if (room == null) {
            finish()
            return
        }
        val sex = CurrentMember.mine(this).sex
        // A sex of 0 shows the room's female and 1 its male; other values, or a null pick, fall
        // back to room.member.
        val member = (if (sex == 0) room.getFemale() else if (sex == 1) room.getMale() else null) ?: room.member
        ImageDownloader.getInstance().loadCirCle(this, findViewById<ImageView>(R.id.avatar), member?.avatar_url, R.drawable.mi_ic_launcher)
        findViewById<TextView>(R.id.nickname).text = member?.nickname
        findViewById<TextView>(R.id.descText).text = "邀请你相亲"
        findViewById<Button>(R.id.negativeButton).setOnClickListener { finish() }
        findViewById<Button>(R.id.positiveButton).setOnClickListener {
            StatUtil.count(this, "click_accept_video_invite", "page_public_blind_date")
            if (sex == 1) {
                // A missing or non-numeric invite_id is sent as 0.
                val inviteId = msg.videoRoomMsg?.videoInviteMsg?.invite_id?.toIntOrNull() ?: 0
                VideoLiveRequestModule(this).acceptVideoInvite(inviteId, 1, object : ApiRequestCallBack<VideoRoom> {
                    override fun onStart() {
                    }

                    override fun onSuccess(data: VideoRoom?) {
                        if (AppUtils.contextExist(this@PublicBlindDateActivity)) {
                            // A null answer, or one without room_id, enters the originally invited
                            // room; an error does nothing and the dialog stays open.
                            enterRoom(data?.room_id ?: room.room_id)
                        }
                    }

                    override fun onError(error: String?) {
                    }

                    override fun onEnd() {
                    }
                })
            } else {
                enterRoom(room.room_id)
            }
        }
        StatUtil.viewPage(this, "page_public_blind_date")
    }

    /**
     * Stops both kinds of running live, starts the room with the application context, then closes
     * this dialog.
     */
    private fun enterRoom(roomId: String?) {
        NimLiveUtils.stopLive(this)
        NimLiveUtils.stopVideoLive(this)
        NimLiveUtils.startVideoRoom(applicationContext, roomId)
        finish()
    }
}
