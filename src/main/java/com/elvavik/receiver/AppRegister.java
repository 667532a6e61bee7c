/*
 * Broadcast receiver that, for each broadcast it receives, first reports the event to VdsAgent and
 * then calls ApplicationUtils.initWxApi with the receiving context.
 */
package com.elvavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.utils.ApplicationUtils;

public class AppRegister extends BroadcastReceiver {
    public AppRegister() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // 将该app注册到微信
        ApplicationUtils.initWxApi(context);
    }
}
