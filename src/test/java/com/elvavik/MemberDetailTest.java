package com.elvavik;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.daltavia.activity.ConversationActivity2;
import com.daltavia.activity.MemberDetailActivity;
import com.elvavik.network.MiApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;

/** Job 5: a member's profile from the server; a like (other sex) or a friend request (same sex) stored by the server. */
public class MemberDetailTest extends MemberTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        MiApi.clearInstance(context);
    }

    /** Opens the detail as the home list does, checks the profile shows, taps the button and returns the screen. */
    private MemberDetailActivity tapButton(String targetId, String nickname, String label) throws Exception {
        Intent intent = new Intent(context, MemberDetailActivity.class).putExtra("target_id", targetId).putExtra("detail_from", "page_home");
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> shows(root, nickname));
        Button button = detail.findViewById(R.id.buttonView).findViewById(R.id.singleButton);
        assertEquals(label, button.getText().toString());
        button.performClick();
        assertEquals(ConversationActivity2.class.getName(), nextStarted(detail).getComponent().getClassName());
        // The profile is loaded again: the server now holds the like or the request, so a message can be sent.
        waitFor(() -> detail.getString(R.string.daltavia_detail_send_msg).equals(button.getText().toString()));
        return detail;
    }

    @Test
    public void likeFromTheProfileIsStored() throws Exception {
        String target = register("小红", 1).get("id").getAsString();
        signIn(register("小明", 0));
        tapButton(target, "小红", "点赞发消息");
    }

    @Test
    public void friendRequestFromTheProfileIsStored() throws Exception {
        String target = register("小刚", 0).get("id").getAsString();
        signIn(register("小强", 0));
        tapButton(target, "小刚", context.getString(R.string.daltavia_dialog_manage_chat));
    }
}
