/*
 * Request base that chooses its URL. When Config.debugHead is on and SDKManager holds a non-empty
 * test host, both host and hostUrl become that host. Otherwise hostUrl is the production host from
 * Config.HostConfig.
 */
package com.sdk.base.module.request;

import android.content.Context;

import com.sdk.base.framework.callback.Callback2;
import com.sdk.base.framework.config.Config;
import com.sdk.base.framework.config.EnvType;
import com.sdk.base.framework.request.BaseRequest;
import com.sdk.base.framework.utils.text.StringUtils;
import com.sdk.base.module.manager.SDKManager;

public class HostRequest<T> extends BaseRequest<T> {
    private EnvType config;

    public HostRequest(Context context, Callback2<T> callback2, EnvType ms) {
        super(context, callback2, ms);
        this.config = ms;

        if (Config.debugHead) {
            String testHost = SDKManager.getTestHost();
            if (StringUtils.isNotEmpty(testHost)) {
                host = testHost;
                hostUrl = testHost;
                // Returning here skips the production assignment below, so the test host is kept.
                return;
            }
        }

        hostUrl = Config.HostConfig.PRODUCTE_MS.getHost();
    }
}
