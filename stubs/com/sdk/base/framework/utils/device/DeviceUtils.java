// Stand-in for the one-key login SDK's DeviceUtils (not served on Maven Central): the SIM's carrier from TelephonyManager.
package com.sdk.base.framework.utils.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    private static final String[] OPERATORS = {"", "CMCC", "CUCC", "CTCC"};

    public static int getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) return 0;
        switch (op) {
            case "46000": case "46002": case "46004": case "46007":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static String getOperatorType(Context context) {
        return OPERATORS[getCarrierType(context)];
    }
}
