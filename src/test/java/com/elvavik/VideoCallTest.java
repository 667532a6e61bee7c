package com.elvavik;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.model.live.VideoCall;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.utils.AESUtil;
import com.daltavia.view.VideoCallScoreDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import io.agora.rtc.RtcEngine;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A one-to-one video call rings; an accepted call connects when the other phone joins, is charged and ends in the score dialog; rejecting reaches the server. */
public class VideoCallTest extends MemberTestBase {

    /**
     * The caller starts the call on the server; the ring screen is given that call as the
     * receiving side.
     */
    private static VideoRingActivity ring(JsonObject caller, JsonObject receiver) throws Exception {
        JsonObject call = call("POST", "v2/video_calls/call?caller_id=" + q(caller.get("id").getAsString())
                + "&receiver_id=" + q(receiver.get("id").getAsString()), caller.get("token").getAsString(), null);
        // As DaltaviaService.doVideoCallMsg hands on the call it got in the IM message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRingActivity.class)
                .putExtra("videoCallMode", VideoCallMode.RECEIVE_CALL)
                .putExtra("videoCall", new Gson().fromJson(call, VideoCall.class));
        return Robolectric.buildActivity(VideoRingActivity.class, intent).setup().get();
    }

    /**
     * Reads the call's status from the server with the caller's token.
     */
    private static String status(JsonObject caller, String callId) {
        return get("v2/video_calls/" + callId, caller.get("token").getAsString()).get("status").getAsString();
    }

    @Test
    public void acceptedCallConnectsIsChargedAndScored() throws Exception {
        // Camera and microphone are granted, as the call screen needs both.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        JsonObject caller = register("Mei", 1);
        JsonObject me = register("Jun", 0); // the male side pays
        signIn(me);

        VideoRingActivity ring = ring(caller, me);
        ring.findViewById(R.id.daltavia_video_accept).performClick();
        Intent next = nextStarted(ring);
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        // The call id comes from the ring screen's own call, so it matches the one the server
        // made.
        String callId = ring.getVideoCall().call_id;
        // Accepting updates the server before the call screen is even built.
        assertEquals("accept", status(caller, callId));

        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, next).setup().get();
        // Joined the RTC channel: the local picture is laid out (in the small view: the member ids decrypt to the uid).
        ViewGroup myVideo = call.findViewById(R.id.myVideo), otherVideo = call.findViewById(R.id.otherVideo);
        // The local picture is added once the RTC channel is joined.
        waitFor(() -> myVideo.getChildCount() == 1);
        // The other side has no picture until the caller joins.
        assertEquals(0, otherVideo.getChildCount());

        // The caller's phone joins: her picture shows, the time runs and the server has the call connected.
        String channel = call.getVideoCall().channel_id;
        // The caller's uid in the channel is her member id decrypted with the MEMBER key.
        int callerUid = AESUtil.decryptInt(caller.get("id").getAsString(), AESUtil.KeyIv.MEMBER);
        // Stands for the caller's phone joining the channel.
        RtcEngine.join(channel, callerUid);
        TextView time = call.findViewById(R.id.time);
        // Connected means the caller's picture shows, the timer text is set and the server has
        // recorded connected_at.
        waitFor(() -> otherVideo.getChildCount() == 1 && time.getText().length() > 0
                && get("v2/video_calls/" + callId, caller.get("token").getAsString()).has("connected_at"));

        // She hangs up and leaves the channel: the call ends, the server charges this side, and the score dialog shows the roses.
        String token = me.get("token").getAsString();
        // The balance before the charge, compared after the call ends.
        int roses = get("v2/members/mine", token).get("rose_count").getAsInt();
        call("POST", "v2/video_calls/" + callId + "/hung_up", caller.get("token").getAsString(), null);
        // The server is told of the hang-up before the caller leaves the channel.
        RtcEngine.leave(channel, callerUid);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoCallScoreDialog && ShadowDialog.getLatestDialog().isShowing());
        int charged = get("v2/video_calls/" + callId, token).get("reduce_rose").getAsInt();
        assertTrue(charged > 0);
        // Exactly the charged roses come off the balance.
        assertEquals(roses - charged, get("v2/members/mine", token).get("rose_count").getAsInt());
        // The score dialog shows the charged count, as 10 roses shows "10支".
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), charged + "支"));
    }

    @Test
    public void rejectReachesTheServer() throws Exception {
        JsonObject caller = register("Hao", 0);
        JsonObject me = register("Qing", 1);
        signIn(me);

        VideoRingActivity ring = ring(caller, me);
        ring.findViewById(R.id.daltavia_video_reject).performClick();
        // The ring screen finishes at once on reject; the server's "refuse" status arrives later
        // and is waited for.
        assertTrue(ring.isFinishing());
        waitFor(() -> "refuse".equals(status(caller, ring.getVideoCall().call_id)));
    }
}
