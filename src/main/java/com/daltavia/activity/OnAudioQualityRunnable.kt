/*
 * Asks the activity's sosView to check the given uid against the activity's current room, reaching
 * the activity through the handler.
 */
package com.daltavia.activity

import com.daltavia.view.LiveSOSView
import me.daltavia.R

internal class OnAudioQualityRunnable(private val handler: RtcEngineEventHandler, private val uid: Int) : Runnable {

    override fun run() {
        handler.activity.findViewById<LiveSOSView>(R.id.sosView).checking(uid, handler.activity.room)
    }
}
