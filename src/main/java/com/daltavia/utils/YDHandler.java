/*
 * A Handler bound to a given Looper that rate-limits posts of the same Runnable object. It keeps
 * the last accepted post time per Runnable in one of two maps, one for each throttling method.
 */
package com.daltavia.utils;

import android.os.Handler;
import android.os.Looper;

import com.elvavik.utils.Logger;

import java.util.HashMap;

public class YDHandler extends Handler {

    private static final String TAG = YDHandler.class.getSimpleName();

    public HashMap<Runnable, Long> timeLimitRunnable = new HashMap<>();

    public HashMap<Runnable, Long> delayLimitRunnable = new HashMap<>();

    public YDHandler(Looper looper) {
        super(looper);
    }

    /**
     * Drops any call that arrives within delayTime of the last accepted one. For example, with
     * delayTime 500 and the last acceptance at 1000, a call at 1300 is ignored, while one at 1600
     * removes any pending post and starts a new 500 ms wait.
     */
    public void postDelayedThrottled(Runnable runnable, long delayTime) {
        long now = System.currentTimeMillis();
        Long last = delayLimitRunnable.get(runnable);
        if (last == null || now - last > delayTime) {
            removeCallbacks(runnable);
            delayLimitRunnable.put(runnable, now);
            this.postDelayed(runnable, delayTime);
        }
    }

    /**
     * 频繁执行时, 延迟执行
     */
    public void postThrottled(Runnable runnable, long frequencyTime) {
        long now = System.currentTimeMillis();
        // Removing the pending copy first means a burst of calls leaves at most one queued run.
        removeCallbacks(runnable);
        Long last = timeLimitRunnable.get(runnable);
        // A stored 0 counts as no record. Only the immediate branch updates the time, so delayed
        // runs do not move the window.
        if (last == null || last == 0 || now - last > frequencyTime) {
            Logger.i(TAG, "put");
            timeLimitRunnable.put(runnable, now);
            this.post(runnable);
        } else {
            Logger.w(TAG, "delay");
            postDelayed(runnable, frequencyTime);
        }
    }
}
