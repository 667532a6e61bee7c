/*
 * Wraps one centred ProgressBar in a frame whose own visibility is its only state; show and hide
 * set it and isShowing reads it back.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Spinner shown while a request runs; show() and hide() switch it on and off.
 */
public class Loading extends FrameLayout {

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        // GONE and INVISIBLE both count as not showing.
        return getVisibility() == VISIBLE;
    }
}
