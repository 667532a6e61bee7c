package com.elvavik;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.daltavia.activity.CreateLiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.NimLiveUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.view.CustomDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import io.agora.rtc.RtcEngine;
import me.daltavia.R;

import static org.junit.Assert.assertTrue;

/** A matchmaker's room from CreateLiveActivity goes live; a guest on another phone takes the stage and gets a rose; the host leaves and the room ends. */
public class VideoRoomTest extends MemberTestBase {

    @Test
    public void hostGoesLiveAndAGuestTakesTheStageAndGetsARose() throws Exception {
        // Stored before any screen is built; the private default checked below is the matchmaker
        // one.
        Application app = RuntimeEnvironment.getApplication();
        String hostToken = signIn(register("Fang", 0)).get("token").getAsString();
        CurrentMember me = CurrentMember.mine(app);
        me.isMatchmaker = true;
        CurrentMember.saveMemberToPref(app, me);
        NimLiveUtils.doLiveLogin(app); // as the running app does for a stored member
        // Granted before setup, since going live needs camera and microphone.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        CreateLiveActivity create = Robolectric.buildActivity(CreateLiveActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.daltavia_live_create_edit)).setText("周末相亲角");
        create.findViewById(R.id.daltavia_live_create_button).performClick();
        // Robolectric starts nothing itself: the intent the create screen fired is built here.
        LiveVideoActivity2 live = Robolectric.buildActivity(LiveVideoActivity2.class, nextStarted(create)).setup().get();
        View root = live.getWindow().getDecorView();
        // Loaded from the server, then joined to the RTC channel: the waiting text goes.
        waitFor(() -> live.getVideoRoom() != null && shows(root, "周末相亲角") && !shows(root, "准备中，请稍候..."));
        VideoRoom room = live.getVideoRoom();
        // The default matchmaker mode is the private one, which the server keeps off the room lists.
        assertTrue(room.unvisible);

        // The guest asks for the mic on her phone; the host invites her from the empty female seat.
        JsonObject guest = register("Yue", 1);
        String guestId = guest.get("id").getAsString(), guestToken = guest.get("token").getAsString();
        // Sent straight to the server with her token, so the host's invite list can offer her.
        call("POST", "v2/video_rooms/" + room.room_id + "/request", guestToken, null);
        View female = root.findViewById(R.id.femaleView);
        female.findViewById(R.id.middleLayout).performClick();
        // The invite dialog is the latest one shown; its list fills from the server, hence the
        // wait for her name.
        View invite = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> shows(invite, "Yue"));
        invite.findViewById(R.id.cb_item_view_invite_select).performClick();
        invite.findViewById(R.id.view_invite_dialog_confirm).performClick();
        waitFor(() -> !server.videoInvites(guestId).isEmpty());
        // She accepts, and her phone joins the channel: the host's stage shows her.
        call("POST", "v2/video_invites/" + server.videoInvites(guestId).get(0).get("id") + "/operation?status=1", guestToken, null);
        // Her phone's side of the join, using her member id decrypted to an int.
        RtcEngine.join(room.channel_id, AESUtil.decryptInt(guestId, AESUtil.KeyIv.MEMBER));
        waitFor(() -> shows(female, "Yue"));

        // A rose from her seat's button, once confirmed, reaches her on the server.
        female.findViewById(R.id.singleRoseBtn).findViewById(R.id.repeatClickImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(() -> get("v2/members/mine", guestToken).get("money").getAsInt() > 0);

        // Back asks first; leaving ends the room on the server.
        live.onBackPressed();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        // Finishing is checked at once; the room's end is polled, as the server records it later.
        assertTrue(live.isFinishing());
        waitFor(() -> "end".equals(get("v2/video_rooms/" + room.room_id, hostToken).get("status").getAsString()));
    }
}
