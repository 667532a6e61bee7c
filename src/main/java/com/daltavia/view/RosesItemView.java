/*
 * A product row view that shows a product's name and a buy button, and hands the product to a
 * ProductSelectListener when either is tapped. The button shows the product's extra text if there
 * is one, or else the price with a "￥" prefix and no decimal part.
 */
package com.daltavia.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.interfaces.ProductSelectListener;
import com.elvavik.model.Product;
import com.elvavik.notification.utils.TextUtils;

import me.daltavia.R;

public class RosesItemView extends LinearLayout implements View.OnClickListener {
	
	private final String TAG = RosesItemView.class.getSimpleName();
	
	private Product product;
	private RelativeLayout layout;
	private TextView amount;
	private Button buy;
	private ProductSelectListener listener;
	
	/**
	 * The fields are assigned before init() because init reads product.name, extra and price at
	 * once, so product must not be null.
	 */
	public RosesItemView(Context context, Product product,ProductSelectListener listener) {
		super(context);
		this.product = product;
		this.listener = listener;
		init();
	}
	
	private void init() {
		inflate(getContext(), R.layout.daltavia_item_product_roses, this);
		layout = findViewById(R.id.item_products_layout);
		layout.setOnClickListener(this);
		amount = findViewById(R.id.daltavia_roses_amount);
		amount.setText(product.name);

		buy = findViewById(R.id.daltavia_roses_buy_btn);
		// Non-empty extra text wins over the price, so the price is then never shown.
		if (!TextUtils.isEmpty(product.extra)) {
			buy.setText(product.extra);

		} else {
			String price = product.price;
			// 只显示整数部分
			if (!android.text.TextUtils.isEmpty(price) && price.contains(".")){
				price = price.substring(0, price.indexOf("."));
			}
			buy.setText("￥" + price);
		}
		buy.setOnClickListener(this);
	}
	
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// The row and the button report the same product, so the listener cannot tell which of
		// them was tapped.
		switch (view.getId()) {
			case R.id.item_products_layout:
				listener.onProductSelected(product);
				break;
			case R.id.daltavia_roses_buy_btn:
				listener.onProductSelected(product);
				break;
		}
	}

}
