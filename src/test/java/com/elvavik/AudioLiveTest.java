package com.elvavik;

import android.app.Application;
import android.content.Intent;

import com.daltavia.activity.LiveActivity;
import com.daltavia.utils.NimLiveUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** Job 11: a member opens a presenter's audio live room; it enters the IM chat room and the RTC channel, and the server counts the member. */
public class AudioLiveTest extends MemberTestBase {

    @Test
    public void memberEntersAnAudioRoom() throws Exception {
        String hostToken = register("Lan", 1).get("token").getAsString();
        JsonObject room = call("POST", "v2/rooms", hostToken, "{\"room\":{\"name\":\"周五夜聊\",\"mode\":\"common\"}}");
        JsonObject guest = register("Kai", 0);
        signIn(guest);
        Application app = RuntimeEnvironment.getApplication();
        NimLiveUtils.doLiveLogin(app); // as the running app does for a stored member

        // As a notification or a schema link opens it: the room is loaded first, then the room screen.
        NimLiveUtils.startLiveRoom(app, room.get("id").getAsString());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, next[0]).setup().get();

        // In the chat room the entry is announced; in the RTC channel the stage shows the presenter.
        waitFor(() -> shows(live.dynamic, "Kai进入聊天室"));
        waitFor(() -> live.agoraManager.isJoinChannelInvoked() && shows(live.stage, "Lan"));
        assertEquals(2, call("GET", "v2/rooms/" + room.get("id").getAsString(), hostToken, null).get("online_num").getAsInt());
    }
}
