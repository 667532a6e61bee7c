/*
 * Turns one volume report into a SPEAKINGS CustomMsg listing the members whose volume is at least
 * 30, and hands it to the activity's showSpeakingsEffect. Nothing is sent in more-video mode.
 * Updates are throttled by lastSpeakingStateSyncTime against TIME_LIMIT_SPEAKING_STATE.
 */
package com.daltavia.activity

import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.model.live.custom.CustomMsgType
import com.daltavia.utils.AESUtil
import io.agora.rtc.IRtcEngineEventHandler

internal class OnAudioVolumeIndicationRunnable(private val handler: RtcEngineEventHandler, private val speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?) : Runnable {

    override fun run() {
        if (handler.activity.room == null || !handler.activity.room!!.isMoreVideoMode()) {
            if (speakers != null) {
                val customMsg = CustomMsg(CustomMsgType.SPEAKINGS)
                customMsg.account = handler.activity.me!!.id
                for (speaker in speakers) {
                    // Agora reports the local user as uid 0, so the member's own id is used for
                    // it. Every other uid is encrypted with the MEMBER key.
                    val id = if (speaker.uid == 0) handler.activity.me!!.id else AESUtil.encrypt(speaker.uid.toString(), AESUtil.KeyIv.MEMBER)
                    // Only speakers loud enough count as speaking
                    if (speaker.volume >= 30) {
                        customMsg.speakings.add(id)
                    }
                }
                // When nobody is loud enough nothing is sent and the throttle time is left as it
                // was.
                if (customMsg.speakings.size > 0) {
                    // At most one effect goes out per TIME_LIMIT_SPEAKING_STATE milliseconds.
                    // Reports inside that window are dropped, not queued.
                    if (System.currentTimeMillis() - handler.activity.lastSpeakingStateSyncTime > handler.activity.TIME_LIMIT_SPEAKING_STATE) {
                        handler.activity.lastSpeakingStateSyncTime = System.currentTimeMillis()
                        handler.activity.showSpeakingsEffect(customMsg)
                    }
                }
            }
        }
    }
}
