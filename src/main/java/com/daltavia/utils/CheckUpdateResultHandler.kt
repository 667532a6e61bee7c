/*
 * Logs the result code returned by the HMS app update check and does nothing else with it.
 */
package com.daltavia.utils

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler
import com.elvavik.utils.Logger

internal object CheckUpdateResultHandler : CheckUpdateHandler {
    override fun onResult(rst: Int) {
        Logger.d(HuaweiUtils.TAG, "check app update rst:" + rst)
    }
}
