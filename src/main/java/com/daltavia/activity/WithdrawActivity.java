/*
 * Drives a withdrawal screen. It takes an available-cash amount from the launching Intent, fetches
 * a cash preview for that amount each time the screen resumes, and shows the amount, arrival
 * amount, tax and fee. The stored preview is state shared by the Alipay-binding tap and the
 * confirm tap: binding checks it first and refetches when it is missing, and confirming posts a
 * cash request for the preview's amount, guarded by a submit flag. On success a dialog appears,
 * and each way of leaving it finishes the activity. Every server call is an asynchronous Retrofit
 * callback that toggles one shared progress bar.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ApiResult;
import com.daltavia.model.CashPreview;
import com.daltavia.model.ZhimaCertifications;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.WalletsUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityWithdrawBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现 Activity
 * 支付宝授权页面 BundlingActivity
 * 查看协议 WalletAgreementActivity
 */
public class WithdrawActivity extends Activity implements View.OnClickListener {

  private static final String TAG = WithdrawActivity.class.getSimpleName();
  /**
   * Amount passed in as the "avaliable_cash" extra, defaulting to 0 when absent; it is sent
   * unchanged with every preview request.
   */
  private int avaliableCash = 0;
  private RelativeLayout nav;
  private ImageButton mBtnBack;
  private TextView mTextTitle;
  private TextView txtRight;
  private Context context;
  private ActivityWithdrawBinding binding;
  private CashPreview cashPreview;
  /**
   * Set while a cash request is in flight and cleared in both callbacks, so repeated taps on
   * confirm cannot post a second request before the first one answers.
   */
  private boolean isSubmit = false;
  private CustomDialog dialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw);
    avaliableCash = getIntent().getIntExtra("avaliable_cash", 0);
    initView();
    // Runs after initView because context is only assigned there; calling it earlier would pass a
    // null context.
    StatUtil.viewPage(context, "page_withdraw");
  }

  private void initView() {
    // Assigned first because the listeners, toasts and statistics calls below all use this field.
    context = WithdrawActivity.this;
    //页面title
    nav = findViewById(R.id.navi);
    nav.setBackgroundColor(ContextCompat.getColor(context, R.color.mi_bg_white_color));
    txtRight = findViewById(R.id.daltavia_navi_right_text);
    txtRight.setVisibility(View.VISIBLE);
    txtRight.setText("说明");
    txtRight.setTextColor(0xff000000);

    mBtnBack = findViewById(R.id.daltavia_navi_left_img);
    mBtnBack.setVisibility(View.VISIBLE);
    mBtnBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    mTextTitle = findViewById(R.id.daltavia_navi_title);
    mTextTitle.setText("提现");

    binding.layoutConfirm.setOnClickListener(this);
    binding.layoutAlipay.setOnClickListener(this);
    binding.txtAgreement.setOnClickListener(this);
    // All four clickable views share this activity's onClick, which dispatches on the view id.
    txtRight.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_confirm://提现
        apiWithdrawCash();
        // The count is recorded on every tap, including taps that apiWithdrawCash ignores because
        // of its submit guard or its WalletsUtils check.
        StatUtil.count(context, "click_commit_withdraw", "page_withdraw");
        break;
      case R.id.layout_alipay://支付宝授权
        bundlingInfo();
        StatUtil.count(context, "click_binding_alipy", "page_withdraw");
        break;
      case R.id.txt_agreement://查看协议
        startActivity(new Intent (context, WalletAgreementActivity.class));
        StatUtil.count(context, "click_withdraw_agreement", "page_withdraw");
        break;
      case R.id.daltavia_navi_right_text://提现说明
        startActivity(new Intent(context, WithdrawExplainActivity.class));
        StatUtil.count(context, "click_withdraw_desc", "page_withdraw");
        break;
    }
  }

  /**
   * 信息状态的判断，进入绑定支付宝的页面或弹出实名认证的页面
   */
  private void bundlingInfo() {
    // Without a loaded preview there is nothing to hand to the binding page, so the user is asked
    // to retry and a fresh preview request starts; the tap itself is not repeated. When the info
    // check passes, this tap does nothing.
    if (TextUtils.isEmpty(cashPreview)) {
      Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
      apiGetCashDetail();
    } else if (!WalletsUtils.infoIsPassed(cashPreview)) {
      //查看芝麻分认证的结果
      MiApi.getInstance().checkZhimaCertifications().enqueue(new Callback<ZhimaCertifications>() {
        @Override public void onResponse(Call<ZhimaCertifications> call,
            Response<ZhimaCertifications> response) {
          // The result is handled only when AppUtils.contextExist accepts the context, because
          // toasts and startActivity below need the activity.
          if (AppUtils.contextExist(context)) {
            if (response.isSuccessful()) {
              ZhimaCertifications zhimaResult = response.body();
              if (zhimaResult != null) {
                // A failed certification sends the user to real-name authentication, showing the
                // server's reason first when there is one. A pass opens the binding page with both
                // the preview and the certification result as extras. A null body does nothing.
                if (!zhimaResult.getPass()) {
                  if (!TextUtils.isEmpty(zhimaResult.getReason())) {
                    Toast.makeText(context, zhimaResult.getReason() + "", Toast.LENGTH_SHORT).show();
                  }
                  startActivity(new Intent(context, RealNameAuthActivity.class));
                } else {
                  Intent intent = new Intent(WithdrawActivity.this, BundlingActivity.class);
                  intent.putExtra("cash_preview", cashPreview);
                  intent.putExtra("zhima_Certifications", zhimaResult);
                  startActivity(intent);
                }
              }
            } else {
              MiApi.makeErrorText(context, response);
            }
          }
        }

        @Override public void onFailure(Call<ZhimaCertifications> call, Throwable t) {
          if (AppUtils.contextExist(context)) {
            MiApi.makeExceptionText(context, "请求失败：", t);
          }
        }
      });
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Refetching on every resume reloads the preview when the user returns from the binding,
    // authentication or agreement pages.
    apiGetCashDetail();
    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /**
   * 请求提现明细
   */
  private void apiGetCashDetail() {
    setLoadingViewStatus(true);
    MiApi.getInstance().getCashPreview(avaliableCash).enqueue(new Callback<CashPreview>() {
      @Override public void onResponse(Call<CashPreview> call, Response<CashPreview> response) {
        // The preview is stored only on a successful, non-null response. On failure the previous
        // cashPreview is kept, so later taps still use the last good value.
        if (response.isSuccessful() && response.body()!=null) {
          cashPreview = response.body();
          upDateCashDetail(response.body());
        }else {
          Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
        }
        // Hidden on both branches here and in onFailure, matching the show at the start of the
        // request.
        setLoadingViewStatus(false);
      }

      @Override public void onFailure(Call<CashPreview> call, Throwable t) {
        MiApi.makeExceptionText(context, "请求失败", t);
        setLoadingViewStatus(false);
      }
    });
  }

  /**
   * 更新明细
   */
  private void upDateCashDetail(CashPreview cashPreview) {
    Logger.i(TAG, "upDateCashDetail :: preview = " + cashPreview);
    if (TextUtils.isEmpty(cashPreview)) {
      Toast.makeText(context, "请求失败:preview is null", Toast.LENGTH_SHORT).show();
    } else {
      //如果实名认证已提交更新数据，未提交为默认显示的项
      binding.alipayAuth.setText(WalletsUtils.isSubmited(cashPreview) ? cashPreview.real_name_certification.alipay_login : "");
      binding.cashAmount.setText(WalletsUtils.getMoney(cashPreview.amount) + " 元");
      //非负数时更新
      if (!WalletsUtils.isNegativeNumber(cashPreview.amount)){
        binding.cashAmountArrival.setText("预计到账金额：" + WalletsUtils.getMoney(cashPreview.amount_arrival) + " 元");
        binding.cashTax.setText("税费：" + WalletsUtils.getMoney(cashPreview.tax) + " 元");
        binding.cashManagementFee.setText("手续费：" + WalletsUtils.getMoney(cashPreview.management_fee) + " 元");
      }
    }
  }

  /**
   * 提现
   */
  private void apiWithdrawCash() {
    // Both the in-flight flag and the WalletsUtils check must pass. The request sends the
    // preview's amount, not the avaliableCash extra.
    if (!isSubmit && WalletsUtils.isCanWithdrawCash(context, cashPreview)) {
      isSubmit = true;
      setLoadingViewStatus(true);
      MiApi.getInstance().cashRequests(cashPreview.amount).enqueue(new Callback<ApiResult>() {
        @Override public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
          setLoadingViewStatus(false);
          isSubmit = false;
          if (response.isSuccessful()) {
            Toast.makeText(context, "已提交平台，等待审核", Toast.LENGTH_SHORT).show();
            // Disabling confirm after a successful submission blocks further requests even though
            // isSubmit was just cleared.
            binding.layoutConfirm.setEnabled(false);
            showDialog("已提交审核，工作日48小时内到账");
          } else {
            MiApi.makeErrorText(context, response);
          }
        }

        @Override public void onFailure(Call<ApiResult> call, Throwable t) {
          MiApi.makeExceptionText(context, "提现失败", t);
          setLoadingViewStatus(false);
          isSubmit = false;
        }
      });
    }
  }

  /**
   * 提现申请结果提示
   */
  private void showDialog(String withdrawCashStatus) {
    CustomDialog.CustomDialogCallback callback = new CustomDialog.CustomDialogCallback() {
      //提现申请提交后，back以及取消 退出当前页面
      @Override public void onNegativeBtnClick(CustomDialog dialog) {
        finish();
      }

      @Override public void onPositiveBtnClick(CustomDialog dialog) {
        finish();
      }
    };

    // The dialog is set up with its two-button group and divider lines hidden, so only the single
    // large positive button remains.
    dialog = new CustomDialog(context,null, callback);
    //隐藏线
    dialog.layoutTopBottomLine.setVisibility(View.GONE);
    dialog.textHeader.setText("提现提示");
    dialog.textContent.setText(withdrawCashStatus);
    dialog.bottomLine.setVisibility(View.GONE);
    //布局 提交 或 取消
    dialog.layoutBtnGroup.setVisibility(View.GONE);
    //布局 确认
    dialog.btnPositiveBig.setVisibility(View.VISIBLE);
    dialog.btnPositiveBig.setText("确定");
    //显示
    dialog.show();
    // The dismiss listener finishes the activity as well, so leaving the dialog by any path closes
    // the withdrawal screen.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        finish();
      }
    });
  }

  private void setLoadingViewStatus(boolean isShow) {
    if (isShow) {
      binding.progressBar.show();
    } else {
      binding.progressBar.hide();
    }
  }
}
