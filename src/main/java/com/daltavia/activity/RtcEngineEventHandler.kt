/*
 * Receives RTC engine callbacks, calls the base AgoraEventHandler first in every override, and
 * then hands most events to the owning LiveBaseActivity on its UI thread. That hand-off is either
 * an inline lambda or a small Runnable object built with this handler and the event values. Remote
 * join and offline events are turned into member accounts by encrypting the numeric uid. Those
 * accounts are compared with the room presenter to cancel or restart the live-end timer and to
 * refresh the stage. Connection, media engine, audio effect and warning callbacks are only logged.
 */
package com.daltavia.activity

import android.widget.TextView
import android.widget.Toast
import com.elvavik.utils.Logger
import com.daltavia.utils.AESUtil
import com.daltavia.utils.AgoraErrorMsgUtils
import com.daltavia.utils.AgoraEventHandler
import com.daltavia.utils.AppUtils
import com.daltavia.view.MoreGuestVideoView
import io.agora.rtc.IRtcEngineEventHandler
import me.daltavia.R

/**
 * The channel name is passed only to the base class, while activity is kept and used by every
 * override that touches the UI or room state.
 */
class RtcEngineEventHandler(val activity: LiveBaseActivity, channel: String) : AgoraEventHandler(channel) {
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        super.onJoinChannelSuccess(channel, uid, elapsed)
        // Unlike most other events, this is forwarded directly on the callback thread rather than
        // through runOnUiThread.
        activity.onJoinChannelSuccess()
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
        super.onLeaveChannel(stats)
        Logger.w(LiveBaseActivity.TAG, "onLeaveChannel::")
        activity.runOnUiThread(OnLeaveChannelRunnable(this))
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        activity.runOnUiThread {
            // The member id is the encrypted form of the RTC uid
            val account = AESUtil.encrypt(uid.toString(), AESUtil.KeyIv.MEMBER)
            // Uses safe calls, so a null room simply skips this check.
            if (account == activity.room?.presenter?.id) {
                // This cancels a live-end timer that onUserOffline may have posted when the
                // presenter dropped, so a presenter who rejoins in time stops the live from
                // ending.
                activity.handler.removeCallbacks(activity.liveEndRunnable)
            }
            // In multi-video mode, only the seat the joining account holds on stage has its video
            // tile reset, not the whole grid.
            if (activity.room != null && activity.room!!.isMoreVideoMode) {
                val seat = activity.room!!.getStageMemberSeat(account)
                Logger.i(LiveBaseActivity.TAG, "onUserJoined :: seat = $seat")
                activity.findViewById<MoreGuestVideoView>(R.id.moreGuestVideoView).resetItemVideoWithSeat(seat)
            }
            activity.refreshStage()
            activity.toggleShowMicConnect(account, false)
        }
    }

    override fun onStreamPublished(url: String?, error: Int) {
        super.onStreamPublished(url, error)
        activity.runOnUiThread(OnStreamPublishedRunnable(this, error))
    }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        super.onFirstLocalVideoFrame(width, height, elapsed)
        activity.runOnUiThread(OnFirstLocalVideoFrameRunnable(this))
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        super.onFirstRemoteVideoFrame(uid, width, height, elapsed)
        activity.runOnUiThread(OnFirstRemoteVideoFrameRunnable(this, uid))
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        super.onClientRoleChanged(oldRole, newRole)
        activity.runOnUiThread(OnClientRoleChangedRunnable(this, oldRole, newRole))
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
        activity.runOnUiThread {
            val account = AESUtil.encrypt(uid.toString(), AESUtil.KeyIv.MEMBER)
            // The presenter-left path applies only to viewers and guests; when the local user is
            // the presenter, the else branch runs instead.
            if (account == activity.room?.presenter?.id && !activity.isMePresenter()) {
                activity.handler.removeCallbacks(activity.liveEndRunnable)
                // Removing before posting leaves exactly one pending live-end runnable, so its
                // delay restarts from this offline event.
                activity.handler.postDelayed(activity.liveEndRunnable, activity.TIME_OUT_LIVE_END)
                activity.leaveAudioCallRoom(activity.LEAVE_INT_END_LM)
                // The toast is shown only while the activity's context still exists.
                if (AppUtils.contextExist(activity.context)) {
                    Toast.makeText(activity.context, "主持人离开，相亲即将结束", Toast.LENGTH_LONG).show()
                }
            } else {
                // When the local presenter sees another member drop, a mic switch message with 0
                // is broadcast for that account, but only if it was on stage.
                if (activity.isMePresenter() && account != activity.me!!.id) {
                    // Comparing with true treats a null room or a null stage list as not on stage.
                    if (activity.room?.stageAllMemberIds?.contains(account) == true) {
                        activity.broadCastMicSwitchMsg(account, 0)
                    }
                }
                // The stage is refreshed for every offline user except the presenter-left case
                // above.
                activity.refreshStage()
            }
        }
    }

    override fun onAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
        super.onAudioVolumeIndication(speakers, totalVolume)
        activity.runOnUiThread(OnAudioVolumeIndicationRunnable(this, speakers))
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        super.onNetworkQuality(uid, txQuality, rxQuality)
        // Quality is forwarded only for uid 0, which the RTC engine uses for the local user in
        // this callback.
        if (uid == 0) {
            activity.runOnUiThread(OnNetworkQualityRunnable(this, txQuality, rxQuality))
        }
    }

    override fun onAudioQuality(uid: Int, quality: Int, delay: Short, lost: Short) {
        super.onAudioQuality(uid, quality, delay, lost)
        // The presenter and room check runs on the callback thread, so no UI work is posted for
        // non-presenters.
        if (activity.isMePresenter() && activity.room != null) {
            activity.runOnUiThread(OnAudioQualityRunnable(this, uid))
        }
    }

    override fun onError(err: Int) {
        super.onError(err)
        // The readable message is resolved and logged before posting, and the UI receives both the
        // raw code and the message.
        val errorMsg = AgoraErrorMsgUtils.getErrorMsg(err)
        Logger.e(LiveBaseActivity.TAG, "onError :: errorMsg = $errorMsg, err = $err")
        activity.runOnUiThread(OnErrorRunnable(this, err, errorMsg))
    }

    override fun onAudioMixingFinished() {
        super.onAudioMixingFinished()
        Logger.i(LiveBaseActivity.TAG, "onAudioMixingFinished ::")
        // Posted with runOnUiThread, resetting the accompaniment button label after mixing ends.
        activity.runOnUiThread {
            val view = activity.findViewById<TextView>(R.id.textMusic)
            view.text = "伴奏"
        }
    }

    /**
     * Lost and interrupted connections are only logged here, and this handler triggers no rejoin
     * or UI change for them.
     */
    override fun onConnectionLost() {
        super.onConnectionLost()
        Logger.w(LiveBaseActivity.TAG, "onConnectionLost ::")
    }

    override fun onConnectionInterrupted() {
        super.onConnectionInterrupted()
        Logger.w(LiveBaseActivity.TAG, "onConnectionInterrupted ::")
    }

    override fun onMediaEngineLoadSuccess() {
        super.onMediaEngineLoadSuccess()
        Logger.i(LiveBaseActivity.TAG, "onMediaEngineLoadSuccess ::")
    }

    override fun onMediaEngineStartCallSuccess() {
        super.onMediaEngineStartCallSuccess()
        Logger.i(LiveBaseActivity.TAG, "onMediaEngineStartCallSuccess ::")
    }

    override fun onAudioEffectFinished(soundId: Int) {
        super.onAudioEffectFinished(soundId)
        Logger.i(LiveBaseActivity.TAG, "onAudioEffectFinished ::")
    }

    override fun onWarning(warn: Int) {
        super.onWarning(warn)
        Logger.w(LiveBaseActivity.TAG, "onWarning :: warn = $warn")
    }
}
