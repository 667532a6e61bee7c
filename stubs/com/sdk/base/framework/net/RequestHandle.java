// Stand-in for the one-key login SDK's RequestHandle (not served on Maven Central): a pending answer that cancel() withdraws.
package com.sdk.base.framework.net;

import android.os.Handler;
import android.os.Looper;

public class RequestHandle<T> {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Runnable answer;

    public RequestHandle(Runnable answer) {
        this.answer = answer;
        HANDLER.post(answer);
    }

    public void cancel() {
        HANDLER.removeCallbacks(answer);
    }
}
