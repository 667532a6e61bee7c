/*
 * When run, hides the network-quality view inside the stage view, so leaving the channel clears
 * the indicator.
 */
package com.daltavia.activity

import android.view.View
import com.daltavia.view.AgoraNetView
import me.daltavia.R

//网络状况
internal class OnLeaveChannelRunnable(private val handler: RtcEngineEventHandler) : Runnable {

    override fun run() {
        //网络状态
        handler.activity.findViewById<View>(R.id.stage).findViewById<AgoraNetView>(R.id.txtNetwork).visibility = View.GONE
    }
}
