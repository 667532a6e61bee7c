// Stand-in for the one-key login SDK's L logger (not served on Maven Central).
package com.chuanglan.shanyan_sdk.utils;

import android.util.Log;

public class L {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
