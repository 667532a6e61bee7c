/*
 * Clickable text span that drops any click arriving within a set number of milliseconds of the
 * last accepted one. Accepted clicks and draw-state updates are both handed on to abstract hooks
 * that subclasses fill in.
 */
package com.daltavia.interfaces;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

public abstract class PreventRepeatClickableSpan extends ClickableSpan {

    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View view);

    public abstract void updateDraw(TextPaint ds);

    private final int MIN_CLICK_DELAY_TIME;

    public PreventRepeatClickableSpan(int millis) {
        MIN_CLICK_DELAY_TIME = millis;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict: with a 500 ms delay, a click exactly 500 ms after the last one
        // is ignored and one at 501 ms goes through. Only accepted clicks move lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        updateDraw(ds);
    }
}
