// Stand-in for the Vivo push PushClient (not served on Maven Central): turning push on succeeds (0) once initialized and fails (1) before.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;
    private boolean initialized;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(initialized ? 0 : 1);
    }
}
