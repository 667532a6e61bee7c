/*
 * When run, hands txQuality and rxQuality to onNetQuality of the network view found inside the
 * stage view.
 */
package com.daltavia.activity

import android.view.View
import com.daltavia.view.AgoraNetView
import me.daltavia.R

//网络状况
internal class OnNetworkQualityRunnable(private val handler: RtcEngineEventHandler, private val txQuality: Int, private val rxQuality: Int) : Runnable {

    override fun run() {
        //网络状态
        handler.activity.findViewById<View>(R.id.stage).findViewById<AgoraNetView>(R.id.txtNetwork).onNetQuality(txQuality, rxQuality)
    }
}
