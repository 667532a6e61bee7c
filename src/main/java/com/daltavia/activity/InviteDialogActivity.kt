/*
 * Shows an incoming room invite as a small screen. show() packs the message into the "popupMsg"
 * extra, and onCreate reads it back, fills in avatar, nickname and description, and waits for a
 * choice. Declining just closes. Accepting records a stat, stops any running audio and video live,
 * then opens the invited room by its scene id.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.model.InviteDialogMessage
import com.daltavia.utils.NimLiveUtils
import me.daltavia.R

/**
 * 邀约弹窗: a member invites this one into their video or audio room.
 */
class InviteDialogActivity : Activity() {
    companion object {
        fun show(context: Context, message: InviteDialogMessage?) {
            if (message == null) {
                return
            }
            val intent = Intent(context, InviteDialogActivity::class.java)
            // NEW_TASK lets show() start this screen from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("popupMsg", message)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daltavia_activity_invite_dialog)
        val message = intent.getSerializableExtra("popupMsg") as InviteDialogMessage?
        if (message == null) {
            finish()
            return
        }
        ImageDownloader.getInstance().loadCirCle(this, findViewById<ImageView>(R.id.avatar), message.member?.avatar_url, R.drawable.mi_ic_launcher)
        findViewById<TextView>(R.id.nickname).text = message.member?.nickname
        findViewById<TextView>(R.id.descText).text = message.desc
        findViewById<Button>(R.id.negativeButton).setOnClickListener { finish() }
        // Both live kinds are stopped before entering, so whichever room this member was in is
        // left first. VIDEO_ROOM opens a video room; every other scene type opens the audio live
        // room. The application context is used because this screen finishes right after.
        findViewById<Button>(R.id.positiveButton).setOnClickListener {
            StatUtil.count(this, "click_accept_popup_invite", "page_invite_dialog")
            NimLiveUtils.stopLive(this)
            NimLiveUtils.stopVideoLive(this)
            if (message.isCurrentType(InviteDialogMessage.SceneType.VIDEO_ROOM)) {
                NimLiveUtils.startVideoRoom(applicationContext, message.scene_id.toString())
            } else {
                NimLiveUtils.startLiveRoom(applicationContext, message.scene_id.toString())
            }
            finish()
        }
        StatUtil.viewPage(this, "page_invite_dialog")
    }
}
