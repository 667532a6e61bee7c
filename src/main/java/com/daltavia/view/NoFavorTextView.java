/*
 * Starts hidden; setView shows the text and schedules a hide on the main looper, while hideView
 * cancels that schedule and hides at once.
 */
package com.daltavia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tip shown when a male guest has no feeling; it hides itself after a few seconds.
 */
public class NoFavorTextView extends TextView {
    private static final long SHOW_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::hideView;

    public NoFavorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setView(String content) {
        // Empty or null text leaves the view and its timer as they were.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        setText(content);
        setVisibility(VISIBLE);
        // Removing the pending hide restarts the timer, so a second message 3s later stays a full
        // 5s.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, SHOW_MILLIS);
    }

    public void hideView() {
        handler.removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }
}
