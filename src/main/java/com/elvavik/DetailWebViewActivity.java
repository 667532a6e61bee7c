/*
 * Shows a web page in a WebView and lets that page drive native features: payments, navigation bar
 * text, sharing, uploads and analytics. The URL comes from the launching intent. When JS loading
 * is on and extra headers exist, a bridge object named "Mi" is attached. Bridge calls, page
 * callbacks and payment tasks hand view work to mNaviHandler, which runs it on the main thread.
 * Several bridge methods answer only when isSafeUrl finds the host of currentLoadUrl in the
 * configured trust list; the WebViewClient updates that URL on every page start and finish. A
 * payment runs bridge, handler, prepay AsyncTask, WeChat request or Alipay thread, then handler.
 * The out_trade_no saved in preferences ties an order to the pay_callback page, and onPageStarted
 * catches that page to open the result screen.
 */
package com.elvavik;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.sdk.APayTask;
import com.elvavik.sdk.Config;
import com.elvavik.sdk.PayResult;
import com.elvavik.service.PushNotifyService;
import com.elvavik.sobot.SobotMainActivity;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.JsCallJavaUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PackageUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.utils.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.CupidAgreementActivity;
import com.daltavia.activity.SendPhotoActivity;
import com.daltavia.activity.module.SchemaIntentModule;
import com.daltavia.activity.module.ShareFriendsModule;
import com.daltavia.model.ApiResult;
import com.daltavia.model.ClientInfo;
import com.daltavia.model.Configuration;
import com.daltavia.model.FavourableCommentUrl;
import com.daltavia.model.HighPraiseRose;
import com.daltavia.model.Login;
import com.daltavia.model.Register;
import com.daltavia.model.ShareFriendsData;
import com.daltavia.model.WebToken;
import com.daltavia.utils.AppUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class DetailWebViewActivity extends BaseWebViewActivity {
    /**
     * Log tag, also used as the page name for MobclickAgent page start and end tracking.
     */
    private static final String TAG = DetailWebViewActivity.class.getSimpleName();
    /**
     * Read from the "favourable_comment" extra; setEvaluateButton shows the review button only
     * when this is non-null and has a button_url.
     */
    private FavourableCommentUrl favourableCommentUrl;
    /**
     * Read from the "me_page" extra; a non-empty value keeps the review button layout hidden.
     */
    private String pageFrom;
    /**
     * Created on the first shareFriends bridge call and reused for later calls.
     */
    private ShareFriendsModule shareFriendsModule;

    /**
     * 是否是微信H5支付
     */
    private boolean isWxH5Pay;

    /**
     * Navigation bar views, found in initNaviBar and later changed from the handler and from
     * onPageStarted.
     */
    protected RelativeLayout mNaviLayout;
    protected ImageButton mNaviLeftImgBtn, mNaviRightImgBtn;
    protected TextView mNaviLeftTextView,mNaviRightTextView, mNaviTitleTextView;
    /**
     * Values the page reports through updateAndroidNaviLeft and updateAndroidNaviRight; the right
     * pair decides what the handler's MSG_WHAT_DETAIL_NAVI_RIGHT case shows and which JS URL a
     * click runs.
     */
    protected String mNaviLeftJs, mNaviLeftText;
    protected String mNaviRightJs, mNaviRightText;
    protected boolean mNaviLeftBack;
    /**
     * Message codes for mNaviHandler. Bridge and client callbacks post one of these so that view
     * and toast work runs on the handler's thread.
     */
    private static final int MSG_WHAT_DETAIL_404 = 1;
    private static final int MSG_WHAT_DETAIL_NAVI_RIGHT = 2;
    private static final int MSG_WHAT_DETAIL_WX_PAY = 3;
    protected static final int MSG_WHAT_DETAIL_ALI_SDK_PREPAY = 4;
    protected static final int MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG = 5;
    protected static final int MSG_WHAT_SURE_PAY_BUTTON_CLICK = 6;
    protected static final int MSG_WHAT_BUY_PRODUCT_BUTTON_CLICK = 7;
    protected static final int MSG_WHAT_ON_PHONE_VALIDATED = 8;
    protected static final int MSG_WHAT_UMENG_EVENT = 9;
    protected static final int MSG_WHAT_UPDATE_TITLE = 10;
    /**
     * Holds the message built by updateAndroidNaviRight; the right button's click listener copies
     * its bundle into data.
     */
    Message msg;

    /**
     * Bundle shared by updateAndroidNaviRight and the right button click listener; it carries the
     * reporting page URL under "nowUrl".
     */
    Bundle data;
    /**
     * From the "load_js" extra, default true. It decides whether the bridge is attached in
     * onCreate and whether androidLoadNavi is called after each page finishes;
     * startNewDetailWebActivity passes false.
     */
    private boolean loadJs = true;
    /**
     * Last URL reported by onPageStarted or onPageFinished. isSafeUrl checks its host, so every
     * trust check uses the page most recently started or finished.
     */
    private String currentLoadUrl;

    /**
     * The WeChat API comes from ApplicationUtils. WXPrepayTask refills the one reused PayReq, and
     * wxPrepayId holds the prepay id from the last response, which decides whether the request is
     * sent.
     */
    private IWXAPI wxApi;
    private PayReq wxReq;
    private String wxPrepayId;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the activity, the main thread; all view updates from bridge threads pass through
     * here.
     */
    protected Handler mNaviHandler = new Handler() {

        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Shows the bundled 404 asset page only when extra headers exist and the WebView
                // is still present; otherwise the error leaves the stopped page as it is.
                case MSG_WHAT_DETAIL_404:
                    if (additionalHttpHeaders != null && additionalHttpHeaders.size() > 0 && mCurrentWebView != null) {
                        mCurrentWebView.loadUrl("file:///android_asset/404.html", additionalHttpHeaders);
                    }
                    break;
                // When both text and JS are set, shows a text button that runs the JS URL on
                // click. When both are empty, hides both right controls. When only one is set,
                // visibility stays as onPageStarted left it, which is hidden.
                case MSG_WHAT_DETAIL_NAVI_RIGHT:
                    Logger.i(TAG, "handleMessage :: MSG_WHAT_UPDATE_NAVI_RIGHT :: mCurrentWebView = " + mCurrentWebView + ", mNaviRightText = " + mNaviRightText + ", mNaviRightJs = " + mNaviRightJs);
                    if (!TextUtils.isEmpty(mNaviRightText) && !TextUtils.isEmpty(mNaviRightJs)) {
                        mNaviRightImgBtn.setVisibility(View.INVISIBLE);
                        mNaviRightTextView.setVisibility(View.VISIBLE);
                        mNaviRightTextView.setText(mNaviRightText);
                        mNaviRightTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies the bundle of the message stored by
                                // updateAndroidNaviRight into the shared data field before running
                                // the page-supplied JS URL.
                                data = DetailWebViewActivity.this.msg.getData();
                                mCurrentWebView.loadUrl(mNaviRightJs);
                            }
                        });
                    } else if (TextUtils.isEmpty(mNaviRightText) && TextUtils.isEmpty(mNaviRightJs)) {
                        mNaviRightImgBtn.setVisibility(View.INVISIBLE);
                        mNaviRightTextView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case MSG_WHAT_DETAIL_WX_PAY:
                    // Missing ids become empty strings, so wxPay always receives non-null values.
                    Bundle wxData = msg.getData();
                    String wxProductId = wxData.getString("product_id", "");
                    String wxMemberId = wxData.getString("member_id", "");
                    wxPay(wxProductId, wxMemberId);
                    break;
                case MSG_WHAT_UPDATE_TITLE:
                    // The title comes from onPageFinished; an absent value shows as an empty, but
                    // visible, title.
                    String title = msg.getData().getString("navi_title", "");
                    mNaviTitleTextView.setVisibility(View.VISIBLE);
                    mNaviTitleTextView.setText(title);
                    Logger.i(TAG, " MSG_WHAT_UPDATE_TITLE :: "+title);
                    break;
                case MSG_WHAT_DETAIL_ALI_SDK_PREPAY:
                    // Same unpacking as the WeChat case, passed to aliPay, which starts the Alipay
                    // prepay request.
                    Bundle aliData = msg.getData();
                    String aliProductId = aliData.getString("product_id", "");
                    String aliMemberId = aliData.getString("member_id", "");
                    aliPay(aliProductId, aliMemberId);
                    break;
                case MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG:
                    // msg.obj is the result string the Alipay pay thread sends. Status "9000"
                    // shows the success toast and loads the pay_callback URL for the stored trade
                    // number, which onPageStarted catches. "8000" shows the pending toast, and any
                    // other status shows the failure toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (android.text.TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(DetailWebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        if (mCurrentWebView != null) {
                            mCurrentWebView.loadUrl("https://api.service.example/v1/pays/pay_callback?out_trade_no="
                                    + PrefUtils.getString(context, "out_trade_no"));
                        }
                    } else if (android.text.TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(DetailWebViewActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DetailWebViewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_WHAT_ON_PHONE_VALIDATED:
                    // Reports a stat event named "phone_validate" through apiDataStat.
                    apiDataStat(context, "phone_validate");
                    break;
                case MSG_WHAT_UMENG_EVENT:
                    // Event id posted by the bridge's onEvent; it is sent to MobclickAgent from
                    // the main thread.
                    String eventId = msg.getData().getString("eventId");
                    Logger.i(TAG, "onEvent:: " + eventId);
                    MobclickAgent.onEvent(DetailWebViewActivity.this, eventId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 充值成功后跳转支付结果页面
     */
    private void getPayResult(String out_trade_no) {
        // An empty trade number does nothing. Otherwise opens the pay result screen with
        // out_trade_no and finishes this activity, so back does not return to the callback page.
        if (!TextUtils.isEmpty(out_trade_no)) {
            Intent intent = new Intent();
            intent.setClass(context, PayResult.class);
            intent.putExtra("out_trade_no", out_trade_no);
            context.startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extras, builds the WebView and loads the URL, then sets up the nav bar and the
        // WeChat API. The action "show_pay_result" replaces the extra URL with the pay_callback
        // URL for the stored trade number.
        Logger.i(TAG, "onCreate :: savedInstanceState = " + savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_detail_webview);
        StatusBarUtils.initActivityStatusBarColor(this);
        // context is used by the handler, the bridge callbacks and both prepay tasks, so it must
        // be set before any of them can run.
        context = this;

        url = getIntent().getStringExtra("url");
        loadJs = getIntent().getBooleanExtra("load_js", true);
        favourableCommentUrl = (FavourableCommentUrl) getIntent().getSerializableExtra("favourable_comment");
        pageFrom = getIntent().getStringExtra("me_page");
        isWxH5Pay = getIntent().getBooleanExtra("wx_h5_pay", false);

        String action = getIntent().getAction();
        if (!TextUtils.isEmpty(action)) {
            if ("show_pay_result".equals(action)) {
                url = "https://api.service.example/v1/pays/pay_callback?out_trade_no=" + PrefUtils.getString(this, "out_trade_no");
            }
        }
        Logger.i(TAG, "onCreate :: url = " + url);

        mTopProgressBar = findViewById(R.id.mi_detail_top_progressBar);
        mLoadingProgressBar = findViewById(R.id.mi_detail_loading_progressBar);
        // CookieSyncManager.getInstance in onResume and onPause throws IllegalStateException
        // unless createInstance ran first, so it must stay here.
        CookieSyncManager.createInstance(this);

        mCurrentWebView = findViewById(R.id.mi_detail_webview);
        // Both clients are set before the first loadUrl, so the first page's callbacks already
        // update currentLoadUrl and the progress bars.
        mCurrentWebView.setWebChromeClient(new DetailWebChromeClient());
        mCurrentWebView.setWebViewClient(new DetailWebViewClient());

        // File URL access is set before the first load so that it already applies to the first
        // page.
        setAllowUniversalAccessFromFileURLs();

        // In WeChat H5 pay mode the root view is hidden; onPageStarted also keeps the loading
        // spinner hidden in this mode.
        if(isWxH5Pay) {
            findViewById(R.id.root).setVisibility(View.GONE);
        }

        // The bridge is attached only on this branch: JS loading is enabled and extra headers
        // exist. Otherwise the page loads with no headers and no "Mi" object.
        if (loadJs && additionalHttpHeaders != null && additionalHttpHeaders.size() > 0) {
            mCurrentWebView.loadUrl(url, additionalHttpHeaders);
            mCurrentWebView.addJavascriptInterface(new DetailWebAppInterface(this), "Mi");
        } else {
            mCurrentWebView.loadUrl(url);
        }

        // Runs inside onCreate, before any WebViewClient callback can reach the main thread, so
        // onPageStarted finds the navigation views already assigned.
        initNaviBar();
        PrefUtils.putBoolean(context, "refresh_tabme", false);
        wxApi = ApplicationUtils.initWxApi(this);
        wxReq = new PayReq();
    }

    /**
     * On API 16 and up, sets both file URL access flags directly. On older versions, calls
     * setAllowUniversalAccessFromFileURLs by reflection on the settings object; any reflection
     * error is only printed, and the page still loads.
     */
    private void setAllowUniversalAccessFromFileURLs() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            mCurrentWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
            mCurrentWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        } else {
            try {
                Class<?> clazz = mCurrentWebView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
                if (method != null) {
                    method.invoke(mCurrentWebView.getSettings(), new Object[]{Boolean.valueOf(true)});
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called after every page finish. A click first checks that some activity can handle the
     * review URL; if none can, nothing happens. Otherwise it fires the high-praise rose request,
     * ignores its response, opens the URL and finishes this screen.
     */
    private void setEvaluateButton() {
        if (favourableCommentUrl != null && !TextUtils.isEmpty(favourableCommentUrl.button_url)) {
            RelativeLayout evaluateLayout = findViewById(R.id.evaluateLayout);
            Button evaluate = findViewById(R.id.evaluate);
            // The layout shows only when pageFrom is empty, so launches from the "me" page never
            // see the button.
            evaluateLayout.setVisibility(android.text.TextUtils.isEmpty(pageFrom) ? View.VISIBLE : View.GONE);
            evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(favourableCommentUrl.button_url));
                    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                    if (list != null && list.size() > 0) {
                        //调用好评送玫瑰接口
                        MiApi.getInstance().getHighPraiseRose().enqueue(new Callback<HighPraiseRose>() {
                            @Override
                            public void onResponse(Call<HighPraiseRose> call, Response<HighPraiseRose> response) {

                            }
                            @Override
                            public void onFailure(Call<HighPraiseRose> call, Throwable t) {
                            }
                        });
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Starts with the title and left text hidden and only the left back image shown; the title
     * appears once the handler gets MSG_WHAT_UPDATE_TITLE.
     */
    public void initNaviBar() {
        mNaviLayout = findViewById(R.id.mi_detail_navibar);
        mNaviLeftTextView = findViewById(R.id.mi_navi_left);
        mNaviRightTextView = findViewById(R.id.mi_navi_right);
        mNaviTitleTextView = findViewById(R.id.mi_navi_title);
        mNaviLeftImgBtn = findViewById(R.id.mi_navi_left_img);
        mNaviRightImgBtn = findViewById(R.id.mi_navi_right_img);

        mNaviTitleTextView.setVisibility(View.INVISIBLE);
        mNaviLeftImgBtn.setVisibility(View.VISIBLE);
        mNaviLeftTextView.setVisibility(View.INVISIBLE);

        mNaviLeftImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the on-screen back button follows the same web
                // history and page rules as the hardware back key.
                DetailWebViewActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        Logger.i(TAG, "onResume ::");
        super.onResume();
        // Page and session tracking are paired with the onPageEnd and onPause calls in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNaviHandler != null) {
            // Drops queued messages first, so no pending 404, title or pay message reaches the
            // WebView after it is destroyed below.
            mNaviHandler.removeCallbacksAndMessages(null);
        }
        if (mCurrentWebView != null) {
            mCurrentWebView.destroy();
        }
    }

    @Override
    protected void onPause() {
        Logger.i(TAG, "onPause ::");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onBackPressed() {
        // Checked in order. On vips and private_msgs pages, clicks the page's own back element
        // through jQuery. If the page has history, member pages opened with from=homepage or
        // from=search leave the activity, and other pages go back. Failing that, an open big
        // avatar is hidden. Otherwise the activity closes. Example: "…/members/7?from=search" with
        // history calls super.onBackPressed.
        Logger.i(TAG, "onBackPressed :: url = " + mCurrentWebView.getUrl());
        String url = mCurrentWebView.getUrl();
        if (!TextUtils.isEmpty(url) && (url.contains("products/vips") ||
                url.contains("products/private_msgs"))) {
            mCurrentWebView.loadUrl("javascript:$('#mi-nav-back').click()");
        } else if (mCurrentWebView.canGoBack()) {
            if (url.contains("members") && (url.contains("from=homepage") || url.contains("from=search"))) {
                super.onBackPressed();
            } else {
                mCurrentWebView.goBack();
            }
        } else if (PrefUtils.getBoolean(context, PrefUtils.getString(context, "show_big_avatar"))) {
            mCurrentWebView.loadUrl("javascript:HideBanBg()");
            PrefUtils.putBoolean(context, PrefUtils.getString(context, "show_big_avatar"), false);
        } else {
            super.onBackPressed();
        }
    }

    private void wxPay(String productId, String memberId) {
        // Runs on the main thread from the handler, as the toast and AsyncTask.execute need; the
        // product and member ids travel in a one-entry-per-key map read by doInBackground.
        Logger.i(TAG, "wxPay :: productId = " + productId + ", memberId = " + memberId);
        Toast.makeText(context, getString(R.string.mi_wx_app_pay_opening), Toast.LENGTH_LONG).show();
        WXPrepayTask wxPrepayTask = new WXPrepayTask();
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("member_id", memberId);
        wxPrepayTask.execute(params);
    }

    private void aliPay(String productId, String memberId) {
        // Same flow as wxPay, but AliPrepayTask asks for an Alipay order and starts the pay
        // thread.
        Logger.i(TAG, "aliPay :: productId = " + productId + ", memberId = " + memberId);
        Toast.makeText(context, getString(R.string.mi_ali_app_pay_opening), Toast.LENGTH_LONG).show();
        AliPrepayTask aliPrepayTask = new AliPrepayTask();
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("member_id", memberId);
        aliPrepayTask.execute(params);
    }

    class DetailWebAppInterface {
        Context context;

        DetailWebAppInterface(Context c) {
            context = c;
        }

        /**
         * Hands the number straight to JsCallJavaUtils, with no trust check.
         */
        @JavascriptInterface
        public void makePhoneCall(String phoneNum) {
            JsCallJavaUtils.makePhoneCall(context, phoneNum);
        }

        /**
         * Opens the customer chat screen with the page-given URL passed as "address".
         */
        @JavascriptInterface
        public void openCustomerServise(String url) {
            Intent customerSerIntent = new Intent(context, SobotMainActivity.class);
            customerSerIntent.putExtra("address", url);
            startActivity(customerSerIntent);
        }


        @JavascriptInterface
        public void makeQQTempConversation(String QQnum, String content) {
            // WebView.getUrl must be called on the WebView's thread, so the log is posted to the
            // view instead of being called on the bridge thread.
            mCurrentWebView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.i(TAG, "makeQQTempConversation :: url = " + mCurrentWebView.getUrl());
                }
            });
            JsCallJavaUtils.makeQQTempConversation(context, QQnum, content);
        }

        @JavascriptInterface
        public void updateAndroidLocation(String province) {
            JsCallJavaUtils.updateAndroidLocation(context, province);
        }

        // 调起微信APP支付
        @JavascriptInterface
        public void launchWxAppPay(String productId, String memberId) {
            // Posted rather than run here because wxPay shows a toast and calls AsyncTask.execute,
            // which need the main thread.
            Message msg = mNaviHandler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("product_id", productId);
            data.putString("member_id", memberId);
            msg.setData(data);
            msg.what = MSG_WHAT_DETAIL_WX_PAY;
            mNaviHandler.sendMessage(msg);
        }

        // 调起支付宝APP支付
        @JavascriptInterface
        public boolean launchAliAppPay(String productId, String memberId) {
            // Returns true only when one of the two Alipay package names is installed, after
            // queuing the prepay; the page reads false at once and can offer another route.
            boolean isAbleToPay = false;
            if (PackageUtils.installed(context, "com.alipay.android.app")
                    || PackageUtils.installed(context, "com.eg.android.AlipayGphone")) {
                Message msg = mNaviHandler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("product_id", productId);
                data.putString("member_id", memberId);
                msg.setData(data);
                msg.what = MSG_WHAT_DETAIL_ALI_SDK_PREPAY;
                mNaviHandler.sendMessage(msg);
                isAbleToPay = true;
            }
            return isAbleToPay;
        }

        // 关闭此页面
        @JavascriptInterface
        public void goBack() {
            // Closes the activity straight from the bridge thread.
            finish();
        }

        // 确定支付按钮点击
        @JavascriptInterface
        public void onSurePayClick(String payMethod) {
            // payMethod is not forwarded; only the message code is posted.
            Message msg = mNaviHandler.obtainMessage();
            msg.what = MSG_WHAT_SURE_PAY_BUTTON_CLICK;
            mNaviHandler.sendMessage(msg);
        }

        // 购买VIP/私信按钮点击
        @JavascriptInterface
        public void onBuyProductClick() {
            // Posts the buy-product code with no data.
            Message msg = mNaviHandler.obtainMessage();
            msg.what = MSG_WHAT_BUY_PRODUCT_BUTTON_CLICK;
            mNaviHandler.sendMessage(msg);
        }

        // 手机号验证完成
        @JavascriptInterface
        public void onPhoneValidated(String phone) {
            // The phone value is not forwarded; the handler only records the validation stat.
            Message msg = mNaviHandler.obtainMessage();
            msg.what = MSG_WHAT_ON_PHONE_VALIDATED;
            mNaviHandler.sendMessage(msg);
        }

        // 启动新的DetailWebViewActivity
        @JavascriptInterface
        public void startNewDetailWebActivity(String url) {
            // The new screen gets load_js false, so it attaches no bridge and never calls
            // androidLoadNavi.
            Logger.i(TAG, "startNewDetailWebActivity :: url = " + url);
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("load_js", false);
            intent.setClass(context, DetailWebViewActivity.class);
            context.startActivity(intent);
        }

        // 打开系统浏览器
        @JavascriptInterface
        public void openSystemBrowser(String url) {
            // Opens any URL the page passes in an external viewer, with no trust check.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        // 图片选择
        @JavascriptInterface
        public void uploadImage(final String id, final String img_type, String token) {
            // "avatar" opens the avatar upload screen. Any other type opens the photo screen, and
            // "photo_auth" also sets the auth action on it. id is only logged and token is not
            // used.
            Logger.i(TAG, "id = " + id + " , img_type = " + img_type);
            Intent intent = new Intent();
            intent.putExtra("title", "选择图片");
            if ("avatar".equals(img_type)) {
                intent.setClass(context, UploadAvatarActivity.class);
            } else {
                intent.setClass(context, SendPhotoActivity.class);
                if ("photo_auth".equals(img_type)) {
                    intent.setAction("action.photo.auth");
                }
            }
            startActivity(intent);
        }

        // 更新导航条左侧按钮
        @JavascriptInterface
        public void updateAndroidNaviLeft(String url, boolean isBack, String js, String text) {
            // Only stores the values; no view is changed here, and url is only logged.
            Logger.i(TAG, "updateAndroidNaviLeft :: url = " + url + ", isBack = " + isBack + " , js = " + js + ", text = " + text);
            mNaviLeftBack = isBack;
            mNaviLeftText = text;
            mNaviLeftJs = js;

        }

        // 更新导航条右侧按钮
        @JavascriptInterface
        public void updateAndroidNaviRight(String url, final String js, final String text) {
            // Saves the right button text and JS that the handler case reads. It then records the
            // reporting URL and queues MSG_WHAT_DETAIL_NAVI_RIGHT so the view change runs on the
            // main thread.
            Logger.i(TAG, "updateAndroidNaviRight :: url = " + url + ", js = " + js + ", text = " + text);
            mNaviRightJs = js;
            mNaviRightText = text;

             // Stores the message and bundle in the shared fields so the right button click
             // listener can copy the "nowUrl" bundle back into data later.
             msg = Message.obtain();
            data = new Bundle();
            data.putString("nowUrl", url);
            msg.setData(data);
            mNaviHandler.handleMessage(msg);
            mNaviHandler.sendEmptyMessage(MSG_WHAT_DETAIL_NAVI_RIGHT);

        }

        // 保存头像显示状态
        @JavascriptInterface
        public void saveImgAvatarStatus(String url) {
            // Saves the URL under "show_big_avatar", then uses that URL itself as a boolean key
            // set to true. Example: url "u1" gives show_big_avatar="u1" and u1=true, which
            // onBackPressed checks.
            Logger.i(TAG, "saveImgAvatarStatus :: url = " + url);
            PrefUtils.putString(context, "show_big_avatar", url);
            PrefUtils.putBoolean(context, PrefUtils.getString(context, "show_big_avatar"), true);
        }

        // 更新头像显示状态
        @JavascriptInterface
        public void updateAvatarStatus() {
            // Clears the flag stored under the URL most recently saved by saveImgAvatarStatus.
            PrefUtils.putBoolean(context, PrefUtils.getString(context, "show_big_avatar"), false);
        }


        // 会员详情页面
        @JavascriptInterface
        public void goToMemberDetail(String memberId) {
            // Opens the native member screen for the given id, with null as the third argument.
            CommonUtils.gotoMemberDetail(context, memberId, null);
        }

        /**
         * 友盟事件统计
         */
        @JavascriptInterface
        public void onEvent(String eventId, String object) {
            // The object argument is dropped; only eventId is posted to the handler for
            // MobclickAgent.
            Message msg = mNaviHandler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("eventId", eventId);
            msg.setData(data);
            msg.what = MSG_WHAT_UMENG_EVENT;
            mNaviHandler.sendMessage(msg);
        }

        // 返回设备ID、渠道及api key
        @JavascriptInterface
        public String getPlatformInfo() {
            // Returns "" unless the current page's host is trusted. Otherwise returns JSON with
            // unique_id, channel_key and api_key, and also saves the device id in preferences
            // under "unique_id".
            if (!isSafeUrl()) {
                return "";
            }
            Map<String, Object> member = new HashMap<String, Object>();
            String imei = DeviceUtils.getIMEI(context);
            member.put("unique_id", imei);
            PrefUtils.putString(context, "unique_id", imei);

            String umengChannel = "market_gxzhifubaotest";
            // The channel literal is non-empty, so channel_key is always present in the JSON.
            if (!TextUtils.isEmpty(umengChannel))
                member.put("channel_key", umengChannel);
            member.put("api_key", Config.getMiApiKey(context));
            JSONObject jsonObject = new JSONObject(member);

            return jsonObject.toString();
        }

        // 返回个推ID
        @JavascriptInterface
        public String getGetuiCid() {
            // Returns the stored push client id only while it is non-empty and not yet marked
            // uploaded; otherwise returns "". Unlike getPlatformInfo, it does no trust check.
            String clientId = PrefUtils.getString(context, "getui_cid", "");
            boolean cidUploaded = PrefUtils.getBoolean(context, "getui_cid_uploaded", false);
            Logger.i(TAG, "getGetuiCid :: CID uploaded = " + cidUploaded);
            if (cidUploaded || TextUtils.isEmpty(clientId)) {
                clientId = "";
            }

            return clientId;
        }

        /**
         * 仅对受信任域名的页面返回客户端信息（不含token），否则返回空串
         */
        @JavascriptInterface
        public String getClientInfo() {
            // The token is blanked on the ClientInfo instance before Gson serialises it, so the
            // JSON always carries an empty token field when a current member exists.
            String clientInfoStr = "";

            boolean isSafeUrl = isSafeUrl();
            Logger.i(TAG, "DetailWebAppInterface -> getClientInfo :: isSafeUrl = " + isSafeUrl);

            if (isSafeUrl) {

                ClientInfo clientInfo = new ClientInfo(context);
                if (clientInfo.getCurrent_member() != null) {
                    clientInfo.getCurrent_member().token = "";
                }
                clientInfoStr = new Gson().toJson(clientInfo);

                Logger.i(TAG, "DetailWebAppInterface -> getClientInfo :: result = " + clientInfoStr);
            }

            return clientInfoStr;
        }

        /**
         * 通过PushNotifyService下载apk
         */
        @JavascriptInterface
        public void downloadApk(String apkUrl) {
            Logger.i(TAG, "DetailWebAppInterface -> downloadApk :: apkUrl = " + apkUrl);
            // An empty URL or an untrusted page is ignored without feedback; otherwise the
            // download is handed to PushNotifyService with the download action.
            if (!TextUtils.isEmpty(apkUrl) && isSafeUrl()) {
                Intent intent = new Intent(context, PushNotifyService.class);
                intent.setAction("com.daltavia.download_apk");
                intent.putExtra("apk_url", apkUrl);
                startService(intent);
            }
        }

        /**
         * 当访问获取authorization token时，验证当前url是否安全
         * 验证通过时，通过网络访问后台获取authorization token
         * 将获取的authorization token传递给得到页面
         */
        @JavascriptInterface
        public void getAuthorizationToken() {
            Logger.i(TAG, "DetailWebAppInterface -> getAuthorizationToken ::");
            // Returns nothing to the page; after the login call succeeds, the token arrives later
            // through a call to the page's setAuthToken function.
            boolean isSafeUrl = isSafeUrl();
            Logger.i(TAG, "DetailWebAppInterface -> getAuthorizationToken :: isSafeUrl = " + isSafeUrl);

            if (isSafeUrl) {
                getAuthToken();
            }
        }

        /**
         * 邀请好友
         */
        @JavascriptInterface
        public void shareFriends(String shareFriendsData) {
            // Any parse or share error, including malformed JSON, is caught and printed, so the
            // page gets no feedback. The share scene is reset to OTHER before each share.
            Logger.i(TAG, "DetailWebAppInterface -> shareFriends :: shareFriendsData = " + shareFriendsData);
            if (!TextUtils.isEmpty(shareFriendsData)) {
                try {
                    ShareFriendsData data = new Gson().fromJson(shareFriendsData, ShareFriendsData.class);
                    if (null == shareFriendsModule) {
                        shareFriendsModule = new ShareFriendsModule(DetailWebViewActivity.this);
                    }
                    shareFriendsModule.setShareScene(ShareFriendsModule.PathShareScene.OTHER);
                    shareFriendsModule.shareWithTypeAndLoadBitmap(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * 丘比特活动，跳转丘比特活动协议原生页面
         */
        @JavascriptInterface
        public void getCupidAgreementActivity() {
            Logger.i(TAG, "DetailWebAppInterface -> getCupidAgreementActivity ::");
            // Opens the native agreement screen with no data.
            startActivity(new Intent(context, CupidAgreementActivity.class));
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void setLocalToken(String tokenObj) {
            // Needs a non-empty JSON string and a live context. A token field that is null is
            // saved as "", and a parse failure leaves both stored tokens unchanged.
            if (!TextUtils.isEmpty(tokenObj) && AppUtils.contextExist(context)) {
                try {
                    WebToken webtoken = new Gson().fromJson(tokenObj, WebToken.class);
                    Logger.i(TAG, "DetailWebAppInterface setLocalToken webtoken == " + webtoken);
                    PrefUtils.putString(context, "web_umid_token", (null != webtoken.getWebUmidToken() ? webtoken.getWebUmidToken() : ""));
                    PrefUtils.putString(context, "ua_token", (null != webtoken.getUaToken() ? webtoken.getUaToken() : ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Progress handling is left to BaseWebClient. Console messages are logged, and returning true
     * marks them handled.
     */
    class DetailWebChromeClient extends BaseWebClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.i(TAG, "onConsoleMessage :: " + consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());

            return true;
        }

    }

    /**
     * Tracks page loads in currentLoadUrl, maps load errors to the 404 asset, sets titles, catches
     * the pay callback, and sends certain URL schemes to other apps.
     */
    class DetailWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.i(TAG, "DetailWebViewClient -> onReceivedError :: " + "errorCode = " + errorCode + ", description = " + description + ", failingUrl = " + failingUrl);
            view.stopLoading();
            Message msg = mNaviHandler.obtainMessage();
            msg.what = MSG_WHAT_DETAIL_404;
            mNaviHandler.sendMessage(msg);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.i(TAG, "DetailWebViewClient -> onPageStarted :: " + "view = " + view + ", url = " + url + ", favicon = " + favicon);

            // Updated before the pay-callback check, so trust checks during this load already use
            // the new page.
            currentLoadUrl = url;
            mTopProgressBar.setVisibility(View.GONE);
            mLoadingProgressBar.setVisibility(isWxH5Pay ? View.GONE : View.VISIBLE);
            // Right nav controls are hidden on every new page until the page reports them again
            // through updateAndroidNaviRight.
            mNaviRightTextView.setVisibility(View.INVISIBLE);
            mNaviRightImgBtn.setVisibility(View.INVISIBLE);
            String out_trade_no;

            /*
             * 充值成功，拦截url直接调转支付结果页面
             */
            if(url.contains("pays/pay_callback")){
                // Takes everything after "out_trade_no=" as the trade number. Example:
                // "…/pays/pay_callback?out_trade_no=A12" gives "A12", and any later parameters
                // stay attached. With no such parameter, the value is "" and getPayResult does
                // nothing.
                String[] array = url.split("out_trade_no=");

                if(array.length>1){
                    out_trade_no = array[1];
                }else {
                    out_trade_no = "";
                }
                getPayResult(out_trade_no);
            }
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides both progress bars, picks a title, queues it to the handler, lets the page set
            // up its nav through androidLoadNavi when loadJs is on, then refreshes the review
            // button.
            super.onPageFinished(view, url);
            Logger.i(TAG, "DetailWebViewClient -> onPageFinished :: " + "view = " + view + ", url = " + url);

            currentLoadUrl = url;
            mTopProgressBar.setVisibility(View.GONE);
            mLoadingProgressBar.setVisibility(View.GONE);

            Logger.i(TAG, "onPageFinished :: title = " + view.getTitle());

            String title = "";
            // Two known pages get fixed titles; any other page uses the document title, which can
            // be empty.
            if (url.contains("www.99bill.com")) {
                title = getString(R.string.mi_pay_99bill);
            }else if (url.contains("https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2")){
                title = "联系客服";
            }else {
                title = view.getTitle();
            }

            Message msg = mNaviHandler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("navi_title", title );
            msg.setData(data);
            msg.what = MSG_WHAT_UPDATE_TITLE;
            mNaviHandler.sendMessage(msg);

            if (loadJs) {
                // The URL is placed inside single quotes in the JS call, so a URL with a quote in
                // it changes the script that runs.
                view.loadUrl("javascript:androidLoadNavi('" + url + "')");
            }

            setEvaluateButton();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i(TAG, "DetailWebViewClient -> shouldOverrideUrlLoading :: view = " + view + ", url = " + url);
            // The contract view page gets zoom and wide viewport enabled, but still falls through
            // to the scheme checks below, so it loads in the WebView.
            if (url.contains("sdk.yunhetong.com") && url.contains("contract_view_m.html")) {
                WebSettings settings = mCurrentWebView.getSettings();
                settings.setSupportZoom(true);// 设置可以支持缩放
                settings.setBuiltInZoomControls(true);// 设置出现缩放工具
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
            }
            if (url.startsWith("mqqwpa:")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
            } else if (url.startsWith("market:")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (url.startsWith("weixin:")) {
                Logger.writeLog(TAG, "wxPay : view = " + view + ", url = " + url);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
            } else if (url.startsWith("daltavia:")) {
                SchemaIntentModule module = new SchemaIntentModule(DetailWebViewActivity.this);
                module.parseUri(Uri.parse(url));
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }

            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A non-null WebResourceResponse with no data answers the request with nothing.
            // Returning null lets the WebView fetch the resource normally.
            if (!isSafeSource(url)) {
                return new WebResourceResponse(null, null, null);
            }
            return null;
        }

        private boolean isSafeSource(String url) {
            Logger.i(TAG, "DetailWebViewClient -> isSafeSource :: url = " + url);
            //暂时不阻止加载
            return true;
        }
    }


    /**
     * Posts the order request off the main thread, then on the main thread fills wxReq and sends
     * it to WeChat.
     */
    private class WXPrepayTask extends AsyncTask<HashMap<String, String>, Void, JSONObject> {
        @Override
        protected void onPreExecute(){

        }
        @Override
        protected void onPostExecute(JSONObject result){
            try {
                Logger.i(TAG, "WXPrepayTask :: onPostExecute :: Order  info = " + result.toString());

                // order info
                JSONObject wxObj = result.optJSONObject("weixin");
                // Copies the "weixin" object's fields into the reused PayReq; the prepay id is
                // also kept in wxPrepayId for the send check.
                wxPrepayId = wxObj.optString("prepay_id");
                wxReq.appId = wxObj.optString("appid");
                wxReq.partnerId = wxObj.optString("partnerid");
                wxReq.prepayId = wxPrepayId;
                wxReq.packageValue = wxObj.optString("package");
                wxReq.nonceStr = wxObj.optString("noncestr");
                wxReq.timeStamp = wxObj.optString("timestamp");
                wxReq.sign = wxObj.optString("sign");

                // out_trade_no
                String out_trade_no = result.optString("out_trade_no");
                // The trade number is saved so that later pay_callback URLs, built in the handler
                // and in onCreate, point at this order.
                PrefUtils.putString(context, "out_trade_no", out_trade_no);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The request goes to WeChat only when the server answered and a prepay id is present;
            // otherwise an error toast is shown.
            if (result != null && !TextUtils.isEmpty(wxPrepayId)) {
                boolean sendResult =  wxApi.sendReq(wxReq);
                Logger.i(TAG, "WXPrepayTask :: onPostExecute :: sendResult = " + sendResult);
            } else {
                Toast.makeText(context, getString(R.string.mi_wx_app_pay_server_error), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onCancelled(){
            super.onCancelled();
        }

        @Override

        protected JSONObject doInBackground(HashMap<String, String>... params){
            String url = "https://api.service.example/v1//pays/weixin";
            // The form carries product_id, member_id and the app id from Config.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("product_id", params[0].get("product_id")));
            packageParams.add(new BasicNameValuePair("member_id", params[0].get("member_id")));
            packageParams.add(new BasicNameValuePair("appid", Config.getMiWxAppId(context)));
            JSONObject obj = null;
            try {
                byte[] buf = Util.httpPost(url, packageParams);
                // The body is decoded with the platform default charset, UTF-8 on Android. Invalid
                // JSON returns null, which onPostExecute turns into the error toast.
                String content = new String(buf);
                Logger.i(TAG, "WXPrepayTask :: onPostExecute :: content = " + content);
                obj = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return obj;
        }
    }

    /**
     * 获取权限Token
     */
    private void getAuthToken() {
        // Uses the latest saved Register record; a lookup failure leaves it null. The login call
        // runs only when both user id and token are present. On success the token goes into
        // MiApi.token and is sent to the page.
        Register register = null;
        try {
            register = Register.last(Register.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.i(TAG, "DetailWebAppInterface -> getAuthToken :: register user id = " + (register == null ? "null" : register.user_id) + ", register token empty = " + (register == null || TextUtils.isEmpty(register.token)));
        if (register != null && !TextUtils.isEmpty(register.user_id) && !TextUtils.isEmpty(register.token)) {
            MiApi.getInstance().login(new Login(register.user_id, register.token)).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    if (response.isSuccessful()) {
                        ApiResult result = response.body();
                        Logger.i(TAG, "DetailWebAppInterface -> getAuthToken :: onResponse :: result = " + result);
                        if (result != null && !TextUtils.isEmpty(result.token)) {
                            MiApi.token = result.token;
                            // Trust is checked again here because currentLoadUrl may have moved to
                            // another page while the login request was running.
                            boolean isSafeUrl = isSafeUrl();

                            Logger.i(TAG, "DetailWebAppInterface -> getAuthToken :: isSafeUrl = " + isSafeUrl);
                            if (isSafeUrl && mCurrentWebView != null) {
                                // The token is placed inside single quotes in the JS call to the
                                // page's setAuthToken function.
                                mCurrentWebView.loadUrl("javascript:setAuthToken('" + MiApi.token + "')");
                            }

                            Logger.i(TAG, "DetailWebAppInterface -> getAuthToken :: onResponse :: token updated");
                        }
                    } else {
                        Logger.i(TAG, "DetailWebAppInterface -> getAuthToken :: onResponse :: error body = " + MiApi.getErrorText(context, response));
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    Logger.i(TAG, "DetailWebAppInterface -> getAuthToken :: onFailure :: message = " + t.getMessage());
                }
            });
        }
    }

    private boolean isSafeUrl() {
        Logger.i(TAG, "DetailWebAppInterface -> isSafeUrl :: currentLoadUrl = " + currentLoadUrl);

        if (!TextUtils.isEmpty(currentLoadUrl)) {
            Uri uri = Uri.parse(currentLoadUrl);
            Configuration configuration = PrefUtils.getConfig(context);
            Logger.i(TAG, "DetailWebAppInterface -> isSafeUrl :: uri = " + uri + ", configuration = " + configuration);
            if (uri != null && configuration != null && configuration.getConfigurationAdded() != null) {
                String host = uri.getHost();
                ArrayList<String> trustUrl = configuration.getConfigurationAdded().getTrust_url();
                Logger.i(TAG, "DetailWebAppInterface -> isSafeUrl :: host = " + host + ", trustUrl size = " + (trustUrl == null ? "null" : trustUrl.size()));
                return !TextUtils.isEmpty(host) && trustUrl != null && trustUrl.contains(host);
            }
        }

        return false;
    }


    /**
     * Fetches a signed Alipay order in the background, then runs the pay call on its own thread
     * and sends the result string to the handler as MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG.
     */
    private class AliPrepayTask extends AsyncTask<HashMap<String, String>, Void, JSONObject> {
		final Runnable payRunnable;
		{
			// Built in the instance initializer. It reads payInfo when run, so payInfo must be set
			// before the thread starts, as onPostExecute does.
			payRunnable = new Runnable(){
				public void run() {
					APayTask alipay = new APayTask(DetailWebViewActivity.this);
					String result = alipay.pay(payInfo, true);

					Message msg = new Message();
					msg.what = MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG;
					msg.obj = result;
					mNaviHandler.sendMessage(msg);
				}
			};
		}
		/**
		 * The sign_str from the server, set in onPostExecute and used by payRunnable.
		 */
		String payInfo;

        @Override
        protected void onPreExecute(){

        }

        @Override
        protected void onPostExecute(JSONObject result){
            try {
                Logger.i(TAG, "AliPrepayTask :: onPostExecute :: Order  info = " + result.toString());

                // order info
                JSONObject aliObj = result.optJSONObject("alipay_app");
                payInfo = aliObj.optString("sign_str");

                // out_trade_no
                String out_trade_no = result.optString("out_trade_no");
                // Saved before the pay starts, so a "9000" result in the handler builds the
                // callback URL for this order.
                PrefUtils.putString(context, "out_trade_no", out_trade_no);

                if (payInfo == null) {
                    Toast.makeText(context, getString(R.string.mi_ali_app_pay_server_error), Toast.LENGTH_LONG).show();
                } else {
                    // Thread.start makes the earlier payInfo write visible to the new thread.
                    final Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onCancelled(){
            super.onCancelled();
        }

        @Override

        protected JSONObject doInBackground(HashMap<String, String>... params){
            String url = "https://api.service.example/v1//pays/alipay_app";
            // Unlike the WeChat request, only product_id and member_id are posted.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("product_id", params[0].get("product_id")));
            packageParams.add(new BasicNameValuePair("member_id", params[0].get("member_id")));
            JSONObject obj = null;
            try {
                byte[] buf = Util.httpPost(url, packageParams);
                // Decoded with the platform default charset. Invalid JSON is printed and returns
                // null.
                String content = new String(buf);
                Logger.i(TAG, "AliPrepayTask :: onPostExecute :: content = " + content);
                obj = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return obj;
        }
    }
}
