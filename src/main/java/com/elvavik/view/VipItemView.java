/*
 * A tappable product row that inflates its layout into itself and fills the duration, price and
 * extra texts from a Product. Taps on either the outer layout or the root text report the same
 * product to the listener. A price containing "100" switches the row to the highlighted background
 * and shows the extra badge.
 */
package com.elvavik.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.interfaces.ProductSelectListener;
import com.elvavik.model.Product;
import com.elvavik.notification.utils.TextUtils;

import me.daltavia.R;

public class VipItemView extends LinearLayout {

    private Product product;
    private ProductSelectListener listener;

    /**
     * product and listener are assigned before init, because init reads both.
     */
    public VipItemView(Context context, Product product, ProductSelectListener listener) {
        super(context);
        this.product = product;
        this.listener = listener;
        init();
    }

    private TextView time;
    private TextView price;
    private TextView desc;
    private TextView extra;
    private TextView root;
    private RelativeLayout layout;

    private void init() {
        inflate(getContext(), R.layout.daltavia_item_product_vip, this);

        layout = findViewById(R.id.item_products_layout);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onProductSelected(product);
            }
        });
        time = findViewById(R.id.text_time);
        price = findViewById(R.id.text_price);
        extra = findViewById(R.id.text_extra);
        desc = findViewById(R.id.desc);
        root = findViewById(R.id.root);
        root.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onProductSelected(product);
                }
            }
        });

        if (product != null) {
            // The count and unit are followed by desc in grey, parsed as HTML into styled text.
            time.setText(Html.fromHtml(product.sku_count + product.unit
                    + "<font color=\"#474747\">" + product.desc + "</font>"));
            if (!TextUtils.isEmpty(product.price)) {
                // Prefixes the fullwidth yen sign and cuts everything from the first dot, so
                // "12.50" shows as "￥12".
                price.setText("\uffe5" + (product.price.contains(".") ? product.price.substring(0, product.price.indexOf(".")) : product.price));
                // A substring match, so "100", "1000" and "2100.00" all get the recommended style.
                if (product.price.contains("100")) {
                    extra.setVisibility(View.VISIBLE);
                    layout.setBackgroundResource(R.drawable.daltavia_selector_item_vip_recommend);
                }
                // root is filled only when both the price and extra are non-empty; otherwise it
                // keeps its layout text.
                if (!TextUtils.isEmpty(product.extra)) {
                    root.setText(product.extra);
                }
            }
        }
    }
}
