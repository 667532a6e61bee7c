// Stand-in for the one-key login SDK's AppSysMgr (not served on Maven Central): device and SIM facts from Build and TelephonyManager.
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class AppSysMgr {
    public static String failGetManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSysRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getMNC(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getSysCarrier(Context context) {
        switch (getMNC(context)) {
            case "46000": case "46002": case "46004": case "46007":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return "";
        }
    }
}
