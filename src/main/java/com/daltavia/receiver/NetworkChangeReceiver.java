/*
 * Listens for connectivity broadcasts and re-runs the live login whenever the network comes back,
 * but only in the app's main process. Login results are written to the log only; nothing is
 * retried here.
 */
package com.daltavia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.elvavik.utils.Logger;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NetworkUtil;
import com.daltavia.utils.NimLiveUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (intent != null) {
            // Other processes receive the same broadcast; this check keeps the login from running
            // once per process.
            if (AppUtils.inMainProcess(context)) {
                String action = intent.getAction();
                // CONNECTIVITY_ACTION also fires on disconnect, so the connected check filters
                // those out; a login starts only when a connection exists.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && NetworkUtil.isNetworkConnected(context)) {
                    liveLogin(context);
                }
            }
        }
    }

    /**
     * 直播登录
     */
    private void liveLogin(Context context) {
        // Each callback just logs; a failure or exception waits for the next connectivity change
        // to retry.
        NimLiveUtils.doLiveLogin(context, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Logger.writeLog(TAG, "login success:" + param);
            }

            @Override
            public void onFailed(int code) {
                Logger.writeLog(TAG, "login failed:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Logger.writeLog(TAG, "login exception:" + exception);
            }
        }, true);
    }
}
