/*
 * Builds a wallet balance through the API and checks the wallet and withdraw screens.
 * signInWithGiftsFrom registers a receiving member, has each giver send her a gift of 30 roses,
 * sets up her certifications and signs her in. openWithdraw waits for the expected balance on
 * WalletActivity and follows the withdrawal item to WithdrawActivity. The figures show each gift
 * counting as 3 yuan. So 17 givers give ￥51, just over the 50-yuan minimum, while 16 would give
 * only ￥48. One giver gives ￥3, which the withdraw screen refuses.
 */
package com.elvavik;

import android.content.Intent;
import android.view.View;

import com.daltavia.activity.WalletActivity;
import com.daltavia.activity.WithdrawActivity;
import com.daltavia.view.TextItemView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet shows the server's figures; a withdraw request is stored, one under 50 yuan refused. */
public class WalletTest extends MemberTestBase {

    /** A member whose balance is the gifts of that many other members, 30 roses each, with a certified Alipay account. */
    private static void signInWithGiftsFrom(int givers) throws Exception {
        JsonObject me = register("Eve", 1);
        for (int i = 0; i < givers; i++) {
            String giver = register("Fan" + i, 0).get("token").getAsString();
            // Each giver is a new member, and score_get_rose is called with its token before every
            // gift.
            call("POST", "v2/products/score_get_rose", giver, null);
            call("POST", "v2/gifts/1?count=30&scene_type=Member&target_id=" + me.get("id").getAsString(), giver, null);
        }
        String token = me.get("token").getAsString();
        // Both certification calls use Eve's token and come before signIn(me), so the signed-in
        // member already has them.
        call("POST", "v2/zhima_certifications?real_name=" + q("李四") + "&id_card_no=110101199001011234", token, null);
        call("POST", "v2/cash_requests/real_name_certifications?alipay_login=eve@example.com", token, null);
        signIn(me);
    }

    private static WithdrawActivity openWithdraw(String balance) throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        View root = wallet.getWindow().getDecorView();
        waitFor(() -> texts(root).contains(balance));
        ((TextItemView) wallet.findViewById(R.id.layout_withdrawal)).binding.itemLayout.performClick();
        Intent next = nextStarted(wallet);
        return Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
    }

    @Test
    public void withdrawIsStoredAndShownAsPending() throws Exception {
        signInWithGiftsFrom(17);
        WithdrawActivity withdraw = openWithdraw("￥51");
        waitFor(() -> texts(withdraw.getWindow().getDecorView()).contains("51 元"));
        withdraw.findViewById(R.id.layout_confirm).performClick();
        waitFor(() -> "已提交平台，等待审核".equals(ShadowToast.getTextOfLatestToast()));

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> texts(wallet.getWindow().getDecorView()).contains("￥51"));
        // After the request, both ￥51 and ￥0 must appear on the wallet.
        assertTrue(texts(wallet.getWindow().getDecorView()).contains("￥0"));
    }

    @Test
    public void withdrawUnderFiftyYuanIsRefused() throws Exception {
        signInWithGiftsFrom(1);
        WithdrawActivity withdraw = openWithdraw("￥3");
        waitFor(() -> texts(withdraw.getWindow().getDecorView()).contains("3 元"));
        withdraw.findViewById(R.id.layout_confirm).performClick();
        // The toast is checked without waiting, so the refusal must follow from the click itself.
        assertEquals("单笔低于50元不能执行此操作", ShadowToast.getTextOfLatestToast());
    }
}
