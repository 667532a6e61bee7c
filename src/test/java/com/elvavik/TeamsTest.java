/*
 * Two end-to-end tests of teams against the test server. In the first, a signed-in member marked
 * as matchmaker creates a team on TeamCreateActivity, sees it listed by TeamFragment, opens its
 * chat and starts the team's live room. After a second member asks to join through the API, the
 * owner makes her manager from the member list's dialog and popup menu. In the second, a team
 * created through the API with status visible is joined by another member from
 * TeamDescribeActivity, which opens the chat.
 */
package com.elvavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.daltavia.activity.SendPhotoActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.TeamConversationActivity;
import com.daltavia.activity.TeamCreateActivity;
import com.daltavia.activity.TeamDescribeActivity;
import com.daltavia.activity.TeamMemberActivity;
import com.daltavia.fragment.TeamFragment;
import com.daltavia.model.Team;
import com.elvavik.model.CurrentMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;

/** A team created on the screen is listed as mine, goes live from its chat and gets a manager; an open team is joined. */
public class TeamsTest extends MemberTestBase {

    @Test
    public void teamCreatedOnTheScreenIsListedGoesLiveAndGetsAManager() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(register("Qiang", 2));
        // The server makes no one a matchmaker: the app's flag is set as a matchmaker's sign-in would.
        CurrentMember me = CurrentMember.mine(context);
        // The flag is only set on the stored member, so it must be saved before any activity that
        // reads it is built.
        me.isMatchmaker = true;
        CurrentMember.saveMemberToPref(context, me);

        TeamCreateActivity create = Robolectric.buildActivity(TeamCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.edit_team_name)).setText("周末爬山群");
        ((EditText) create.findViewById(R.id.edit_team_desc)).setText("每周六一起去爬山");
        // Without an avatar the screen asks for the whole form.
        create.findViewById(R.id.btn_commit).performClick();
        // The toast is read right after the click with no wait, so this refusal is expected at
        // once.
        assertEquals("请填写完整资料!!!", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.img_add_team_avatar).performClick();
        Intent pick = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(SendPhotoActivity.class.getName(), pick.getComponent().getClassName());
        File png = new File(context.getCacheDir(), "team.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 8 bitmap is enough for an avatar file; PNG is lossless, so the quality of
            // 100 is ignored.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult pairs the result with the request that started pick, so the create screen
        // gets the file's Uri under "uri" as the answer to its photo request.
        Shadows.shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("uri", Uri.fromFile(png)));
        create.findViewById(R.id.btn_commit).performClick();
        // The create screen finishing is taken as the sign that the team was made.
        waitFor(create::isFinishing);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // TeamFragment needs a host, so a bare FragmentActivity holds it in its content view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TeamFragment()).commit();
        waitFor(() -> shows(host.getWindow().getDecorView(), "周末爬山群"));

        // The team's chat: a matchmaker owner of a team that may go live starts the team's room.
        host.findViewById(R.id.layout_team).performClick();
        Intent open = nextStarted(host);
        TeamConversationActivity chat = Robolectric.buildActivity(TeamConversationActivity.class, open).setup().get();
        View start = chat.findViewById(R.id.image_start_video);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent room = nextStarted(chat);
        assertEquals("team_video_room", room.getStringExtra("video_room_model"));
        LiveVideoActivity2 live = Robolectric.buildActivity(LiveVideoActivity2.class, room).setup().get();
        // The team is read from the chat's intent, so the live room check and the member list use
        // the same one.
        Team team = (Team) open.getSerializableExtra("team");
        waitFor(() -> live.getVideoRoom() != null && live.getVideoRoom().team.id == team.id);

        // The owner makes a member manager from the manage dialog of the member list.
        call("POST", "v2/teams/" + team.id + "/request", register("Lan", 1).get("token").getAsString(), null);
        Intent members = new Intent(context, TeamMemberActivity.class).putExtra("team", team);
        RecyclerView list = Robolectric.buildActivity(TeamMemberActivity.class, members).setup().get().findViewById(R.id.recyclerView);
        // Waits for two rows; the manage button of the second row is used below.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.manageButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View more = dialog.findViewById(R.id.moreManage);
        // performClick does nothing on a view without a listener, so the test waits until the view
        // is shown and one is attached.
        waitFor(() -> more.isShown() && Shadows.shadowOf(more).getOnClickListener() != null);
        more.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("设置管理", menu.getMenu().getItem(0).getTitle().toString());
        // The popup is not clicked as a view; its listener is called directly with the first item.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new member list is built from the same intent, so "管理员" must come from a fresh load
        // and not from the first screen.
        View again = Robolectric.buildActivity(TeamMemberActivity.class, members).setup().get().getWindow().getDecorView();
        waitFor(() -> shows(again, "管理员"));
    }

    @Test
    public void joiningAnOpenTeamOpensItsChat() throws Exception {
        String owner = register("Tao", 0).get("token").getAsString();
        // Name and description go through q in the query string, and the response's "id" is the
        // new team's id.
        int team = call("POST", "v2/teams?team[name]=" + q("读书会") + "&team[desc]=" + q("每月一本书") + "&team[status]=visible", owner, null).get("id").getAsInt();
        signIn(register("Xia", 1));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDescribeActivity.class).putExtra("team_id", team);
        TeamDescribeActivity describe = Robolectric.buildActivity(TeamDescribeActivity.class, intent).setup().get();
        // The commit button is clicked only once the join label is shown.
        waitFor(() -> shows(describe.getWindow().getDecorView(), "加入群聊"));
        describe.findViewById(R.id.btn_commit).performClick();
        assertEquals(TeamConversationActivity.class.getName(), nextStarted(describe).getComponent().getClassName());
    }
}
