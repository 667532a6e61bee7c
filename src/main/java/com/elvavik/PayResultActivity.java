/*
 * Shows the outcome of one payment order and finishes the local work that follows a successful
 * payment. showDetail either hands off to the rose product flow, when a saved flag is set, or
 * opens this screen with the trade number and an optional source tag. Each time the screen resumes
 * it asks the server for the order detail, fills in the views, and on success marks the saved
 * member as VIP and records stats under the source tag. The hardware back key is blocked, so the
 * user leaves by either on-screen back control, which also clears the payment activities after a
 * success.
 */
package com.elvavik;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.PayDetailResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.PayRoseProductActivity;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayResultActivity extends BaseActivity {
    private static final String TAG = PayResultActivity.class.getSimpleName();

    private ImageView payStatusIcon;
    private TextView payStatus;
    private TextView productName;
    private TextView productPrice;
    private TextView payPhone;
    private TextView payTime;
    private TextView payOutTradeNo;

    private TextView btnRefresh;
    private TextView btnBack;
    private TextView naviTitle;
    private ImageButton naviLeftButton;

    /**
     * Stays null until a response arrives with a 2xx status; every method that reads it checks for
     * null first.
     */
    private PayDetailResponse detail;

    /**
     * Read from the extras in onCreate; showDetail always puts it there, so getExtras() has a
     * value when the screen is opened that way.
     */
    private String out_trade_no;

    // 来源于 intent 的 action_from
    private String intentActionFrom;
    // 来源于 sp 的 action_from
    private String spActionFrom;

    /**
     * 查看支付详情
     */
    public static void showDetail(Context context, String outTradeNo, String actionFrom) {
        // 判断来源是否是 玫瑰产品购买
        boolean isPayRose = PrefUtils.getBoolean(context, "pay_rose_product", false);

        // When the saved flag is set, this screen is never shown and outTradeNo and actionFrom are
        // not used.
        if (isPayRose) {
            PayRoseProductActivity.Companion.payCompleted(context);

        } else {
            Intent intent = new Intent();
            intent.setClass(context, PayResultActivity.class);
            intent.putExtra("out_trade_no", outTradeNo);
            // The source extra is added only when it is not empty, so getStringExtra returns null
            // when there is none.
            if (!TextUtils.isEmpty(actionFrom)) {
                intent.putExtra("action_from", actionFrom);
            }
            context.startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_pay_result);
        StatusBarUtils.initActivityStatusBarColor(this);

        out_trade_no = this.getIntent().getExtras().getString("out_trade_no");
        // 来源于 intent 的 action_from
        intentActionFrom = getIntent().getStringExtra("action_from");
        spActionFrom = PrefUtils.getString(this, "action_from");

        StatUtil.viewPage(this, "pay_result");
        initView();
    }

    /**
     * Left empty; the fetch runs from onResume instead.
     */
    @Override
    protected void getDataWithRefresh() {

    }

    private void initView() {
        initNavi();
        initResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The order is fetched again on every resume, so coming back from the dialer or from
        // customer service shows the latest status.
        apiGetPayResult();
    }

    /**
     * 获取支付结果
     */
    private void apiGetPayResult() {
        // Retrofit on Android runs this callback on the main thread, so the views can be updated
        // straight from it.
        MiApi.getInstance().payDetail(out_trade_no).enqueue(new Callback<PayDetailResponse>() {
            @Override
            public void onResponse(Call<PayDetailResponse> call, Response<PayDetailResponse> response) {
                // A non-2xx response or a network failure leaves the screen as it was, and no
                // stats are sent.
                if (response.isSuccessful()) {
                    detail = response.body();
                    Logger.i(TAG, "onResponse::");
                    // The views are updated before the success check, so a failed payment still
                    // shows its status and failed icon.
                    updateResult();
                    // 支付成功,进行数据打点
                    if (detail != null && detail.isSuccess()) {
                        apiDataStat(PayResultActivity.this, "pay_callback_page");
                        // 修改 is_vip
                        CurrentMember member = CurrentMember.mine(PayResultActivity.this);
                        // The VIP flag is only written to the locally saved member; nothing here
                        // sends it to the server.
                        member.is_vip = true;
                        CurrentMember.saveMemberToPref(PayResultActivity.this,member);
                        // The intent source wins over the saved one; if both are empty, no source
                        // count is recorded, though the other stats still are.
                        if (!TextUtils.isEmpty(intentActionFrom)) {
                            // intent 来源的统计
                            StatUtil.count(PayResultActivity.this, intentActionFrom, "pay_result");
                        } else if (!TextUtils.isEmpty(spActionFrom)) {
                            // sp 来源的统计
                            StatUtil.count(PayResultActivity.this, spActionFrom, "pay_result");
                        }
                        // Growing IO 付款成功事件
                        StatUtil.gioEventPaySuccess(PayResultActivity.this, detail);
                    }
                }
            }

            @Override
            public void onFailure(Call<PayDetailResponse> call, Throwable t) {

            }
        });
    }

    private void initResult() {
        payStatusIcon = findViewById(R.id.pay_result_status_icon);
        payStatus = findViewById(R.id.pay_result_status);
        productName = findViewById(R.id.pay_result_product_name);
        productPrice = findViewById(R.id.pay_result_product_price);
        btnRefresh = findViewById(R.id.pay_result_btn_refresh);
        btnBack = findViewById(R.id.pay_result_btn_back);
        payPhone = findViewById(R.id.pay_result_phone);
        payTime = findViewById(R.id.pay_result_pay_time);
        payOutTradeNo = findViewById(R.id.pay_result_out_trade_no);

        // The customer service number is formatted into an HTML string resource; tapping it opens
        // the dialer through ACTION_DIAL, which needs no call permission.
        payPhone.setText(Html.fromHtml(String.format(getString(R.string.mi_customer_service_phone), "000-00000000")));
        // Shows the bare trade number until a response arrives; updateResult then replaces it with
        // a labelled one.
        payOutTradeNo.setText(out_trade_no);

        payPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:000-00000000"));
                startActivity(dialIntent);
            }
        });

        // Despite its name, this button opens customer service instead of asking for the result
        // again.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.goCustomerService(PayResultActivity.this);
            }
        });

        // Does the same as the navigation back button: the payment activities are cleared only
        // after a success, and this screen always finishes.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.isSuccess()) {
                    // 清除支付页面的 activity
                    NimLiveUtils.cleanPayTopActivity(PayResultActivity.this);
                }
                finish();
            }
        });
        updateResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed, so the screen can only be left with the on-screen
        // controls.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateResult() {
        if (detail != null) {
            // Relies on detail.product not being null. For example, a total_fee of 30 is shown as
            // "￥30".
            payStatusIcon.setImageResource(detail.isSuccess() ? R.drawable.mi_icon_pay_success : R.drawable.mi_icon_pay_failed);
            payStatus.setText(detail.getStatus());
            productName.setText("商品名称:" + detail.product.name);
            productPrice.setText("￥" + detail.total_fee);
            payTime.setText("交易时间:" + detail.created_at);
            payOutTradeNo.setText("订单编号:" + detail.out_trade_no);
        }
    }

    private void initNavi() {
        naviTitle = findViewById(R.id.mi_navi_title);
        naviLeftButton = findViewById(R.id.mi_navi_left_img);
        naviLeftButton.setVisibility(View.VISIBLE);
        naviTitle.setText(getString(R.string.mi_navi_pay_result));
        naviLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.isSuccess()) {
                    // 清除支付页面的 activity
                    NimLiveUtils.cleanPayTopActivity(PayResultActivity.this);
                }
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the MobclickAgent.onResume call so the analytics library can time how long the
        // page is shown.
        MobclickAgent.onPause(this);
    }
}
