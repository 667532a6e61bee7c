/*
 * When run, logs the first local video frame and refreshes the video item that belongs to the
 * local member's id.
 */
package com.daltavia.activity

import com.elvavik.utils.Logger

internal class OnFirstLocalVideoFrameRunnable(private val handler: RtcEngineEventHandler) : Runnable {

    override fun run() {
        Logger.writeLog(LiveBaseActivity.TAG, "本地视频第一帧已显示-onFirstLocalVideoFrame ::")
        handler.activity.notifyVideoItemSetChanged(handler.activity.me!!.id)
    }
}
