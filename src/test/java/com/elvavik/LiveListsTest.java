/*
 * Checks the live-love list screen against rooms made on the server. One voice room is made by
 * POST. Three video rooms are made by GET calls that carry a name, one of them with
 * unvisible=true. The screen is opened three times with different liveType and unVisible extras,
 * and the TextView texts under its fragment layout are compared with the room names. The video
 * screen's search box is then driven through its editor action, first with part of a name and then
 * with a name that matches nothing.
 */
package com.elvavik;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.daltavia.activity.LiveLoveListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.daltavia.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live lists show the rooms the server holds, private rooms in 专属相亲 alone; the video list searches by name. */
public class LiveListsTest extends MemberTestBase {

    /**
     * Builds the activity with the extras it reads from its intent; setup runs it through create,
     * start and resume, so its first load begins here.
     */
    private static LiveLoveListActivity open(String liveType, boolean unVisible) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveLoveListActivity.class);
        intent.putExtra("liveType", liveType);
        intent.putExtra("title", "相亲");
        intent.putExtra("unVisible", unVisible);
        return Robolectric.buildActivity(LiveLoveListActivity.class, intent).setup().get();
    }

    @Test
    public void listsShowTheLiveRoomsAndSearchFindsOne() throws Exception {
        String host = register("Ann", 1).get("token").getAsString();
        call("POST", "v2/rooms", host, "{\"room\":{\"name\":\"Sunday chat\",\"mode\":\"seven_blind_date\"}}");
        // Garden shares a host with the voice room, while Harbour and Orchid each get a newly
        // registered host.
        call("GET", "v2/video_rooms?name=Garden", host, null);
        call("GET", "v2/video_rooms?name=Harbour", register("Bea", 1).get("token").getAsString(), null);
        call("GET", "v2/video_rooms?name=Orchid&unvisible=true", register("Cai", 1).get("token").getAsString(), null);
        signIn(register("Carl", 0));

        View live = open("live", false).findViewById(R.id.fragmentLayout);
        waitFor(() -> texts(live).contains("Sunday chat"));

        // A private room shows in 专属相亲 alone.
        View privates = open("video", true).findViewById(R.id.fragmentLayout);
        // Video rooms show in the list as #name!, which is the form every check here looks for.
        waitFor(() -> texts(privates).contains("#Orchid!"));
        assertFalse(texts(privates).contains("#Garden!"));

        LiveLoveListActivity videos = open("video", false);
        View list = videos.findViewById(R.id.fragmentLayout);
        waitFor(() -> texts(list).contains("#Garden!") && texts(list).contains("#Harbour!"));
        assertFalse(texts(list).contains("#Orchid!"));

        EditText search = videos.findViewById(R.id.editText);
        search.setText("Harb");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The test waits for Garden to leave rather than for Harbour to appear, because Harbour is
        // already shown from the unfiltered list.
        waitFor(() -> !texts(list).contains("#Garden!"));
        assertTrue(texts(list).contains("#Harbour!"));
        // A search that finds nothing shows nothing of the last one.
        search.setText("Nowhere");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !texts(list).contains("#Harbour!"));
    }
}
