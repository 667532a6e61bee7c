/*
 * A non-zero error marks the push as failed and, when a room is set, resends the compositing
 * layout from its sortedStageUids; zero does nothing.
 */
package com.daltavia.activity

internal class OnStreamPublishedRunnable(private val handler: RtcEngineEventHandler, private val error: Int) : Runnable {

    override fun run() {
        if (error != 0) {
            handler.activity.agoraManager?.setPushSuccess(false)
            if (handler.activity.room != null) {
                handler.activity.agoraManager?.setVideoCompositingLayout(handler.activity.room!!.sortedStageUids)
            }
        }
    }
}
