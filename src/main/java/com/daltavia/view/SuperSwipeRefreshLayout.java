/*
 * Subclasses the library swipe-refresh layout only to wrap its touch handling. All other behaviour
 * is inherited unchanged.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elvavik.utils.Logger;

/**
 * Catches the IllegalArgumentException the base layout may throw while handling touch events.
 */

public class SuperSwipeRefreshLayout extends com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout {

    private final static String TAG = SuperSwipeRefreshLayout.class.getSimpleName();

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true only when the base class handled the event without throwing; a swallowed
        // exception is logged and reported as unhandled.
        boolean flag = true;
        try {
            if (!super.onTouchEvent(ev)) {
                flag = false;
            }
        } catch (IllegalArgumentException e) {
            Logger.writeLog(TAG, "onTouchEvent,exception:" + e.getMessage());
            flag = false;
        }
        return flag;
    }
}
