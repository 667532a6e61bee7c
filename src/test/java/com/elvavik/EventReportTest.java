package com.elvavik;

import com.daltavia.activity.WalletActivity;
import com.daltavia.view.TextItemView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;

/** Job 21: StatUtil counts a page view and a click through StatApi; the server gets each event with the member's fields. */
public class EventReportTest extends MemberTestBase {

    @Test
    public void walletViewAndClickAreCounted() throws Exception {
        JsonObject me = register("Ning", 1);
        signIn(me);

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ((TextItemView) wallet.findViewById(R.id.layout_bill_detail)).binding.itemLayout.performClick();

        waitFor(() -> counted("click_bill_detail@page_wallet") == 1);
        JsonObject click = server.events().stream().filter(e -> e.get("action").getAsString().equals("click_bill_detail@page_wallet")).findFirst().get();
        assertEquals(me.get("id").getAsString(), click.get("user").getAsString());
        assertEquals("1", click.get("sex").getAsString());
        assertEquals("market_gxzhifubaotest", click.get("channel").getAsString());
        // The page view was counted too, once.
        assertEquals(1, counted("view@page_wallet"));
    }

    private static long counted(String action) {
        return server.events().stream().filter(e -> e.get("action").getAsString().equals(action)).count();
    }
}
