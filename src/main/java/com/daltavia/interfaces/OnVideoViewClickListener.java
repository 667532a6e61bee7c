/*
 * Single-method click callback for a video view, marked for GrowingIO instrumentation.
 */
package com.daltavia.interfaces;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public interface OnVideoViewClickListener {
    @Instrumented
    void onClick(View view);
}
