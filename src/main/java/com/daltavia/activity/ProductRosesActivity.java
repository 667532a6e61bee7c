/*
 * Shows a rose purchase screen. On every resume it requests products with sku_type "3" for the
 * current member, rebuilds the product rows and privilege rows from the response, then requests a
 * favourable-comment entry and appends it as one more row when that entry has an h5_url. Tapping a
 * product row calls back onProductSelected, which either hands the product to the HuaweiUtils pay
 * call or opens PayMethodsActivity with the pay_methods kept from the last product response. The
 * same showPay check decides whether the header shows the banner or a single PayMethodItemView.
 * The url field is filled only by the favourable-comment response and is read when that row or its
 * button is tapped.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.PayMethodsActivity;
import com.elvavik.interfaces.ProductSelectListener;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.PayMethod;
import com.elvavik.model.Product;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.ProductsResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.PayMethodItemView;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.FavourableCommentUrl;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.HuaweiUtils;
import com.daltavia.view.RosesItemView;

import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityProductRosesBinding;
import me.daltavia.databinding.DaltaviaItemProductRosesBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductRosesActivity extends Activity implements View.OnClickListener, ProductSelectListener {

    private final String TAG = ProductRosesActivity.class.getSimpleName();
    /**
     * Payment method codes from the latest successful product response; null until one arrives,
     * and forwarded unchanged to PayMethodsActivity.
     */
    private String[] pay_methods;
    /**
     * Overwritten by each successful favourable-comment response, but the row that reads it is
     * only added when h5_url is non-empty.
     */
    private FavourableCommentUrl url;
    private Context context;
    private DaltaviaActivityProductRosesBinding self;
    /**
     * Optional "action_from" intent extra, used as a statistics event name and passed on to
     * PayMethodsActivity.
     */
    private String actionFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view below is reached through this binding, so it must exist before initView runs.
        self = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_product_roses);
        // Kept so the network callbacks can check with AppUtils.contextExist whether the activity
        // is still usable.
        context = this;
        initView();
        initData();
        initListener();

        StatUtil.viewPage(this, "rose");

        if (this.getIntent() != null) {
            actionFrom = this.getIntent().getStringExtra("action_from");
        }

        // The extra event is counted only when an action_from extra was supplied.
        if (!TextUtils.isEmpty(actionFrom)) {
            StatUtil.count(this, actionFrom, "rose");
        }
    }

    private void initView() {
        self.daltaviaRosesNavi.miNaviLeftImg.setVisibility(View.VISIBLE);
        // Each branch sets both visibilities explicitly: true shows layoutTop with one pay method
        // item and hides the banner, false does the reverse.
        if (HuaweiUtils.Companion.getInstance().showPay(this)) {
            self.banner.setVisibility(View.GONE);
            self.layoutTop.setVisibility(View.VISIBLE);
            self.layoutTop.addView(new PayMethodItemView(this, PayMethod.huawei_pay, "huawei_pay", null));
        } else {
            self.banner.setVisibility(View.VISIBLE);
            self.layoutTop.setVisibility(View.GONE);
        }

        self.daltaviaRosesNavi.miNaviRight.setVisibility(View.VISIBLE);
        self.daltaviaRosesNavi.miNaviRight.setText("消费记录");
        // The right navigation text opens RoseConsumeActivity and counts the click under the
        // "rose" page.
        self.daltaviaRosesNavi.miNaviRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(ProductRosesActivity.this, RoseConsumeActivity.class));
                StatUtil.count(ProductRosesActivity.this, "click_rose_consume_record", "rose");
            }
        });
    }


    /**
     * 加载玫瑰商品列表
     */
    private void apiGetProducts() {
        // The spinner is hidden again in both callbacks, but only while the context still exists.
        self.roseLoading.show();
        Map<String, String> params = new HashMap<>();
        params.put("member_id", CurrentMember.mine(this).id);
        params.put("sku_type", "3");
        MiApi.getInstance().products(params).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
                // Responses can arrive after the activity has gone, so all view work is skipped
                // then.
                if (AppUtils.contextExist(context)) {
                    self.roseLoading.hide();
                    if (response.isSuccessful()) {
                        Logger.i(TAG, "apiGetProducts :: onResponse successful" + response.body().toJson());
                        ProductsResponse productsResponse = response.body();
                        // Rendering runs before the favourable-comment request, so that row is
                        // appended after fresh product rows; because every resume reloads, the
                        // removeAllViews in setData also drops the previous comment row.
                        setData(productsResponse);
                        getFavourableCommentUrl();
                        // Stored after rendering; product taps read it later in onProductSelected.
                        pay_methods = productsResponse.pay_methods;
                    } else {
                        Logger.i(TAG, "apiGetProducts :: " + response.errorBody());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductsResponse> call, Throwable t) {
                // A failure only logs and hides the spinner, so rows from an earlier load stay on
                // screen.
                if (AppUtils.contextExist(context)) {
                    Logger.i(TAG, "apiGetProducts :: " + t.getMessage());
                    self.roseLoading.hide();
                }
            }
        });
    }


    /**
     * 获取好评有礼实体类
     */
    private void getFavourableCommentUrl() {
        MiApi.getInstance().getFavourableCommentUrl(0)
                .enqueue(new Callback<FavourableCommentUrl>() {
                    @Override
                    public void onResponse(Call<FavourableCommentUrl> call, Response<FavourableCommentUrl> response) {
                        if (AppUtils.contextExist(context) && response.isSuccessful()) {
                            url = response.body();
                            // The row is added only with a non-empty h5_url, since that is the
                            // page startDetailWebViewActivity opens.
                            if (url != null && !TextUtils.isEmpty(url.h5_url)) {
                                Logger.i(TAG, "getFavourableCommentUrl :: url = " + url.toString());
                                addFavourableCommentView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FavourableCommentUrl> call, Throwable t) {
                        // No view is touched here, so no context check is made.
                        Logger.i(TAG, "getFavourableCommentUrl :: onFailure :: error message = " + t.getMessage());
                    }
                });
    }

    /**
     * Each list is rebuilt only when its data is non-empty; a null or empty products array leaves
     * earlier rows, including any comment row, in place.
     */
    private void setData(ProductsResponse productsResponse) {
        if (productsResponse != null) {
            // 设置商品列表
            Product[] products = productsResponse.products;
            if (products != null && products.length > 0) {
                self.daltaviaRosesListLayout.removeAllViews();
                for (Product product : products) {
                    // Passing this as the listener routes a selection on the row to
                    // onProductSelected.
                    RosesItemView itemView = new RosesItemView(this, product, this);
                    self.daltaviaRosesListLayout.addView(itemView);
                }
            }

            // 设置玫瑰特权列表
            Map<String, String> descMap = productsResponse.desc_arr;
            if (descMap != null && descMap.size() > 0) {
                self.daltaviaRosesPrivilegeLayout.removeAllViews();
                // i tracks the row position to find the last one: with 3 entries i runs 0, 1, 2,
                // and at 2 (size - 1) bottomDivide is hidden, so no divider sits under the final
                // row. Row order follows the map's keySet iteration.
                int i = 0;
                for (String key : descMap.keySet()) {
                    View item = LayoutInflater.from(context).inflate(R.layout.daltavia_item_roses_privilege, null, false);
                    ((TextView) item.findViewById(R.id.textView)).setText(key);
                    // The key is the row text; the map value is loaded into the row image through
                    // ImageDownloader, together with the default gift drawable.
                    ImageDownloader.getInstance().load(context, (ImageView) item.findViewById(R.id.imageView),
                            descMap.get(key), R.drawable.daltavia_icon_default_gift);
                    if (i == descMap.size() - 1) {
                        item.findViewById(R.id.bottomDivide).setVisibility(View.GONE);
                    }
                    self.daltaviaRosesPrivilegeLayout.addView(item);
                    i++;
                }
            }
        }
    }

    private void addFavourableCommentView() {
        // Reuses the product row layout, relabelled with a red stroke button, as the entry point
        // to the favourable-comment page.
        final DaltaviaItemProductRosesBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.daltavia_item_product_roses, null, false);
        binding.daltaviaRosesAmount.setText("好评得玫瑰");
        binding.daltaviaRosesBuyBtn.setText("去点评");
        binding.daltaviaRosesBuyBtn.setTextColor(ContextCompat.getColor(this, R.color.mi_button_product_red_color));
        binding.daltaviaRosesBuyBtn.setBackgroundResource(R.drawable.daltavia_selector_red_stroke_btn);
        // Both the row and its button go to this activity's onClick, where their ids lead to the
        // same action.
        binding.itemProductsLayout.setOnClickListener(this);
        binding.daltaviaRosesBuyBtn.setOnClickListener(this);
        // Appended at the end, after the product rows added by setData.
        self.daltaviaRosesListLayout.addView(binding.getRoot());
    }

    /**
     * 初始化现实数据
     */
    private void initData() {
        self.daltaviaRosesNavi.miNaviTitle.setText("玫瑰购买");
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        self.daltaviaRosesNavi.miNaviLeftImg.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The back image closes the screen; the comment row and its button both count
        // click_high_praise and open the same page.
        switch (v.getId()) {
            case R.id.mi_navi_left_img:
                finish();
                break;
            case R.id.item_products_layout:
                StatUtil.count(context, "click_high_praise", "rose");
                startDetailWebViewActivity();
                break;
            case R.id.daltavia_roses_buy_btn:
                StatUtil.count(context, "click_high_praise", "rose");
                startDetailWebViewActivity();
                break;
            default:
                break;
        }
    }

    /**
     * The comment row that triggers this exists only after a response set url with a non-empty
     * h5_url; the whole object is also passed, so FavourableCommentUrl must fit one of putExtra's
     * serializable overloads.
     */
    private void startDetailWebViewActivity() {
        Intent intent = new Intent(this, DetailWebViewActivity.class);
        intent.putExtra("url", url.h5_url);
        intent.putExtra("favourable_comment", url);
        startActivity(intent);
    }

    @Override
    public void onProductSelected(Product product) {
        // Same check as the header: true pays directly with the product and records no click
        // statistics here.
        if (HuaweiUtils.Companion.getInstance().showPay(this)) {
            HuaweiUtils.Companion.getInstance().pay(this, product);
        } else {
            Intent intent = new Intent(this, PayMethodsActivity.class);
            // The product travels as JSON together with pay_methods, the page_from marker and the
            // original action_from.
            intent.putExtra("product", product.toJson());
            intent.putExtra("pay_methods", pay_methods);
            intent.putExtra("page_from", "rose");
            intent.putExtra("action_from", actionFrom);
            startActivity(intent);

            StatUtil.count(this, "click_product", "rose");
            if (!TextUtils.isEmpty(actionFrom)) {
                // The combined name joins the source and action, e.g. action_from "home" gives
                // "home>click_product".
                StatUtil.count(this, actionFrom + ">click_product", "rose");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list and comment row each time the
        // screen returns, for example after a payment screen.
        apiGetProducts();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
