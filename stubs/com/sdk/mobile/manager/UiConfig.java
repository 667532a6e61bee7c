// Stand-in for the one-key login SDK's UiConfig (not served on Maven Central): service type and timeout of an auth page request.
package com.sdk.mobile.manager;

import java.io.Serializable;

public class UiConfig implements Serializable {
    private final int serviceType;
    private final int timeout;

    public UiConfig(int serviceType, int timeout) {
        this.serviceType = serviceType;
        this.timeout = timeout;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getTimeout() {
        return timeout;
    }
}
