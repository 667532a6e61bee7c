// Stand-in for the one-key login SDK's DeviceInfoProvider (not served on Maven Central): no SIM identities are read here, so the list is empty.
package com.sdk.base.framework.config;

import android.content.Context;

import com.sdk.base.framework.bean.KInfo;

import java.util.Collections;
import java.util.List;

public class DeviceInfoProvider {
    public static List<KInfo> getKInfoList(Context context) {
        return Collections.emptyList();
    }
}
