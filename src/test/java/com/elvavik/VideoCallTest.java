package com.elvavik;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;

import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.model.live.VideoCall;
import com.daltavia.interfaces.VideoCallMode;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.io.UncheckedIOException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 13: a one-to-one video call rings; accepting reaches the server and joins the RTC channel, rejecting reaches the server. */
public class VideoCallTest extends MemberTestBase {

    private static VideoRingActivity ring(JsonObject caller, JsonObject receiver) throws Exception {
        JsonObject call = call("POST", "v2/video_calls/call?caller_id=" + q(caller.get("id").getAsString())
                + "&receiver_id=" + q(receiver.get("id").getAsString()), caller.get("token").getAsString(), null);
        // As DaltaviaService.doVideoCallMsg hands on the call it got in the IM message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRingActivity.class)
                .putExtra("videoCallMode", VideoCallMode.RECEIVE_CALL)
                .putExtra("videoCall", new Gson().fromJson(call, VideoCall.class));
        return Robolectric.buildActivity(VideoRingActivity.class, intent).setup().get();
    }

    private static String status(JsonObject caller, String callId) {
        try {
            return call("GET", "v2/video_calls/" + callId, caller.get("token").getAsString(), null).get("status").getAsString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void acceptReachesTheServerAndJoinsTheChannel() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        JsonObject caller = register("Wei", 0);
        JsonObject me = register("Lan", 1);
        signIn(me);

        VideoRingActivity ring = ring(caller, me);
        ring.findViewById(R.id.daltavia_video_accept).performClick();
        Intent next = nextStarted(ring);
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("accept", status(caller, ring.getVideoCall().call_id));

        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, next).setup().get();
        // Joined the RTC channel: the local picture is laid out (in the small view: the member ids decrypt to the uid).
        ViewGroup myVideo = call.findViewById(R.id.myVideo), otherVideo = call.findViewById(R.id.otherVideo);
        waitFor(() -> myVideo.getChildCount() == 1);
        assertEquals(0, otherVideo.getChildCount());
    }

    @Test
    public void rejectReachesTheServer() throws Exception {
        JsonObject caller = register("Hao", 0);
        JsonObject me = register("Qing", 1);
        signIn(me);

        VideoRingActivity ring = ring(caller, me);
        ring.findViewById(R.id.daltavia_video_reject).performClick();
        assertTrue(ring.isFinishing());
        waitFor(() -> "refuse".equals(status(caller, ring.getVideoCall().call_id)));
    }
}
