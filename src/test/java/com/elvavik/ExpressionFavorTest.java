/*
 * Drives the expression-favor flow from a live room to a paid like. Three members are registered
 * over HTTP. The first hosts a video room and invites the second, who accepts, and the third is
 * signed in as the app's current member. The favor module's timer is started on that room, and the
 * main looper is moved five minutes ahead so the module starts the dialog activity. Clicking the
 * dialog's right button should finish it with RESULT_OK, save a preference naming the guest, and
 * lower the signed-in member's rose count.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daltavia.activity.ExpressionFavorDialogActivity;
import com.daltavia.activity.module.AudienceExpressionFavorModule;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.common.CommonUtils;
import com.elvavik.utils.PrefUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;

/** A male audience member who stays 5 minutes in a room gets the favor dialog for the female guest; "like" sends her the like gift. */
public class ExpressionFavorTest extends MemberTestBase {

    @Test
    public void audienceLikesTheFemaleGuest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject host = register("Hong", 1), guest = register("Fang", 1), me = register("Bo", 0);
        String token = me.get("token").getAsString(), guestId = guest.get("id").getAsString();
        String roomId = call("GET", "v2/video_rooms", host.get("token").getAsString(), null).get("id").getAsString();
        call("POST", "v2/video_rooms/invite?is_free_invite=true&status=0&invite_ids[]=" + q(guestId), host.get("token").getAsString(), null);
        // The guest answers her first listed invite with her own token and status=1, so the room
        // read below already holds her as guest.
        call("POST", "v2/video_invites/" + server.videoInvites(guestId).get(0).get("id") + "/operation?status=1", guest.get("token").getAsString(), null);
        signIn(me);
        VideoRoom room = CommonUtils.gson().fromJson(call("GET", "v2/video_rooms/" + roomId, token, null), VideoRoom.class);

        ActivityController<Activity> live = Robolectric.buildActivity(Activity.class).setup();
        new AudienceExpressionFavorModule(live.get(), null).startTimer(room);
        // idleFor advances the main looper's clock by five minutes and runs the tasks that fall
        // due, so the timer fires without a real wait.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Intent shown = nextStarted(live.get());
        assertEquals(ExpressionFavorDialogActivity.class.getName(), shown.getComponent().getClassName());

        ExpressionFavorDialogActivity dialog = Robolectric.buildActivity(ExpressionFavorDialogActivity.class, shown).setup().get();
        // The balance is read just before the click, so the later check measures only what the
        // like costs.
        int roses = call("GET", "v2/members/mine", token, null).get("rose_count").getAsInt();
        dialog.findViewById(R.id.rightButton).performClick();
        waitFor(dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(dialog).getResultCode());
        // The stored state joins the role and the guest's id, so a guest with id 42 gives
        // audience_42.
        assertEquals("audience_" + guestId, PrefUtils.getString(context, "expression_favor_state"));
        // The seed's like gift costs 5 roses.
        assertEquals(roses - 5, call("GET", "v2/members/mine", token, null).get("rose_count").getAsInt());
    }
}
