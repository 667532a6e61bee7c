/*
 * Handles NIM SDK status events, acting only on NET_BROKEN: it marks the live activity
 * uninitialised, stops the live session and shows an error message. It then turns the loading
 * layout into a retry button that, once the network is back, removes itself, shows the progress
 * bar, logs in again and restarts the session.
 */
package com.daltavia.activity

import android.view.View
import android.widget.RelativeLayout
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.daltavia.interfaces.NoDoubleClickListener
import com.daltavia.utils.NetworkUtil
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.Loading
import me.daltavia.R

internal class ImObserver<T>(private val liveActivity: LiveBaseActivity) : Observer<StatusCode> {

    override fun onEvent(status: StatusCode?) {
        if (status == StatusCode.NET_BROKEN) {
            liveActivity.liveInited = false
            liveActivity.stopLive()
            liveActivity.showErrorLayoutMsg(liveActivity.getString(R.string.live_error_init))

            // A tap while the network is still down does nothing, so this listener stays in place
            // for a later tap.
            liveActivity.findViewById<RelativeLayout>(R.id.layout_loading).setOnClickListener(object : NoDoubleClickListener(1000) {
                override fun onNoDoubleClick(view: View) {
                    if (NetworkUtil.isNetworkConnected(liveActivity.context)) {
                        // The listener is cleared before logging in so that further taps cannot
                        // start a second login and restart.
                        liveActivity.findViewById<RelativeLayout>(R.id.layout_loading).setOnClickListener(null)
                        liveActivity.findViewById<Loading>(R.id.progressBar).visibility = View.VISIBLE
                        NimLiveUtils.doLiveLogin(liveActivity.context)
                        liveActivity.startLive()
                    }
                }
            })
        }
    }
}
