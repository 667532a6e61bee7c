// Stand-in for the HMS agent's CheckUpdateHandler (not served on Maven Central).
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
