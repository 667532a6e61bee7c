package com.elvavik;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MemberDetailActivity;
import com.elvavik.view.CustomDialog;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** A connectivity broadcast reaches NetworkChangeReceiver, which signs the member in to IM; a daltavia:// link from outside opens its screen. */
public class BackgroundTest extends MemberTestBase {

    @Test
    public void connectivityBroadcastLogsInToIm() throws Exception {
        JsonObject me = register("Yun", 1);
        signIn(me);
        // Logging out of IM first means LOGINED below can only come from the receiver's own
        // sign-in, not from signIn().
        NIMClient.getService(AuthService.class).logout();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // checks.
        ShadowLooper.idleMainLooper();

        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(me.get("id").getAsString(), NIMClient.getService(AuthService.class).getAccount());
    }

    @Test
    public void linkFromOutsideOpensTheMemberPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String target = register("小兰", 1).get("id").getAsString();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("daltavia://app/member_detail?id=" + target));
        ResolveInfo handler = context.getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);

        // Before sign-in the link is kept and the splash opens.
        MainActivity signedOut = Robolectric.buildActivity(MainActivity.class, link).create().get();
        assertEquals(SplashActivity.class.getName(), nextStarted(signedOut).getComponent().getClassName());

        // After sign-in the main screen offers the kept link and opens it.
        signIn(register("小东", 0));
        // Built without the link, so the dialog can only be offering the link kept before sign-in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        assertMemberPage(nextStarted(main), target);

        // Signed in, the link opens the page at once.
        assertMemberPage(nextStarted(Robolectric.buildActivity(MainActivity.class, link).setup().get()), target);
    }

    private static void assertMemberPage(Intent started, String target) {
        assertEquals(MemberDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(target, started.getStringExtra("target_id"));
    }
}
