/*
 * Shows the signed-in member's wallet: balance, pending money, and rows for withdrawing, viewing
 * bills, applying to become a matchmaker and matchmaker-only live statistics. onCreate builds the
 * views and listeners and requests live-duration figures once, while onResume re-requests the
 * wallet bill and the apply status on every return to the screen. The fetched Bill is kept in a
 * field that gates both withdrawal and the rose exchange, so those actions do nothing useful until
 * the first wallet response arrives. Each network call is enqueued asynchronously and updates the
 * binding from its callback.
 */
package com.daltavia.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.BaseActivity;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Bill;
import com.daltavia.model.CashPreview;
import com.daltavia.model.Cupid;
import com.daltavia.model.CupidApplyInfo;
import com.daltavia.model.LiveDuration;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.WalletsUtils;
import com.daltavia.view.TextItemView;

import java.util.Calendar;

import me.daltavia.R;
import me.daltavia.databinding.ActivityWalletBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = WalletActivity.class.getSimpleName();

    /**
     * Data-binding object for activity_wallet; every wallet row and the progress bar are reached
     * through it.
     */
    private ActivityWalletBinding self;

    private RelativeLayout nav;
    /**
     * 左 返回按钮
     */
    private ImageButton mBtnBack;
    /**
     * 标题
     */
    private TextView mTextTitle;


    /**
     * Read once in initView; its sex and isMatchmaker flags decide which rows appear and whether
     * live-duration data is requested.
     */
    private CurrentMember currentMember;

    /**
     * Stays null until apiGetWalletDetail succeeds, and is replaced after a successful rose
     * exchange; withdrawal and showExchangeRoseDialog both check it first.
     */
    private Bill bill;
    private CupidApplyInfo cupidApplyInfo;
    private Context context;
    private CustomDialog changeRoseDialog;

    /**
     * Divider heights in pixels, resolved in initView and passed as the last spacing arguments of
     * setTextAndTheme.
     */
    private int linearDivideHeight;
    private int barDivideHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and initListener run, because both reach rows
        // through it.
        self = DataBindingUtil.setContentView(this, R.layout.activity_wallet);
        initView();
        initListener();
        getLiveDuration();
        // context is assigned inside initView, so this call has to come after it.
        StatUtil.viewPage(context, "page_wallet");
    }

    @Override
    protected void getDataWithRefresh() {
    }

    /**
     * Also stores this activity as context, which the listeners and callbacks later use.
     */
    private void initView(){
        context = this;
        // getDimension returns a float pixel value; adding 0.5 before the int cast rounds to the
        // nearest pixel, e.g. 2.6 becomes 3 instead of 2.
        linearDivideHeight = (int) (getResources().getDimension(R.dimen.wallet_item_view_linear_divide_height) + 0.5f);
        barDivideHeight = (int) (getResources().getDimension(R.dimen.wallet_item_view_bar_divide_height) + 0.5f);

        currentMember = CurrentMember.mine(context);

        nav = findViewById(R.id.navi);
        nav.setBackgroundColor(ContextCompat.getColor(context, R.color.mi_bg_white_color));
        mBtnBack = findViewById(R.id.daltavia_navi_left_img);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTextTitle = findViewById(R.id.daltavia_navi_title);
        mTextTitle.setText("我的钱包");


        self.layoutWithdrawal.setTextAndTheme(TextItemView.ItemType.RIGHT_ARROW, "提现", null, null, 0, barDivideHeight);
        self.layoutBillDetail.setTextAndTheme(TextItemView.ItemType.RIGHT_ARROW, "我的账单", null, null, 0, barDivideHeight);

        // The apply row only appears when sex equals 1 and the member is not already a matchmaker;
        // apiGetInstructions later reads this visibility to decide whether to fetch the apply
        // status.
        self.layoutApply.setVisibility(currentMember.sex == 1 && !currentMember.isMatchmaker ? View.VISIBLE : View.GONE);
        if (self.layoutApply.getVisibility() == View.VISIBLE) {
            self.layoutApply.setTextAndTheme(TextItemView.ItemType.RIGHT_ARROW, "申请认证红娘", null, null, 0, barDivideHeight);
        }

        // Visibility depends on the matchmaker flag, but the row's text is set either way.
        self.videoLiveRewardDetail.setVisibility(currentMember.isMatchmaker ? View.VISIBLE : View.GONE);
        self.videoLiveRewardDetail.setTextAndTheme(TextItemView.ItemType.RIGHT_ARROW, "视频相亲时段奖励明细", null, null, barDivideHeight, barDivideHeight);
    }

    /**
     * A null argument leaves every statistics row unchanged. Otherwise the four rows are shown
     * only for matchmakers, and each label carries the current month number: Calendar.MONTH is
     * zero-based, so January gives 0 + 1 = 1.
     */
    private void refreshLiveDuration(LiveDuration liveDuration) {
        if (liveDuration != null) {
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

            if (currentMember.isMatchmaker) {
                self.layoutLiveTime.setVisibility(View.VISIBLE);
                self.layoutVideoTime.setVisibility(View.VISIBLE);
                self.monthIncome.setVisibility(View.VISIBLE);
                self.praiseRate.setVisibility(View.VISIBLE);
            } else {
                self.layoutLiveTime.setVisibility(View.GONE);
                self.layoutVideoTime.setVisibility(View.GONE);
                self.monthIncome.setVisibility(View.GONE);
                self.praiseRate.setVisibility(View.GONE);
            }

            self.praiseRate.setTextAndTheme(TextItemView.ItemType.RIGHT_ARROW, getString(R.string.wallet_praise_rate_text, "" + month), liveDuration.getPraise_rate(), null, 0, linearDivideHeight);

            self.layoutLiveTime.setTextAndTheme(TextItemView.ItemType.PLAIN_TEXT, getString(R.string.wallet_live_love_duration_text, "" + month), null, WalletsUtils.toTimeStr(liveDuration.getAudio_live_duration()), 0, linearDivideHeight);
            self.layoutVideoTime.setTextAndTheme(TextItemView.ItemType.PLAIN_TEXT, getString(R.string.wallet_video_live_duration_text, "" + month), null, WalletsUtils.toTimeStr(liveDuration.getVideo_live_duration()), 0, linearDivideHeight);
            // Passing 0 as the last spacing value gives this final row no trailing divider, unlike
            // the rows above it.
            self.monthIncome.setTextAndTheme(TextItemView.ItemType.PLAIN_TEXT, getString(R.string.wallet_month_income, "" + month), null, liveDuration.getMonth_income() + "元", 0, 0);
        }
    }

    /**
     * Each TextItemView row takes its click on the inner itemLayout of its own binding; the rose
     * button is handled by this activity's onClick.
     */
    private void initListener(){
        self.layoutApply.binding.itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletActivity.this, DetailWebViewActivity.class);
                intent.putExtra("url", "http://img.wallet-app.example/banner/matchmaker/apply_for.html");
                startActivity(intent);
                StatUtil.count(context, "click_apply_cupid", "page_wallet");
            }
        });

        self.layoutWithdrawal.binding.itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Whether the withdrawal goes ahead is decided inside withdrawal(); the statistics
                // event is counted on every tap.
                withdrawal();
                StatUtil.count(context, "click_widthdraw", "page_wallet");
            }
        });


        self.layoutBillDetail.binding.itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BillDetailActivity.class));
                StatUtil.count(context, "click_bill_detail", "page_wallet");
            }
        });

        self.praiseRate.binding.itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, LiveCommentDetailActivity.class));
            }
        });

        self.videoLiveRewardDetail.binding.itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, VideoLiveRewardDetailActivity.class));
                StatUtil.count(context, "click_video_reward_detail", "page_wallet");
            }
        });

        self.changeRose.setOnClickListener(this);
    }

    /**
     * Only the changeRose id is handled; clicks from any other view fall through the switch and do
     * nothing.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.changeRose:
                showExchangeRoseDialog();
                StatUtil.count(context, "click_exchange_rose", "page_wallet");
                break;
        }
    }

    /**
     * Refuses while a request is still loading or before the bill has arrived, because the
     * withdraw screen needs bill.avaliable.
     */
    private void withdrawal(){
        if(self.progressBar.isShowing() || bill == null){
            Toast.makeText(context, "等待页面加载完成后再操作", Toast.LENGTH_SHORT).show();
        }else{
            apiGetCashDetail();
        }
    }

    /**
     * Shows the spinner for the whole request and hides it in both callbacks; only a successful
     * response replaces bill and redraws the balance.
     */
    private void apiGetWalletDetail(){
        setLoadingViewStatus(true);
        MiApi.getInstance().getBillInfo().enqueue(new Callback<Bill>() {
            @Override
            public void onResponse(Call<Bill> call, Response<Bill> response) {
                setLoadingViewStatus(false);
                if (response.isSuccessful()) {
                    bill = response.body();
                    setWalletDetail();
                } else {
                    // A non-successful HTTP response leaves the old bill in place and only shows
                    // the server's message.
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Bill> call, Throwable t) {
                Toast.makeText(context, "获取钱包信息失败" + t.toString(), Toast.LENGTH_SHORT).show();
                setLoadingViewStatus(false);
                Logger.i(TAG, "" + t.toString());
            }
        });
    }

    /**
     * Must only be called with a non-null bill. The exchange button becomes visible only here,
     * after a balance is known.
     */
    private void setWalletDetail(){
        self.money.setText("￥" + WalletsUtils.getMoney(bill.avaliable));
        self.processingMoney.setTextAndTheme(TextItemView.ItemType.PLAIN_TEXT, "待进钱包（税前）：", null, "￥" + WalletsUtils.getMoney(bill.processing_money), 0, barDivideHeight);
        self.changeRose.setVisibility(View.VISIBLE);
    }

    private void setLoadingViewStatus(boolean isShow){
        if(isShow){
            self.progressBar.show();
        }else{
            self.progressBar.hide();
        }
    }

    /**
     * Runs on every return to the screen, so the balance is refreshed after coming back from
     * withdrawal or the bill pages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        apiGetWalletDetail();
        apiGetInstructions();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //获取申请认证红娘说明
    private void apiGetInstructions(){
        // Skipped entirely when the apply row is hidden, so members who can't apply make no
        // request.
        if(self.layoutApply.getVisibility() == View.VISIBLE){
            MiApi.getInstance().getCupidInstructions().enqueue(new Callback<CupidApplyInfo>() {
                @Override
                public void onResponse(Call<CupidApplyInfo> call, Response<CupidApplyInfo> response) {
                    if(response.isSuccessful() && response.body() != null){
                        cupidApplyInfo = response.body();
                        Cupid cupid = cupidApplyInfo.cupid;
                        if(cupid !=null && cupid.status != null){
                            refreshButton(cupid.status);
                        }
                    }else{
                        Logger.i(TAG, "apiGetInstructions onFailure  ");
                    }
                }

                @Override
                public void onFailure(Call<CupidApplyInfo> call, Throwable t) {
                    Logger.i(TAG, "apiGetInstructions onFailure = " + t.toString());
                }
            });
        }
    }

    /**
     * Maps the three known status strings to row labels; any other value leaves the current label
     * unchanged.
     */
    private void refreshButton(String status){
        if("checking".equals(status)){
            self.layoutApply.binding.arrowLeftText.setText("审核中");
        }else if("pass".equals(status)){
            self.layoutApply.binding.arrowLeftText.setText("已通过");
        }else if("refused".equals(status)){
            self.layoutApply.binding.arrowLeftText.setText("已拒绝");
        }
    }

    private void showExchangeRoseDialog(){
        // Without a loaded bill there is no balance to exchange.
        if(bill == null){
            return;
        }

        if(changeRoseDialog != null && changeRoseDialog.isShowing()) {
            return;
        }

        // The balance divided by 10 is also the rose count written into the dialog text; a balance
        // of 9 gives 0.9 or 0, both below 1, so the exchange is refused with a toast.
        if(bill.avaliable / 10 < 1){
            Toast.makeText(context, "钱包余额不足兑换失败", Toast.LENGTH_SHORT).show();
            return;
        }

        if(changeRoseDialog != null && changeRoseDialog.isShowing()) {
            return;
        }

        StatUtil.count(context, "show_exchange_rose_dialog", "page_wallet");
        // Confirming runs changeRose(); cancelling does nothing besides the dialog's own
        // behaviour.
        changeRoseDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                StatUtil.count(context, "click_all_exchange_rose", "page_wallet");
                changeRose();
            }

            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {

            }
        });

        changeRoseDialog.btnPositive.setText("确认兑换");
        changeRoseDialog.btnNegative.setText("取消");
        changeRoseDialog.textContent.setText(context.getString(R.string.exchange_rose_desc, "" + WalletsUtils.getMoney(bill.avaliable), "" + bill.avaliable / 10));
    }

    /**
     * The exchange takes no amount argument. A successful reply carries the updated Bill, which
     * replaces the field and redraws the balance; callbacks touch the UI only while
     * AppUtils.contextExist reports true.
     */
    private void changeRose(){
        MiApi.getInstance().exchangeRose().enqueue(new Callback<Bill>() {
            @Override
            public void onResponse(Call<Bill> call, Response<Bill> response) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        // A successful response with an empty body shows nothing and keeps the old
                        // bill.
                        if (response.body() != null) {
                            Toast.makeText(context, "兑换成功，玫瑰已发放到玫瑰余额", Toast.LENGTH_SHORT).show();
                            bill = response.body();
                            setWalletDetail();
                        }
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Bill> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * The preview result body is never read; only the success status decides whether
     * WithdrawActivity opens with the current balance as "avaliable_cash". The spinner is hidden
     * only when AppUtils.contextExist reports true.
     */
    private void apiGetCashDetail() {
        setLoadingViewStatus(true);
        MiApi.getInstance().getCashPreview(0).enqueue(new Callback<CashPreview>() {
            @Override
            public void onResponse(Call<CashPreview> call, Response<CashPreview> response) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        Intent intent = new Intent(WalletActivity.this, WithdrawActivity.class);
                        intent.putExtra("avaliable_cash", bill.avaliable);
                        startActivity(intent);
                    } else {
                        MiApi.makeErrorText(context, response);
                    }

                    setLoadingViewStatus(false);
                }
            }

            @Override
            public void onFailure(Call<CashPreview> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                    setLoadingViewStatus(false);
                }
            }
        });
    }

    /**
     * Runs once from onCreate and only for matchmakers. An error response or a failure still calls
     * refreshLiveDuration, with an empty LiveDuration, so the rows are laid out. A successful
     * response with an empty body passes null, which leaves the rows untouched.
     */
    private void getLiveDuration() {
        if (currentMember.isMatchmaker) {
            MiApi.getInstance().getLiveDuration().enqueue(new Callback<LiveDuration>() {
                @Override
                public void onResponse(Call<LiveDuration> call, Response<LiveDuration> response) {
                    if (AppUtils.contextExist(context)) {
                        LiveDuration liveDuration = new LiveDuration();
                        if (response.isSuccessful()) {
                            liveDuration = response.body();
                        } else {
                            MiApi.makeErrorText(context, response);
                        }
                        refreshLiveDuration(liveDuration);
                    }
                }

                @Override
                public void onFailure(Call<LiveDuration> call, Throwable t) {
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败:", t);
                        refreshLiveDuration(new LiveDuration());
                    }
                }
            });
        }
    }
}
