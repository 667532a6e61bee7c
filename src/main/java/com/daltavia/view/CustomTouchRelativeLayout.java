/*
 * Records the starting Y both while intercepting and in its own touch handling. It takes over the
 * gesture once the finger moves up past the system touch slop, and runs the listener on lift if
 * the finger ended that far above the start.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Layout that reports an upward swipe across it, while taps still reach its children.
 */
public class CustomTouchRelativeLayout extends RelativeLayout {

    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float downY;
    private Runnable slideUpListener;

    public CustomTouchRelativeLayout(Context context) {
        super(context);
    }

    public CustomTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideUpListener(Runnable listener) {
        slideUpListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Only an upward MOVE beyond the slop is intercepted; with slop 24px, down at y=300 and
        // moving to y=270 gives 30 and takes the gesture, while a tap never does.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop && slideUpListener != null) {
            slideUpListener.run();
        }
        // Consumes every event, so later MOVE and UP events keep arriving here.
        return true;
    }
}
