package com.daltavia.interfaces;

import android.view.View;

/**
 * Click listener that drops clicks arriving within the given interval (ms) of the last accepted one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private final int minClickDelayTime;
    private long lastClickTime = 0;

    public NoDoubleClickListener(int millis) {
        minClickDelayTime = millis;
    }

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime, so during a burst of taps the window runs from
        // the first accepted tap. A tap exactly minClickDelayTime later is still dropped.
        if (currentTime - lastClickTime > minClickDelayTime) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
