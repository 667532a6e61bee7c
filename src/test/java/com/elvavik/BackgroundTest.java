package com.elvavik;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** Job 19: a connectivity broadcast reaches NetworkChangeReceiver, which signs the member in to IM. */
public class BackgroundTest extends MemberTestBase {

    @Test
    public void connectivityBroadcastLogsInToIm() throws Exception {
        JsonObject me = register("Yun", 1);
        signIn(me);
        NIMClient.getService(AuthService.class).logout();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(me.get("id").getAsString(), NIMClient.getService(AuthService.class).getAccount());
    }
}
