// Stand-in for the one-key login SDK's PhoneUtils (not served on Maven Central).
package com.sdk.base.framework.utils.phone;

public class PhoneUtils {
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
