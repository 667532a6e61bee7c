/*
 * Shows the VIP purchase page. On creation it fetches the product list from MiApi, then fills
 * productsArea with one VipItemView per product and privilegeBlockList with one row per desc_arr
 * entry. Whether the products request succeeds or fails, a second request for the
 * favourable-comment link follows, and when it returns an h5_url a header row is appended to
 * productsArea after the products. Tapping a product calls back into onProductSelected, which
 * either pays through the showPay helper or opens PayMethodsActivity. productsResponse,
 * pay_methods and url are shared between the network callbacks and the click handlers.
 */
package com.elvavik;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;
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
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.view.BlockListView;
import com.elvavik.view.PayMethodItemView;
import com.elvavik.view.VipItemView;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.FavourableCommentUrl;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.HuaweiUtils;
import com.daltavia.view.Loading;

import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemProductVipBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the ProductSelectListener handed to every VipItemView, so product taps arrive in
 * onProductSelected.
 */
public class ProductVipsActivity extends BaseActivity implements ProductSelectListener {
    private static final String TAG = ProductVipsActivity.class.getSimpleName();

    private Loading loading; // 进度条
    private BlockListView productsBlockList;  // VIP 列表
    private BlockListView privilegeBlockList; // VIP 特权
    private Context context;
    /**
     * Read from the "action_from" intent extra. When non-empty it is counted on entry, prefixed to
     * the product-click statistic and forwarded to PayMethodsActivity.
     */
    private String actionFrom;

    private LinearLayout customerService;

    private TextView naviTitle;

    private RelativeLayout freeLayout; // 免费体验
    private LinearLayout productsArea; // vip 列表
    private LinearLayout layoutTop;
    private TextView freeButton;

    private ImageButton naviLeftButton;

    /**
     * Stays null until a successful products response arrives, and is assigned from that
     * response's body.
     */
    private ProductsResponse productsResponse;
    /**
     * Copied from productsResponse after setData and passed unchanged to PayMethodsActivity when a
     * product is chosen.
     */
    private String[] pay_methods;

    private ImageView banner;

    // 免费 vip
    private FavourableCommentUrl url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_vip);
        StatusBarUtils.initActivityStatusBarColor(this);

        context = this;

        initViews();

        if (getIntent() != null) {
            actionFrom = getIntent().getStringExtra("action_from");
        }
        // An empty or absent extra skips the entry statistic.
        if (!TextUtils.isEmpty(actionFrom)) {
            StatUtil.count(this, actionFrom, "vip");
        }

        // Starts the network chain; the favourable-comment request is only issued from this
        // request's callbacks.
        getProducts();

        StatUtil.viewPage(this, "vip");
    }

    @Override
    protected void getDataWithRefresh() {

    }

    /**
     * 初始化页面
     */
    private void initViews() {
        loading = findViewById(R.id.product_vip_loading);
        productsBlockList = findViewById(R.id.mi_vip_products_block_list);
        productsBlockList.getHeaderLine().setVisibility(View.GONE);

        privilegeBlockList = findViewById(R.id.mi_vip_privilege_block_list);
        privilegeBlockList.getHeaderLine().setVisibility(View.GONE);
        productsArea = findViewById(R.id.products_area);

        customerService = findViewById(R.id.mi_customer_service);
        customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.goCustomerService(ProductVipsActivity.this);
            }
        });

        layoutTop = findViewById(R.id.layoutTop);
        banner = findViewById(R.id.banner);
        // When the showPay check passes, the banner is replaced by layoutTop holding a single
        // pay-method row; otherwise only the banner shows.
        if (HuaweiUtils.Companion.getInstance().showPay(this)) {
            banner.setVisibility(View.GONE);
            layoutTop.setVisibility(View.VISIBLE);
            PayMethodItemView payMethodItemView = new PayMethodItemView(this, PayMethod.huawei_pay, "huawei_pay", null);
            layoutTop.addView(payMethodItemView);
        } else {
            banner.setVisibility(View.VISIBLE);
            layoutTop.setVisibility(View.GONE);
        }

        initFreeProduct();
        initNavi();
    }

    /**
     * Both the free-experience area and its button route to goFreeBuy, so either tap behaves the
     * same. The area keeps its layout visibility until getProducts makes it visible when
     * show_free_button is set.
     */
    private void initFreeProduct() {
        freeLayout = findViewById(R.id.daltavia_free_experience);
        freeButton = findViewById(R.id.daltavia_products_free_button);

        freeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goFreeBuy();
            }
        });

        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goFreeBuy();
            }
        });
    }

    private void goFreeBuy() {
        // Reads productsResponse, which is only assigned in the products callback, and opens
        // free_url in DetailWebViewActivity only when the server set show_free_button.
        if (productsResponse.show_free_button) {
            Intent intent = new Intent();
            intent.setClass(this, DetailWebViewActivity.class);
            intent.putExtra("url", productsResponse.free_url);
            startActivity(intent);
        }
    }

    /**
     * 初始化导航栏
     */
    private void initNavi() {
        naviTitle = findViewById(R.id.mi_navi_title);
        naviLeftButton = findViewById(R.id.mi_navi_left_img);
        naviLeftButton.setVisibility(View.VISIBLE);

        naviTitle.setText(getString(R.string.mi_navi_product_vip));

        naviLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests the current member's products with sku_type "0". The loading view is shown here and
     * hidden in both callbacks.
     */
    private void getProducts() {
        loading.show();
        Map<String, String> params = new HashMap<>();
        params.put("member_id", CurrentMember.mine(this).id);
        params.put("sku_type", "0");

        MiApi.getInstance().products(params).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
                loading.hide();

                if (response.isSuccessful()) {
                    productsResponse = response.body();

                    // Only turns the free area on; nothing here hides it again.
                    if (productsResponse.show_free_button) {
                        freeLayout.setVisibility(View.VISIBLE);
                    }

                    // setData runs before the favourable-comment request below, so the comment
                    // header ends up after the product rows; setData's removeAllViews would
                    // otherwise remove a header added earlier.
                    setData();
                    pay_methods = productsResponse.pay_methods;
                } else {
                    Logger.i(TAG, "onResponse :: " + response.errorBody());
                }

                // 好评返现头部
                getFavourableCommentUrl();
            }

            @Override
            public void onFailure(Call<ProductsResponse> call, Throwable t) {
                // A failure still triggers the favourable-comment request, so the header can
                // appear with no products listed.
                loading.hide();
                // 好评返现头部
                getFavourableCommentUrl();
            }
        });
    }

    /**
     * Builds both lists from productsResponse. productsArea is cleared only when there is at least
     * one product, so an empty or null products array leaves whatever the area already holds.
     */
    private void setData() {
        if (productsResponse != null) {
            Product[] products = productsResponse.products;
            if (products != null && products.length > 0) {
                productsArea.removeAllViews();
                for (Product product : productsResponse.products) {
                    VipItemView vipItem = new VipItemView(this, product, this);
                    productsArea.addView(vipItem);
                }
            }

            // Each desc_arr entry maps the privilege text (the key) to the image source loaded
            // into the row (the value), with the default gift drawable passed as fallback. Rows
            // follow the map's key iteration order.
            final Map<String, String> descMap = productsResponse.desc_arr;
            if (descMap != null && descMap.size() > 0) {
                int i = 0;
                for (String keyName : descMap.keySet()) {
                    View item = LayoutInflater.from(context).inflate(R.layout.mi_layout_vip_privilege, null, false);
                    ((TextView) item.findViewById(R.id.textView)).setText(keyName);
                    ImageDownloader.getInstance().load(context, (ImageView) item.findViewById(R.id.imageView), descMap.get(keyName),
                            R.drawable.daltavia_icon_default_gift);

                    // i counts rows so that the last one drops its bottom divider. With three
                    // entries, i runs 0, 1, 2, and only the row with i == 2 hides bottomDivide.
                    if (i == descMap.size() - 1) {
                        item.findViewById(R.id.bottomDivide).setVisibility(View.GONE);
                    }
                    privilegeBlockList.addView(item);
                    i++;
                }
            }
        }
    }

    @Override
    public void onProductSelected(Product info) {
        if (HuaweiUtils.Companion.getInstance().showPay(this)) {
            HuaweiUtils.Companion.getInstance().pay(this, info);
        } else {
            Intent intent = new Intent(this, PayMethodsActivity.class);
            intent.putExtra("product", info.toJson());
            intent.putExtra("pay_methods", pay_methods);
            intent.putExtra("page_from", "vip");
            intent.putExtra("action_from", actionFrom);
            startActivity(intent);

            StatUtil.count(this, "click_product", "vip");
            if (!TextUtils.isEmpty(actionFrom)) {
                // Counts a combined event; for example, actionFrom "me" yields "me>click_product".
                StatUtil.count(this, actionFrom + ">click_product", "vip");
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking here is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void getFavourableCommentUrl() {
        // Requests the favourable-comment link with argument 1.
        MiApi.getInstance().getFavourableCommentUrl(1).enqueue(new Callback<FavourableCommentUrl>() {
            @Override
            public void onResponse(Call<FavourableCommentUrl> call, Response<FavourableCommentUrl> response) {
                // Views are only touched while AppUtils.contextExist(context) returns true. An
                // unsuccessful reply, a null body or an empty h5_url adds nothing.
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        url = response.body();
                        if (url != null && !TextUtils.isEmpty(url.h5_url)) {
                            Logger.i(TAG, "getFavourableCommentUrl :: url = " + url.toString());
                            // 添加好评返现免费领vip头部
                            addFavourableCommentView();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FavourableCommentUrl> call, Throwable t) {
                // A failure is only logged; productsArea stays as setData left it.
                Logger.i(TAG, "getFavourableCommentUrl :: onFailure :: error message = " + t.getMessage());
            }
        });
    }

    /**
     * 好评返现头部
     */
    private void addFavourableCommentView() {
        // Inflates a product-style row bound through DaltaviaItemProductVipBinding. Both its
        // itemProductsLayout and its root open the same detail page and count the same
        // click_high_praise event.
        DaltaviaItemProductVipBinding commentViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.daltavia_item_product_vip, null, false);
        commentViewBinding.itemProductsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(context, "click_high_praise", "vip");
                startDetailWebViewActivity();
            }
        });
        commentViewBinding.textTime.setText("免费获得vip");
        commentViewBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(context, "click_high_praise", "vip");
                startDetailWebViewActivity();
            }
        });
        commentViewBinding.root.setText("查看详情");
        // Appended at the end of productsArea, after any product rows.
        productsArea.addView(commentViewBinding.getRoot());
    }

    /**
     * Uses the url field, which is set just before addFavourableCommentView is called, and passes
     * both its h5_url and the whole object to DetailWebViewActivity.
     */
    private void startDetailWebViewActivity() {
        Intent intent = new Intent(this, DetailWebViewActivity.class);
        intent.putExtra("url", url.h5_url);
        intent.putExtra("favourable_comment", url);
        intent.putExtra("me_page", "vip");
        startActivity(intent);
    }
}
