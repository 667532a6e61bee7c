/*
 * Returns the wlan0 hardware address, falling back to eth0 when that is empty, and to the literal
 * "UNKNOWN MAC" when both are empty.
 */
package com.daltavia.utils;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.DeviceUtils;

public class MacAddressUtils {

    public static String getMacAddress() {
        String macAddress = DeviceUtils.getMACAddress("wlan0");
        String eth0Address = DeviceUtils.getMACAddress("eth0");
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = eth0Address;
        }
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = "UNKNOWN MAC";
        }
        return macAddress;
    }

}
