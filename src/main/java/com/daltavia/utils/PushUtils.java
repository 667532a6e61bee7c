package com.daltavia.utils;

import android.content.Context;

import com.elvavik.service.GetuiIntentService;
import com.igexin.sdk.PushManager;

public class PushUtils {

    /**
     * Starts the Getui push client and routes its client id and messages to GetuiIntentService.
     * Safe to repeat: MiApplication calls it every minute.
     */
    public static void initGetui(Context context) {
        // The application context is passed instead of the given one, so an Activity argument is
        // not handed to the push client.
        PushManager.getInstance().initialize(context.getApplicationContext());
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GetuiIntentService.class);
    }
}
