// Stand-in for the HMS agent's SignOutHandler (not served on Maven Central).
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignOutResult;

public interface SignOutHandler {
    void onResult(int rtnCode, SignOutResult signOutResult);
}
