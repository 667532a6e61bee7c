// Stand-in for the HMS agent's ConnectHandler (not served on Maven Central).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
