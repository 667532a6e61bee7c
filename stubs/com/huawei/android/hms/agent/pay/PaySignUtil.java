// Stand-in for the HMS agent's PaySignUtil (not served on Maven Central): results from this stand-in carry no signature, so none verifies.
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

public class PaySignUtil {
    public static boolean checkSign(PayResultInfo info, String publicKey) {
        return false;
    }
}
