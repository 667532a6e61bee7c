/*
 * After the HMS connect callback, starts an update check on the activity if the weak reference
 * still reaches it; rtnCode is ignored.
 */
package com.daltavia.utils

import android.app.Activity
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.common.handler.ConnectHandler
import java.lang.ref.WeakReference

internal class ConnectUpdateHandler(private val activityWeakReference: WeakReference<Activity>) : ConnectHandler {
    override fun onConnect(rtnCode: Int) {
        val activity = activityWeakReference.get()
        if (null != activity) {
            HMSAgent.checkUpdate(activity, CheckUpdateResultHandler)
        }
    }
}
