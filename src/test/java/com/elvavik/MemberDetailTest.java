/*
 * Opens MemberDetailActivity for members created over HTTP and checks what it shows and what its
 * single button does. tapButton holds the shared path. It opens the detail as from the home page
 * and waits for the nickname. It checks the button label and clicks it, expects
 * ConversationActivity2, then waits for the label to become the send-message text. Two tests call
 * it with a target of sex 1 and of sex 0, each expecting a different label. The third test gives
 * one member a moment, a visible team and a gift of count 3, checks that all three show, and opens
 * the gift list from the gift header.
 */
package com.elvavik;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.daltavia.activity.ConversationActivity2;
import com.daltavia.activity.GiftGivingDetailActivity;
import com.daltavia.activity.MemberDetailActivity;
import com.elvavik.network.MiApi;
import com.elvavik.view.BlockListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;

/** A member's profile from the server with her latest moment, teams and gifts; a like (other sex) or a friend request (same sex) stored by the server. */
public class MemberDetailTest extends MemberTestBase {
    /**
     * This is the Robolectric application, used for the intents and string lookups below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Each test then starts with no MiApi instance kept from an earlier one.
        MiApi.clearInstance(context);
    }

    /** Opens the detail as the home list does, checks the profile shows, taps the button and returns the screen. */
    private MemberDetailActivity tapButton(String targetId, String nickname, String label) throws Exception {
        Intent intent = new Intent(context, MemberDetailActivity.class).putExtra("target_id", targetId).putExtra("detail_from", "page_home");
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> shows(root, nickname));
        // singleButton is looked up inside buttonView rather than on the whole screen.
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
        // For a target of sex 1 the label is given as a literal; the sex-0 case below reads its
        // label from resources.
        tapButton(target, "小红", "点赞发消息");
    }

    @Test
    public void friendRequestFromTheProfileIsStored() throws Exception {
        String target = register("小刚", 0).get("id").getAsString();
        signIn(register("小强", 0));
        tapButton(target, "小刚", context.getString(R.string.daltavia_dialog_manage_chat));
    }

    @Test
    public void pageShowsHerMomentTeamsAndGiftsAndOpensTheGiftList() throws Exception {
        JsonObject her = register("小丽", 1), giver = register("小军", 0);
        String token = her.get("token").getAsString(), id = her.get("id").getAsString();
        call("POST", "v2/moments?content=" + q("今天去看海了"), token, null);
        call("POST", "v2/teams?team[name]=" + q("海边漫步群") + "&team[status]=visible", token, null);
        // Gift 2 is sent with count 3 by the giver, so the gift block should show x3.
        call("POST", "v2/gifts/2?count=3&scene_type=member&target_id=" + id, giver.get("token").getAsString(), null);
        signIn(giver);

        Intent intent = new Intent(context, MemberDetailActivity.class).putExtra("target_id", id).putExtra("detail_from", "page_home");
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The moment, team and gift blocks load separately, so the test waits for all three before
        // clicking.
        waitFor(() -> shows(root, "今天去看海了") && shows(root, "海边漫步群") && shows(root, "x3"));
        ((BlockListView) detail.findViewById(R.id.giftView)).getHeaderTextRight2().performClick();
        assertEquals(GiftGivingDetailActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }
}
