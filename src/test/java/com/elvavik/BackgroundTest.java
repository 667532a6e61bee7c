/*
 * Robolectric tests that register and sign in members through MemberTestBase helpers and then
 * drive the app's entry points: a connectivity broadcast, view intents carrying the app's link
 * scheme, and an IM message to the background service. They check the IM login state, the
 * activities MainActivity goes on to start, and what the test server recorded.
 */
package com.elvavik;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MemberDetailActivity;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.LogUploader;
import com.elvavik.service.DaltaviaService;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A connectivity broadcast reaches NetworkChangeReceiver, which signs the member in to IM; a daltavia:// link from outside opens its screen; an IM request uploads the logs. */
public class BackgroundTest extends MemberTestBase {

    @Test
    public void connectivityBroadcastLogsInToIm() throws Exception {
        JsonObject me = register("Yun", 1);
        signIn(me);
        // Logging out first means the later LOGINED status can only come from handling the
        // broadcast.
        NIMClient.getService(AuthService.class).logout();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper lets the receiver run before the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(me.get("id").getAsString(), NIMClient.getService(AuthService.class).getAccount());
    }

    @Test
    public void linkFromOutsideOpensTheMemberPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String target = register("小兰", 1).get("id").getAsString();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("daltavia://app/member_detail?id=" + target));
        // The link is resolved through the package manager, so this checks that the manifest
        // routes the link scheme to MainActivity.
        ResolveInfo handler = context.getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);

        // Before sign-in the link is kept and the splash opens.
        MainActivity signedOut = Robolectric.buildActivity(MainActivity.class, link).create().get();
        assertEquals(SplashActivity.class.getName(), nextStarted(signedOut).getComponent().getClassName());

        // After sign-in the main screen offers the kept link and opens it.
        signIn(register("小东", 0));
        // This MainActivity is built without the link, so the confirm dialog can only come from
        // the link kept during the signed-out launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        assertMemberPage(nextStarted(main), target);

        // Signed in, the link opens the page at once.
        assertMemberPage(nextStarted(Robolectric.buildActivity(MainActivity.class, link).setup().get()), target);
    }

    @Test
    public void webLinkFromOutsideOpensOnlyTrustedPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(register("小北", 1));
        // The service is started and the test waits for the configuration, so both web links below
        // are judged with it loaded.
        Robolectric.buildService(DaltaviaService.class).create().startCommand(0, 1);
        waitFor(() -> PrefUtils.getConfig(context) != null && PrefUtils.getConfig(context).getConfigurationAdded() != null);

        MainActivity elsewhere = Robolectric.buildActivity(MainActivity.class, webLink("http://elsewhere.example/pay")).setup().get();
        ShadowLooper.idleMainLooper();
        // Every activity the first launch started is drained, and none of them may be the web
        // view.
        for (Intent started; (started = Shadows.shadowOf(elsewhere).getNextStartedActivity()) != null; ) {
            assertFalse(DetailWebViewActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        // A page served by the test server is expected to open in the web view.
        MainActivity trusted = Robolectric.buildActivity(MainActivity.class, webLink(server.url() + "pages/activity")).setup().get();
        assertEquals(DetailWebViewActivity.class.getName(), nextStarted(trusted).getComponent().getClassName());
    }

    @Test
    public void logUploadLeavesNoArchiveOnSharedStorage() throws Exception {
        signIn(register("小西", 0));
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "finish_base_infos", true); // as the sign-in screens keep it
        LogUploader.getInstance().mkdirs(""); // as the guide screen makes it
        Robolectric.buildService(DaltaviaService.class).create().startCommand(0, 1);
        // The log count is taken before the message, so waitFor only passes once a new upload has
        // reached the server.
        int before = server.logs().size();
        // A custom message of type CM_UPLOAD_LOG from admin in a team session is what triggers the
        // upload.
        NIMClient.getService(MsgService.class).receive(MessageBuilder.createCustomMessage("admin", SessionTypeEnum.Team, "", new CustomMsg(CustomMsgType.CM_UPLOAD_LOG)));
        waitFor(() -> server.logs().size() > before);
        // Once the upload is recorded, no upload.zip may remain under getSDDataPath.
        assertFalse(new File(LogUploader.getInstance().getSDDataPath(), "upload.zip").exists());
    }

    private static Intent webLink(String href) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("daltavia://app/webview?href=" + q(href)));
    }

    private static void assertMemberPage(Intent started, String target) {
        assertEquals(MemberDetailActivity.class.getName(), started.getComponent().getClassName());
        // The member page must receive the registered id unchanged as its target_id extra.
        assertEquals(target, started.getStringExtra("target_id"));
    }
}
