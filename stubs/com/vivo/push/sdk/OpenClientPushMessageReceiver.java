// Stand-in for the Vivo push OpenClientPushMessageReceiver (not served on Maven Central): a broadcast carrying "reg_id" reaches onReceiveRegId.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra("reg_id");
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
    }
}
