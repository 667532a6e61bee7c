// Stand-in for the one-key login SDK's AbUniqueCodeUtil (not served on Maven Central): random ids and the current time.
package com.chuanglan.shanyan_sdk.utils;

import java.util.UUID;

public class AbUniqueCodeUtil {
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getNetworkTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
