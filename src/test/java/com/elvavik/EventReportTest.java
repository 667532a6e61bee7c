package com.elvavik;

import com.daltavia.activity.WalletActivity;
import com.daltavia.view.TextItemView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;

/** StatUtil counts a page view and a click through StatApi; the server gets each event with the member's fields. */
public class EventReportTest extends MemberTestBase {

    @Test
    public void walletViewAndClickAreCounted() throws Exception {
        JsonObject me = register("Ning", 1);
        signIn(me);

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ((TextItemView) wallet.findViewById(R.id.layout_bill_detail)).binding.itemLayout.performClick();

        String id = me.get("id").getAsString();
        // Events reach the server asynchronously; waiting for exactly one also proves the click is
        // not sent twice.
        waitFor(() -> events(id, "click_bill_detail@page_wallet").size() == 1);
        JsonObject click = events(id, "click_bill_detail@page_wallet").get(0);
        // The sex registered as 1 comes through as the string "1".
        assertEquals("1", click.get("sex").getAsString());
        assertEquals("market_gxzhifubaotest", click.get("channel").getAsString());
        // The page view was counted too, once.
        assertEquals(1, events(id, "view@page_wallet").size());
    }

    /** This member's events of one action: other tests' members share the server. */
    private static List<JsonObject> events(String user, String action) {
        // Events without a "user" field are skipped, not matched.
        return server.events().stream().filter(e -> action.equals(e.get("action").getAsString()) && e.has("user") && user.equals(e.get("user").getAsString()))
                .collect(Collectors.toList());
    }
}
