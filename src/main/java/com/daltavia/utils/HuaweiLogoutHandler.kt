/*
 * Logs whether the HMS account sign-out succeeded. Success needs both a zero return code and a
 * non-null result, and anything else logs the code.
 */
package com.daltavia.utils

import com.huawei.android.hms.agent.hwid.handler.SignOutHandler
import com.huawei.hms.support.api.hwid.SignOutResult
import com.elvavik.utils.Logger

/**
 * 退出华为账号登录
 */
internal object HuaweiLogoutHandler : SignOutHandler {
    override fun onResult(rtnCode: Int, signInResult: SignOutResult?) {
        if (null != signInResult && 0 == rtnCode) {
            Logger.e(HuaweiUtils.TAG, "退出登录成功")
        } else {
            Logger.e(HuaweiUtils.TAG, "退出登录失败:" + rtnCode)
        }
    }
}
