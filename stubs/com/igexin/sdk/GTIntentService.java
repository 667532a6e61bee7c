// Stand-in for Getui's GTIntentService (not served on Maven Central): a started service that hands a client id ("clientid") or a payload ("payload") in its intent to the callbacks.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    /**
     * Callbacks here fire only from intent extras, so the pid, online-state, command-result and
     * notification callbacks are never called, unlike Getui's service, which receives these events
     * from its push service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String clientId = intent.getStringExtra("clientid");
            if (clientId != null) {
                onReceiveClientId(this, clientId);
            }
            byte[] payload = intent.getByteArrayExtra("payload");
            if (payload != null) {
                onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("appid"), intent.getStringExtra("taskid"),
                        intent.getStringExtra("messageid"), getPackageName(), clientId, payload));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
