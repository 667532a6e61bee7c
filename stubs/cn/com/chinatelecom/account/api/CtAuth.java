// Stand-in for the one-key login SDK's telecom CtAuth (not served on Maven Central): its warning log.
package cn.com.chinatelecom.account.api;

import android.util.Log;

public class CtAuth {
    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
