// Stand-in for the one-key login SDK's DeviceInfoManager (not served on Maven Central): it is given no device context here, so each value is the SDK's unknown mark "-1".
package com.chuanglan.shanyan_sdk.report;

public class DeviceInfoManager {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    private static final String UNKNOWN = "-1";

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    public String getNetState() {
        return UNKNOWN;
    }

    public String getOperatorSection() {
        return UNKNOWN;
    }

    public String getDeviceId() {
        return UNKNOWN;
    }
}
