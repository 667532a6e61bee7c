/*
 * Shows withdrawal instructions. On each resume it fetches instruction HTML from the server and
 * renders it in a JavaScript-enabled WebView, with a progress view shown while the request runs.
 * When the request fails or returns no body, a placeholder text appears, and tapping it repeats
 * the same request. A customer-service icon opens customer service only while the network is
 * connected, and records a click statistic each time it does.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.CashInstruction;
import com.daltavia.utils.NetworkUtil;
import com.daltavia.view.Loading;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现使用说明
 */
public class WithdrawExplainActivity extends Activity {

  private RelativeLayout nav;
  private ImageButton mBtnBack;
  private TextView mTextTitle;
  private TextView txtRight;
  private ImageView imgCustomer;
  private TextView nullDataText;
  private Loading progressBar;
  private WebView webView;
  private Context context;
  private String TAG = WithdrawExplainActivity.class.getSimpleName();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_explain);
    initView();
    // Recorded after initView because context is assigned there.
    StatUtil.viewPage(context, "page_withdraw_desc");
  }

  @Override protected void onResume() {
    super.onResume();
    // Fetching in onResume rather than onCreate reloads the instructions each time the screen
    // returns to the foreground.
    apiGetInstructions();
    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  private void initView() {
    context = WithdrawExplainActivity.this;
    //页面title
    nav = findViewById(R.id.navi);
    nav.setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
    txtRight = findViewById(R.id.daltavia_navi_right_text);
    // The shared navigation bar's right text is hidden here because this screen sets no action on
    // it.
    txtRight.setVisibility(View.GONE);

    mBtnBack = findViewById(R.id.daltavia_navi_left_img);
    mBtnBack.setVisibility(View.VISIBLE);
    mBtnBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    mTextTitle = findViewById(R.id.daltavia_navi_title);
    mTextTitle.setText("提现使用说明");
    //联系客服
    imgCustomer = findViewById(R.id.img_customer);
    nullDataText = findViewById(R.id.null_data_text);
    progressBar = findViewById(com.gxmilian.ddhl.R.id.progressBar);
    webView = findViewById(com.gxmilian.ddhl.R.id.webView);
    // Enabled so that scripts inside the served instruction HTML can run.
    webView.getSettings().setJavaScriptEnabled(true);
    //点击重新加载
    nullDataText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        apiGetInstructions();
      }
    });
    //联系客服
    imgCustomer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Without a connection the tap is ignored and no statistic is counted.
        if (NetworkUtil.isNetworkConnected(context)) {
          CommonUtils.goCustomerService(context);
          StatUtil.count(context,"click_contact_customer","page_withdraw_desc");
        }
      }
    });
  }

  /**
   * 提现使用说明
   */
  private void apiGetInstructions() {
    setLoadingViewStatus(true);
    // The placeholder is hidden before each request so that a retry shows only the progress view;
    // the callbacks show it again on failure.
    nullDataText.setVisibility(View.GONE);
    MiApi.getInstance().getInstructions().enqueue(new Callback<CashInstruction>() {
      @Override public void onResponse(Call<CashInstruction> call,
          Response<CashInstruction> response) {
        setLoadingViewStatus(false);
        if (response.isSuccessful() && response.body()!=null) {
          CashInstruction cashInstruction = response.body();
          // A body with null content leaves the WebView unchanged and the placeholder hidden, so
          // the screen shows neither instructions nor a retry option.
          if (cashInstruction.content!=null) {
            // loadDataWithBaseURL shows the content as written, without URL decoding,
            // and the UTF-8 encoding keeps the Chinese text readable.
            webView.loadDataWithBaseURL(null, cashInstruction.content, "text/html", "UTF-8", null);
          }
        } else {
          // A non-success response and an empty body both show the retry text, the same as the
          // network failure below.
          nullDataText.setVisibility(View.VISIBLE);
          Logger.i(TAG,"apiGetInstructions onFailure  ");
        }
      }

      @Override public void onFailure(Call<CashInstruction> call, Throwable t) {
         // The progress view is hidden on failure as well, so every request that shows it also
         // hides it.
         setLoadingViewStatus(false);
        nullDataText.setVisibility(View.VISIBLE);
        Logger.i(TAG, "apiGetInstructions onFailure = " + t.toString());
      }
    });
  }

  private void setLoadingViewStatus(boolean isShow) {
    if (isShow) {
      progressBar.show();
    } else {
      progressBar.hide();
    }
  }
}
