// Stand-in for the one-key login SDK's AppUtils (not served on Maven Central): first-login flag kept in the SDK preferences.
package com.sdk.base.framework.utils.app;

import android.content.Context;

import com.sdk.base.framework.utils.sp.SpUtils;

public class AppUtils {
    public static Boolean isFirstLogin(Context context) {
        boolean first = SpUtils.getInt(context, "logged_in", 0) == 0;
        SpUtils.putValue(context, "logged_in", 1);
        return first;
    }
}
