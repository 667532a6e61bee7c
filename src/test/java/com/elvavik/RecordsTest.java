/*
 * Sends 12 of gift 1 from one member to another over HTTP and signs in the sender. The rose
 * spending record must then list a -12支 entry labelled 送出玫瑰. The receiver's gift list must show
 * the sender's nickname and 12支.
 */
package com.elvavik;

import android.content.Intent;
import android.view.View;

import com.daltavia.activity.GiftGivingDetailActivity;
import com.daltavia.activity.RoseConsumeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The rose spending record and a member's gift list show what the server recorded. */
public class RecordsTest extends MemberTestBase {

    @Test
    public void spentRosesAndGiftsAreListed() throws Exception {
        JsonObject giver = register("Gus", 0);
        String receiver = register("Hana", 1).get("id").getAsString();
        call("POST", "v2/gifts/1?count=12&scene_type=Member&target_id=" + receiver, giver.get("token").getAsString(), null);
        signIn(giver);

        View consume = Robolectric.buildActivity(RoseConsumeActivity.class).setup().get().getWindow().getDecorView();
        // The 12 sent above shows negated as -12支 on the spending side.
        waitFor(() -> texts(consume).contains("-12支"));
        assertTrue(texts(consume).contains("送出玫瑰"));

        // memberId names the receiver, whose received gifts are listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftGivingDetailActivity.class).putExtra("memberId", receiver);
        View gifts = Robolectric.buildActivity(GiftGivingDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(gifts).contains("Gus"));
        assertTrue(texts(gifts).contains("12支"));
    }
}
