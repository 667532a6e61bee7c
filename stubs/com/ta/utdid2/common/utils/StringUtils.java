// Stand-in for the UTDID library's StringUtils (not served on Maven Central).
package com.ta.utdid2.common.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
