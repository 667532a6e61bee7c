/*
 * A FragmentTabHost that catches IllegalStateException from tab switching and from window
 * attachment and logs it. The exception is never rethrown, and all other behavior is inherited
 * unchanged.
 */
package com.daltavia.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import com.elvavik.utils.Logger;

public class DaltaviaTabHost extends FragmentTabHost {

    private final static String TAG = DaltaviaTabHost.class.getSimpleName();

    public DaltaviaTabHost(Context context) {
        super(context);
    }

    public DaltaviaTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTabChanged(String tabId) {
        // The exception is swallowed, so the caller carries on as if the switch succeeded; the log
        // line with the tab id is the only record.
        try {
            super.onTabChanged(tabId);
        } catch (IllegalStateException e) {
            Logger.writeLog(TAG, "onTabChanged " + tabId + " exception:" + e.getMessage());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        } catch (IllegalStateException e) {
            // This path also prints the stack trace to standard error, while the tab-change path
            // only logs the message.
            e.printStackTrace();
            Logger.writeLog(TAG, "onAttachedToWindow exception:" + e.getMessage());
        }
    }
}
