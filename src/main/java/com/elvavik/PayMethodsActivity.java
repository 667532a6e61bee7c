/*
 * Shows a checkout screen for one product, which arrives as JSON in the launching intent, lets the
 * user pick one of the pay methods named by an intent string array, and starts the matching
 * payment flow when the buy button is pressed. Each flow first asks MiApi for an order, then hands
 * off to the APayTask SDK on a worker thread, the WeChat SDK, a browser or web view, or a card
 * form posted to a second endpoint. The order number is kept in preferences under "out_trade_no",
 * and later steps use it to open PayResultActivity. For the two WeChat keys, a delayed dialog asks
 * the user about the result, and onResume polls the pay detail endpoint and confirms that dialog
 * on success. mNaviHandler carries both the SDK result and those delayed checks on the main
 * thread.
 */
package com.elvavik;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvavik.common.CommonUtils;
import com.elvavik.interfaces.PayMethodSelectListener;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.PayMethod;
import com.elvavik.model.Product;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.PayDetailResponse;
import com.elvavik.network.response.PayResponse;
import com.elvavik.network.response.YeeykPayResponse;
import com.elvavik.sdk.APayTask;
import com.elvavik.sdk.Config;
import com.elvavik.sdk.PayResult;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.view.CustomDialog;
import com.elvavik.view.PayMethodItemView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Order;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.GrowingIOStatUtils;

import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Response;

public class PayMethodsActivity extends BaseActivity implements PayMethodSelectListener {

    private static final String TAG = PayMethodsActivity.class.getSimpleName();
    /**
     * The message code the payment thread in aliPays puts on its Message; it is the only case
     * mNaviHandler handles.
     */
    protected static final int MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG = 1;
    /**
     * Holds this activity so the anonymous Retrofit callbacks and listeners can reach it without a
     * qualified this.
     */
    private Context context;
    private Product product;
    private ImageButton naviLeftButton;
    private TextView naviTitle;
    /**
     * Method keys from the intent; PayMethod.all turns them into the list shown in payMethodsArea.
     */
    private String[] pay_methods;
    private TextView questionText;
    private TextView questionButton;

    private Button pay;
    private ImageView payShowPic;

    /**
     * The selected pay method; updatePayMethods sets it to the first method in the list when
     * nothing has been chosen yet.
     */
    private PayMethod current;
    private IWXAPI wxApi;
    private TextView productName;
    private TextView productPrice;
    /**
     * Filled from the weixin order response and checked before the request in wxReq is sent.
     */
    private String wxPrepayId;
    private PayReq wxReq;
    private View naviDivider;
    private LinearLayout payMethodsArea;
    private String actionFrom;
    /**
     * Set to true by doPay only for "weixin" and "fake_wechat_pay"; apiGetPayResult polls the
     * server only while it is true.
     */
    private boolean checkPayResult = false;

    private LinearLayout cardPayArea;
    private RadioGroup cardGroup;
    private EditText cardNo;
    private EditText cardPwd;
    /**
     * Created on the first checkPayResult call and reused afterwards; apiGetPayResult clicks its
     * positive button when the server reports success.
     */
    private CustomDialog payCheckDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_pay_methods);
        StatusBarUtils.initActivityStatusBarColor(this);
        context = this;
        // Gson builds the product from the "product" string extra; the extras bundle is read
        // without a null check, so the caller must always supply it.
        product = new Gson().fromJson(getIntent().getExtras().getString("product"), Product.class);
        pay_methods = getIntent().getExtras().getStringArray("pay_methods");
        actionFrom = getIntent().getStringExtra("action_from");
        // Clears any stored action_from on entry; only the weixin branch of doPay writes it back.
        PrefUtils.putString(this, "action_from", "");
        // initView runs after product is parsed because initNavi and initProductInfo read its
        // fields.
        initView();
        StatUtil.viewPage(this, "paymethods");

        // The WeChat API handle that wxPays uses to send wxReq.
        wxApi = ApplicationUtils.initWxPayApi(this);
        wxReq = new PayReq();
        // The page name is "pay_method_" plus the "page_from" extra; for example "home" gives
        // "pay_method_home", and a missing extra gives "pay_method_null" by Java string
        // concatenation.
        GrowingIOStatUtils.Companion.gioPayMethodPageName(this, "pay_method_" + getIntent().getStringExtra("page_from"));
    }

    @Override
    protected void getDataWithRefresh() {

    }

    private void initView() {
        // The order matters: initNavi finds naviDivider before initProductInfo shows it, and
        // updatePayMethods finds payMethodsArea before initCardPay calls updateCardVisibility.
        initNavi();
        initProductInfo();
        updatePayMethods();
        initQa();
        initCardPay();
    }

    private void initCardPay() {
        cardPayArea = findViewById(R.id.card_pay_area);
        cardGroup = findViewById(R.id.card_pay_group);
        cardNo = findViewById(R.id.card_pay_no);
        cardPwd = findViewById(R.id.card_pay_pwd);
        updateCardVisibility();
    }

    /**
     * Swaps the method list for the card form when "yeeyk_pay" is selected. It runs only from
     * initCardPay and yeeykPay, so choosing that method in the list does not show the form until
     * the buy button is pressed.
     */
    private void updateCardVisibility() {
        if (current != null && current.key.equals("yeeyk_pay")) {
            cardPayArea.setVisibility(View.VISIBLE);
            payMethodsArea.setVisibility(View.GONE);

        } else {
            cardPayArea.setVisibility(View.GONE);
            payMethodsArea.setVisibility(View.VISIBLE);
        }
    }

    private void initQa() {
        questionButton = findViewById(R.id.pay_methods_hint_button);
        questionText = findViewById(R.id.pay_method_hints);
        questionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint text toggles between visible and gone on each tap of the question
                // button.
                if (questionText.getVisibility() == View.VISIBLE) {
                    questionText.setVisibility(View.GONE);
                } else {
                    questionText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initProductInfo() {
        pay = findViewById(R.id.pay_methods_buy);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPay();
            }
        });

        payShowPic = findViewById(R.id.pay_method_money_pic);
        productName = findViewById(R.id.pay_method_product_name);
        productPrice = findViewById(R.id.pay_method_price);
        productName.setText(product.name);
        // The label is a fixed prefix followed by product.price exactly as the product holds it.
        productPrice.setText("合计:\t ￥" + product.price);
        // sku_type 3 gets its own header image. Other products choose by isVip(), and the non-VIP
        // branch also sets the image height from a dimension resource. The divider that initNavi
        // hid is shown again in every branch except VIP.
        if (product.sku_type == 3) {
            naviDivider.setVisibility(View.VISIBLE);
            payShowPic.setImageResource(R.drawable.daltavia_icon_rose_to_video);
        } else {
            if (!product.isVip()) {
                naviDivider.setVisibility(View.VISIBLE);
                payShowPic.setImageResource(R.drawable.mi_img_msgs_header);
                payShowPic.getLayoutParams().height = (int) getResources().getDimension(R.dimen.mi_msgs_top_img_height);
            } else {
                payShowPic.setImageResource(R.drawable.daltavia_img_vip_header);
            }
        }
    }

    private void doPay() {
        StatUtil.count(this, "click_pay", "paymethods");
        // Also counts an event prefixed with the launch source; for example actionFrom "chat"
        // gives "chat>click_pay".
        if (!com.elvavik.notification.utils.TextUtils.isEmpty(actionFrom)) {
            StatUtil.count(this, actionFrom + ">click_pay", "paymethods");
        }
        // Reset before the switch so a previous WeChat attempt does not leave polling enabled for
        // a different method.
        checkPayResult = false;
        // Dispatches on the selected key. An unknown key starts no payment, but the statistics
        // after the switch are still sent.
        switch (current.key) {
            case "alipay":
                aliPays(product.id, CurrentMember.mine(this).id);
                break;
            case "weixin":
                wxPays(product.id, CurrentMember.mine(this).id);
                // Stores the launch source in preferences, but only for this branch.
                PrefUtils.putString(this, "action_from", actionFrom);
                checkPayResult = true;
                break;
            case "fake_wechat_pay":
                fakeWxPay(product.id, CurrentMember.mine(this).id);
                checkPayResult = true;
                break;
            case "kuaiqian_pay":
                kuaiqianPay("saving_card");
                break;
            case "kuaiqian_pay_c":
                kuaiqianPay("credit_card");
                break;
            case "yeeyk_pay":
                yeeykPay();
                break;
            default:
                //do nothing
                break;
        }
        // These statistics fire once per button press, whether or not the payment request later
        // succeeds.
        if (product.isVip()) {
            apiDataStat(context, "sure_pay_btn_click@product_vips_page");
        } else {
            apiDataStat(context, "sure_pay_btn_click@product_msgs_page");
        }
        apiDataStat(context, "sure_pay_btn_click");
    }

    private void yeeykPay() {
        // Works in two steps: the first press reveals the card form, and a press while the form is
        // visible submits it.
        if (cardPayArea.getVisibility() == View.VISIBLE) {
            doYeeykPay();
        } else {
            updateCardVisibility();
        }
    }

    private void doYeeykPay() {
        final String card_no = cardNo.getText().toString();
        // Card number is checked first, then password; each empty field shows its own toast and
        // stops the submission.
        if (com.elvavik.notification.utils.TextUtils.isEmpty(card_no)) {
            Toast.makeText(context, getString(R.string.mi_card_pay_card_no), Toast.LENGTH_SHORT).show();
        } else {
            final String card_pwd = cardPwd.getText().toString();
            if (com.elvavik.notification.utils.TextUtils.isEmpty(card_pwd)) {
                Toast.makeText(context, getString(R.string.mi_card_pay_card_pwd), Toast.LENGTH_SHORT).show();
            } else {
                // If no radio button is checked, card_type stays an empty string and is still sent
                // as cardCode.
                String card_type = "";
                switch (cardGroup.getCheckedRadioButtonId()) {
                    case R.id.radio_card_mobile:
                        card_type = "MOBILE";
                        break;
                    case R.id.radio_card_union:
                        card_type = "UNICOM";
                        break;
                    case R.id.radio_card_tele:
                        card_type = "TELECOM";
                        break;
                }
                final String finalCard_type = card_type;
                showLoading();
                Map<String, String> params = new HashMap<>();
                // The first request only creates an order through the "yeeyk_pay" method; only its
                // out_trade_no is passed on to the second request.
                params.put("member_id", CurrentMember.mine(context).id);
                params.put("product_id", product.id);
                MiApi.getInstance().pay("yeeyk_pay", params).enqueue(new retrofit2.Callback<PayResponse>() {
                    @Override
                    public void onResponse(Call<PayResponse> call, Response<PayResponse> response) {
                        if (response.isSuccessful()) {
                            PayResponse payResponse = response.body();
                            final String out_trade_no = payResponse.out_trade_no;
                            doYeeykPay(out_trade_no, card_no, card_pwd, finalCard_type);
                        }
                    }

                    @Override
                    public void onFailure(Call<PayResponse> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * The second step posts the card details against the order created above, and uses the product
     * price as the card amount.
     */
    private void doYeeykPay(final String out_trade_no, String card_no, String card_pwd, String card_type) {
        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", out_trade_no);
        params.put("cardCode", card_type);
        params.put("cardAmt", product.price);
        params.put("cardNo", card_no);
        params.put("cardPwd", card_pwd);
        MiApi.getInstance().yeeykPay(params).enqueue(new retrofit2.Callback<YeeykPayResponse>() {
            @Override
            public void onResponse(Call<YeeykPayResponse> call, Response<YeeykPayResponse> response) {
                if (response.isSuccessful()) {
                    YeeykPayResponse yeeykPayResponse = response.body();
                    if (yeeykPayResponse != null) {
                        // A successful result opens the result screen for this order; otherwise
                        // the server's message is shown as a toast. A null body does nothing.
                        if (yeeykPayResponse.isSuccess()) {
                            PayResultActivity.showDetail(PayMethodsActivity.this, out_trade_no, actionFrom);
                        } else {
                            Toast.makeText(context, yeeykPayResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<YeeykPayResponse> call, Throwable t) {

            }
        });
    }

    private void initNavi() {
        // The navigation views come from a different R class than the rest of the layout.
        naviTitle = findViewById(com.gxmilian.ddhl.R.id.mi_navi_title);
        naviLeftButton = findViewById(com.gxmilian.ddhl.R.id.mi_navi_left_img);
        naviLeftButton.setVisibility(View.VISIBLE);
        naviTitle.setText(getString(R.string.mi_navi_product_vip));
        // For sku_type 3, a fixed title replaces the VIP title set just above.
        if (product != null && product.sku_type == 3) {
            naviTitle.setText("玫瑰购买");
        }
        naviLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        naviDivider = findViewById(R.id.mi_navi_divider);
        // Hidden at first; initProductInfo shows it again for some products.
        naviDivider.setVisibility(View.GONE);
    }

    /**
     * Rebuilds every item view on each call, passing current.key so each PayMethodItemView can
     * mark the selected method and report taps back through onPayMethodSelect.
     */
    private void updatePayMethods() {
        payMethodsArea = findViewById(R.id.pay_methods_area);
        payMethodsArea.removeAllViews();
        for (PayMethod payMethod : PayMethod.all(context, pay_methods)) {
            // Only the first method in the list becomes the default; later items leave current
            // unchanged.
            if (current == null) {
                current = payMethod;
            }
            PayMethodItemView item = new PayMethodItemView(this, payMethod, current.key, this);
            payMethodsArea.addView(item);
        }
    }

    @Override
    public void onPayMethodSelect(PayMethod payMethod) {
        // Changing the selection redraws the list but does not call updateCardVisibility.
        current = payMethod;
        updatePayMethods();
    }

    private void kuaiqianPay(String pay_type) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("member_id", CurrentMember.mine(this).id);
        params.put("product_id", product.id);
        params.put("pay_type", pay_type);
        params.put("browser_gateway", "mobile");
        // pay_type is "saving_card" or "credit_card" from doPay. The returned pay_url opens in
        // DetailWebViewActivity. This path stores no out_trade_no and leaves checkPayResult false,
        // so no polling follows.
        MiApi.getInstance().pay("kuaiqian", params).enqueue(new retrofit2.Callback<PayResponse>() {
            @Override
            public void onResponse(Call<PayResponse> call, Response<PayResponse> response) {
                if (response.isSuccessful()) {
                    PayResponse payResponse = response.body();
                    if (payResponse != null) {
                        String pay_url = payResponse.kuaiqian.get("pay_url");
                        Intent intent = new Intent(context, DetailWebViewActivity.class);
                        intent.putExtra("url", pay_url);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<PayResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Shows only a short toast, so there is nothing to dismiss when the request finishes.
     */
    private void showLoading() {
        Toast.makeText(context, "加载中...", Toast.LENGTH_SHORT).show();
    }

    private void fakeWxPay(String productId, String memberId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("product_id", productId);
        Logger.i(TAG, "fakeWxPay:" + productId + "," + memberId);
        MiApi.getInstance().pay("fake_wechat_pay", params).enqueue(new retrofit2.Callback<PayResponse>() {
            @Override
            public void onResponse(Call<PayResponse> call, Response<PayResponse> response) {
                if (response.isSuccessful()) {
                    PayResponse payResponse = response.body();
                    // A null body or a missing fake_wechat_pay map in a successful response shows
                    // the server-error toast and goes no further.
                    if (payResponse == null || payResponse.fake_wechat_pay == null) {
                        Toast.makeText(context, getString(R.string.mi_wx_app_pay_server_error), Toast.LENGTH_LONG).show();
                    } else {
                        String pay_url = payResponse.fake_wechat_pay.get("callback");
                        // A "weixin:" URL is sent out as an ACTION_VIEW intent for the system to
                        // resolve. Any other value, including null, goes to
                        // TransparentWebViewActivity with the wx_h5_pay flag set.
                        if (pay_url != null && pay_url.startsWith("weixin:")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pay_url)));
                        } else {
                            Intent intent = new Intent(context, TransparentWebViewActivity.class);
                            intent.putExtra("url", pay_url);
                            intent.putExtra("wx_h5_pay", true);
                            context.startActivity(intent);
                        }
                        // Stores the order number so the dialog's positive button and
                        // apiGetPayResult can find it.
                        PrefUtils.putString(context, "out_trade_no", payResponse.out_trade_no);
                        // After 3000 ms the confirm dialog is shown through mNaviHandler;
                        // onDestroy removes this callback if the activity goes away first.
                        mNaviHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPayResult();
                            }
                        }, 3000);
                    }
                }
            }

            @Override
            public void onFailure(Call<PayResponse> call, Throwable t) {
                Toast.makeText(context, getString(R.string.mi_wx_app_pay_server_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows a wait dialog: the negative button opens customer service, and the positive button
     * opens the result screen for the stored out_trade_no. The texts are set on every call because
     * the dialog instance is reused.
     */
    private void checkPayResult() {
        // The guard matters because this runs from a delayed callback, when the activity may
        // already be closing.
        if (!isFinishing()) {
            if (payCheckDialog == null) {
                payCheckDialog = new CustomDialog(this, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {
                        CommonUtils.goCustomerService(context);
                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        PayResultActivity.showDetail(PayMethodsActivity.this, PrefUtils.getString(PayMethodsActivity.this, "out_trade_no"), actionFrom);
                    }
                });
            }
            payCheckDialog.textContent.setText("正在等待支付结果...");
            payCheckDialog.btnNegative.setText("支付遇到问题");
            payCheckDialog.btnPositive.setText("支付成功");
            payCheckDialog.show();
        }
    }

    private void aliPays(String product_id, String member_id) {
        Logger.i(TAG, "aliPay :: productId = $product_id, memberId = $member_id");
        Toast.makeText(context, getString(R.string.mi_ali_app_pay_opening), Toast.LENGTH_LONG).show();
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("member_id", member_id);

        // Asks the "alipay_app" endpoint for an Order that carries the signed string for the SDK.
        MiApi.getInstance().pays("alipay_app", params).enqueue(new retrofit2.Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                Logger.i(TAG, "aliPay :: onResponse");
                if (response.isSuccessful()) {
                    // Any exception while reading the order is only printed, so the user sees no
                    // message in that case.
                    try {
                        Order order = response.body();
                        if (order == null || order.getAlipay_app() == null) {
                            Toast.makeText(context, getString(R.string.mi_ali_app_pay_server_error), Toast.LENGTH_LONG).show();
                        } else {
                            Logger.i(TAG, "aliPay :: isSuccessful " + order.toJson());
                            String payInfo = order.getAlipay_app().getSign_str();
                            String out_trade_no = order.getOut_trade_no();
                            // The order number is stored before payInfo is checked, so it is saved
                            // even when the error toast follows.
                            PrefUtils.putString(context, "out_trade_no", out_trade_no);
                            if (payInfo == null) {
                                Toast.makeText(context, getString(R.string.mi_ali_app_pay_server_error), Toast.LENGTH_LONG).show();
                            } else {
                                // APayTask.pay returns its result string directly, so it runs on a
                                // new thread. The result reaches the main-thread handler as a
                                // Message tagged MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        APayTask alipay = new APayTask(PayMethodsActivity.this);
                                        String result = alipay.pay(payInfo, true);
                                        Message msg = new Message();
                                        msg.what = MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mNaviHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        }

                    } catch (Exception er) {
                        er.printStackTrace();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage and the posted checks run on the UI thread.
     */
    protected Handler mNaviHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" shows the success toast and opens the result screen with the
                    // stored order number and a null action source. Status "8000" only shows the
                    // confirming toast. Any other value, including null, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayMethodsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        PayResultActivity.showDetail(PayMethodsActivity.this, PrefUtils.getString(context, "out_trade_no"), null);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayMethodsActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayMethodsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    private void wxPays(String product_id, String member_id) {
        Logger.i(TAG, "aliPay :: productId = $product_id, memberId = $member_id");
        Toast.makeText(context, getString(R.string.mi_wx_app_pay_opening), Toast.LENGTH_LONG).show();
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("member_id", member_id);
        // Sends a fixed package name and the app id from Config along with the product and member
        // ids.
        params.put("package_name", "com.gxmilian.ddhl");
        params.put("appid", Config.getWxPayAppId(context));

        MiApi.getInstance().pays("weixin", params).enqueue(new retrofit2.Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                Logger.i(TAG, "weixin :: onResponse");
                if (response.isSuccessful()) {
                    Order order = response.body();
                    // Stays null unless the body and its weixin section are both present, and it
                    // decides below whether to fall back to fakeWxPay.
                    String out_trade_no = null;
                    if (order != null) {
                        try {
                            if (order.getWeixin() != null) {
                                Logger.i(TAG, "WXPrepayTask :: onPostExecute :: Order  info = " + order.toJson());

                                // Copies the prepay fields into the reused wxReq; the order number
                                // is stored only when this block completes.
                                wxPrepayId = order.getWeixin().getPrepay_id();
                                wxReq.appId = order.getWeixin().getAppid();
                                wxReq.partnerId = order.getWeixin().getPartnerid();
                                wxReq.prepayId = wxPrepayId;
                                wxReq.packageValue = order.getWeixin().getPackages();
                                wxReq.nonceStr = order.getWeixin().getNoncestr();
                                wxReq.timeStamp = order.getWeixin().getTimestamp();
                                wxReq.sign = order.getWeixin().getSign();
                                out_trade_no = order.getOut_trade_no();
                                PrefUtils.putString(context, "out_trade_no", out_trade_no);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A missing order number falls back to fakeWxPay with the same ids, and so
                    // does a non-successful HTTP response below. A network failure only shows a
                    // toast.
                    if (com.elvavik.notification.utils.TextUtils.isEmpty(out_trade_no)) {
                        fakeWxPay(product_id, member_id);
                    } else {
                        // Even with an order number, an empty prepay id stops with an error toast
                        // instead of sending the request.
                        if (com.elvavik.notification.utils.TextUtils.isEmpty(wxPrepayId)) {
                            Toast.makeText(context, getString(R.string.mi_wx_app_pay_server_error), Toast.LENGTH_LONG).show();
                        } else {
                            // The boolean from sendReq is only logged. Either way, the confirm
                            // dialog appears after 3000 ms and asks the user about the outcome.
                            boolean sendResult = wxApi.sendReq(wxReq);
                            Logger.i(TAG, "WXPrepayTask :: onPostExecute :: sendResult = " + sendResult);
                            mNaviHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkPayResult();
                                }
                            }, 3000);
                        }
                    }
                } else {
                    fakeWxPay(product_id, member_id);
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * Polls only when an order number is stored and the last doPay chose a WeChat key. Because it
     * runs from onResume, it checks each time the user comes back to this screen.
     */
    private void apiGetPayResult() {
        final String out_trade_no = PrefUtils.getString(this, "out_trade_no");
        if (!com.elvavik.notification.utils.TextUtils.isEmpty(out_trade_no) && checkPayResult) {
            MiApi.getInstance().payDetail(out_trade_no)
                    .enqueue(new retrofit2.Callback<PayDetailResponse>() {
                        @Override
                        public void onResponse(Call<PayDetailResponse> call, Response<PayDetailResponse> response) {
                            // The response can arrive after the activity is gone, so it is dropped
                            // unless AppUtils reports the context still exists.
                            if (AppUtils.contextExist(context)) {
                                if (response.isSuccessful()) {
                                    PayDetailResponse detail = response.body();
                                    Logger.i(TAG, "onResponse::" + detail);
                                    if (detail.isSuccess()) {
                                        // On server-side success, the positive button is clicked
                                        // in code, but only while the wait dialog is showing; that
                                        // opens the result screen just like a user tap.
                                        if (payCheckDialog != null && payCheckDialog.isShowing()) {
                                            payCheckDialog.btnPositive.performClick();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PayDetailResponse> call, Throwable t) {
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        apiGetPayResult();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message, so no delayed checkPayResult or
        // SDK result runs after destruction.
        mNaviHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
