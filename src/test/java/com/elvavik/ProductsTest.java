/*
 * Opens the VIP product screen and waits for a price from the server. It then opens the rose
 * product screen as from the me page and clicks the buy button in the row showing 60朵玫瑰. The
 * payment screen's buy button is clicked and the test waits for the failure toast.
 * PayResultActivity is then opened with the out_trade_no kept in preferences, and the order must
 * show the rose product as failed.
 */
package com.elvavik;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.activity.ProductRosesActivity;
import com.elvavik.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Roses and VIP products come from the server; buying one leaves an unpaid order. */
public class ProductsTest extends MemberTestBase {

    @Test
    public void buyingRosesLeavesTheOrderUnpaid() throws Exception {
        signIn(register("Dan", 0));
        ProductVipsActivity vips = Robolectric.buildActivity(ProductVipsActivity.class).setup().get();
        View vipList = vips.findViewById(R.id.products_area);
        waitFor(() -> texts(vipList).contains("￥78"));

        Intent rosesIntent = new Intent(RuntimeEnvironment.getApplication(), ProductRosesActivity.class).putExtra("action_from", "page_me");
        ProductRosesActivity roses = Robolectric.buildActivity(ProductRosesActivity.class, rosesIntent).setup().get();
        ViewGroup roseList = roses.findViewById(R.id.daltavia_roses_list_layout);
        waitFor(() -> texts(roseList).contains("60朵玫瑰"));
        // Rows are matched by their text, so the order the server returns does not matter; the buy
        // button of the matching row is clicked.
        for (int i = 0; i < roseList.getChildCount(); i++) {
            if (texts(roseList.getChildAt(i)).contains("60朵玫瑰")) roseList.getChildAt(i).findViewById(R.id.daltavia_roses_buy_btn).performClick();
        }

        Intent payIntent = nextStarted(roses);
        assertEquals(PayMethodsActivity.class.getName(), payIntent.getComponent().getClassName());
        PayMethodsActivity pay = Robolectric.buildActivity(PayMethodsActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.pay_methods_buy).performClick();
        // The test expects the payment to end in the 支付失败 toast, which leaves the order unpaid.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // The order the server made for this purchase is still unpaid.
        Intent resultIntent = new Intent(pay, PayResultActivity.class).putExtra("out_trade_no", PrefUtils.getString(pay, "out_trade_no"));
        // The trade number comes from preferences under out_trade_no, read from the payment
        // screen's context.
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, resultIntent).setup().get();
        waitFor(() -> texts(result.getWindow().getDecorView()).contains("商品名称:60朵玫瑰"));
        assertTrue(texts(result.getWindow().getDecorView()).contains("交易失败"));
    }
}
