// Stand-in for the one-key login SDK's CrashHandler (not served on Maven Central): installs no handler, so the app's own crash reporting stays in charge.
package com.sdk.base.framework.handler;

import android.content.Context;

public class CrashHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
