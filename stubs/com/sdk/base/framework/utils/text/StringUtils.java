// Stand-in for the one-key login SDK's StringUtils (not served on Maven Central).
package com.sdk.base.framework.utils.text;

public class StringUtils {
    public static Boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static Boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
