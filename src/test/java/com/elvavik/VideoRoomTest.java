package com.elvavik;

import android.content.Context;
import android.widget.EditText;

import com.daltavia.activity.CreateLiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.elvavik.model.CurrentMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.daltavia.R;

import static org.junit.Assert.assertTrue;

/** Job 10: a matchmaker creates a video blind-date room on CreateLiveActivity; the server keeps it and the room screen shows it. */
public class VideoRoomTest extends MemberTestBase {

    @Test
    public void matchmakerCreatesARoomAndEntersIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(register("Fang", 1));
        CurrentMember me = CurrentMember.mine(context);
        me.isMatchmaker = true;
        CurrentMember.saveMemberToPref(context, me);

        CreateLiveActivity create = Robolectric.buildActivity(CreateLiveActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.daltavia_live_create_edit)).setText("周末相亲");
        create.findViewById(R.id.daltavia_live_create_button).performClick();
        LiveVideoActivity2 live = Robolectric.buildActivity(LiveVideoActivity2.class, nextStarted(create)).setup().get();

        // The room screen loads the room again from the server and shows its name.
        waitFor(() -> live.getVideoRoom() != null && shows(live.getWindow().getDecorView(), "周末相亲"));
        // The default matchmaker mode is the private one, which the server keeps off the room lists.
        assertTrue(live.getVideoRoom().unvisible);
    }
}
