// Stand-in for Getui's PushManager (not served on Maven Central): no push channel here; initialize gives this install a local client id, which the registered intent service receives once per process; tags stay local and feedback cannot be sent.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;
    private boolean delivered;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        if (clientId != null) return;
        SharedPreferences prefs = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
    }

    public synchronized <T extends Service> void registerPushIntentService(Context context, Class<T> serviceClass) {
        if (clientId == null || delivered) return;
        delivered = true;
        context.startService(new Intent(context, serviceClass).putExtra("clientid", clientId));
    }

    public void setTag(Context context, Tag[] tags, String sn) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
