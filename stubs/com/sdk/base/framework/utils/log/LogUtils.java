// Stand-in for the one-key login SDK's LogUtils (not served on Maven Central): logs only in debug mode.
package com.sdk.base.framework.utils.log;

import android.util.Log;

public class LogUtils {
    public static void error(String tag, String msg, Boolean debug) {
        if (Boolean.TRUE.equals(debug)) Log.e(tag, msg);
    }

    public static void warn(String tag, String msg, Boolean debug) {
        if (Boolean.TRUE.equals(debug)) Log.w(tag, msg);
    }
}
