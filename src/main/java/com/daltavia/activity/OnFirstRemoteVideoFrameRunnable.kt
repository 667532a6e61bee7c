/*
 * When run, logs the first remote frame and refreshes the video item keyed by the uid's text,
 * encrypted with the member key.
 */
package com.daltavia.activity

import com.elvavik.utils.Logger
import com.daltavia.utils.AESUtil

internal class OnFirstRemoteVideoFrameRunnable(private val handler: RtcEngineEventHandler, private val uid: Int) : Runnable {

    override fun run() {
        Logger.writeLog(LiveBaseActivity.TAG, "远程视频第一帧已显示-onFirstRemoteVideoFrame :: uid = $uid")
        val member_ID = AESUtil.encrypt(uid.toString(), AESUtil.KeyIv.MEMBER)
        handler.activity.notifyVideoItemSetChanged(member_ID)
    }
}
