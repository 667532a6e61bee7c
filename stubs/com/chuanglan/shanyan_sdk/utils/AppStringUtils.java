// Stand-in for the one-key login SDK's AppStringUtils (not served on Maven Central).
package com.chuanglan.shanyan_sdk.utils;

public class AppStringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
