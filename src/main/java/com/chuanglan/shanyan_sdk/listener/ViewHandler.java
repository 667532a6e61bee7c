/*
 * Receives a view plus an ActivityFinisher so the handler can close that page.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.view.View;

public interface ViewHandler {
    void handle(View view, ActivityFinisher finisher);
}
