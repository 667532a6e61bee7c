/*
 * Handles taps on the loading layout, filtered by NoDoubleClickListener with the given duration,
 * by starting a new live-service login. Before logging in it detaches itself from the layout and
 * shows the progress spinner, so further taps do nothing until the login callback answers. Success
 * hands over to startLive, while failure or exception undoes the spinner and listener changes.
 */
package com.daltavia.activity

import android.view.View
import android.widget.RelativeLayout
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.daltavia.interfaces.NoDoubleClickListener
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.Loading
import me.daltavia.R

class ShowErrorLayoutMsgListener(private val activity: LiveBaseActivity, duration: Int) : NoDoubleClickListener(duration) {
    override fun onNoDoubleClick(v: View) {
        // Clearing the listener first stops a second login from starting while one is in flight.
        activity.findViewById<RelativeLayout>(R.id.layout_loading).setOnClickListener(null)
        activity.findViewById<Loading>(R.id.progressBar).visibility = View.VISIBLE
        // Retry logs in to the live service again; success restarts the live, while failure or
        // exception hides the spinner and restores the click listener.
        NimLiveUtils.doLiveLogin(activity.context, object : RequestCallback<LoginInfo> {
            override fun onSuccess(param: LoginInfo?) {
                // On success neither the spinner nor the click listener is changed here, so the
                // layout stays unclickable.
                activity.startLive()
            }

            override fun onFailed(code: Int) {
                activity.findViewById<Loading>(R.id.progressBar).visibility = View.GONE
                // this@ShowErrorLayoutMsgListener is needed because plain this would be the
                // RequestCallback object.
                activity.findViewById<RelativeLayout>(R.id.layout_loading).setOnClickListener(this@ShowErrorLayoutMsgListener)
            }

            override fun onException(exception: Throwable) {
                activity.findViewById<Loading>(R.id.progressBar).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.layout_loading).setOnClickListener(this@ShowErrorLayoutMsgListener)
            }
        })
    }
}
