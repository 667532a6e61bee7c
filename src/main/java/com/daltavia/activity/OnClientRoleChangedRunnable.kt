/*
 * When run, records a role-to-mic-speaker statistics event for the room, but only if the local
 * user is not the presenter and the role went from audience to mic speaker.
 */
package com.daltavia.activity

import com.elvavik.utils.StatUtil
import com.daltavia.utils.AgoraManager

internal class OnClientRoleChangedRunnable(private val handler: RtcEngineEventHandler, private val oldRole: Int, private val newRole: Int) : Runnable {

    override fun run() {
        if (!handler.activity.isMePresenter() && oldRole == AgoraManager.AgoraRole.AUDIENCE.value && newRole == AgoraManager.AgoraRole.MIC_SPEAKER.value) {
            StatUtil.gioEventRoleToMicSpeaker(handler.activity.context, null, handler.activity.room)
        }
    }
}
