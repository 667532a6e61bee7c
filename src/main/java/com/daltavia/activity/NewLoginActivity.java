/*
 * Runs a phone-number login screen. The user enters an 11-digit number starting with 1, requests a
 * captcha, then submits the number and captcha to be authenticated, or starts an authorization
 * request through SendAuth instead. onClick sends each button to the captcha request, the login
 * request or the authorization request, then hides the keyboard in every case except a rejected
 * captcha request. Both network calls are asynchronous Retrofit callbacks that disable their
 * button while the request is in flight and re-enable it when the response or failure arrives.
 * Focus changes on the two inputs animate a title label above each field in and out.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.PhoneValidateResponse;
import com.elvavik.sdk.Config;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.CountDownTimerUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.MD5;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Register;
import com.daltavia.presenter.AppStateManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLoginActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    
    /**
     * Log tag shared by Log and Logger calls in this class, including those inside the anonymous
     * callbacks.
     */
    private final String TAG = NewLoginActivity.class.getSimpleName();
    
    /**
     * Holds this activity so the anonymous Retrofit and animation callbacks can build toasts and
     * intents without a qualified this.
     */
    private Context context;
    // 标题栏
    private TextView yTextTitle;
    
    private ImageButton mBtnBack;
    // 手机号
    private TextView mTextPhoneTitle;
    private EditText mPhone;
    // 手机号验证
    private TextView mTextCaptchaTitle;
    private EditText mEditCaptcha;
    private TextView mBtnCaptcha;
    // 下一步 完成注册按钮
    private TextView mBtnRegister;
    // 微信
    private LinearLayout mBtnWechat;
    // 软键盘
    private InputMethodManager imm;
    /**
     * Overlay shown only while the login request is in flight.
     */
    private Loading mLayoutLoading;
    
    /**
     * Default pixel insets, replaced in onCreate from dimension resources; padding is used on
     * every side when no title label is showing.
     */
    private int padding = 20;
    /**
     * Larger left inset applied to a field while its title label is visible.
     */
    private int left = 160;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_new_login);
        
        context = NewLoginActivity.this;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 19.6 becomes 20.1 and
        // then 20.
        padding = (int) (getResources().getDimension(R.dimen.daltavia_login_edit_padding) + .5f);
        left = (int) (getResources().getDimension(R.dimen.daltavia_login_edit_padding_left) + .5f);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ApplicationUtils.guestOnUmengEvent(NewLoginActivity.this, "on_register_start");
        // initView must run first because initData and initListener dereference the views it looks
        // up; reversing the order would throw a NullPointerException.
        initView();
        initData();
        initListener();
        StatUtil.viewPage(NewLoginActivity.this, "page_auth");
        
    }
    
    private void initView() {
        yTextTitle = findViewById(R.id.mi_navi_title);
        mBtnBack = findViewById(R.id.mi_navi_left_img);
        mTextPhoneTitle = findViewById(R.id.daltavia_login_phone_title);
        mPhone = findViewById(R.id.daltavia_phone_number);
        
        mTextCaptchaTitle = findViewById(R.id.daltavia_edit_captcha_title);
        mEditCaptcha = findViewById(R.id.daltavia_edit_captcha);
        mBtnCaptcha = findViewById(R.id.daltavia_btn_captcha);
        mBtnRegister = findViewById(R.id.daltavia_btn_register);
        mBtnWechat = findViewById(R.id.daltavia_btn_wechat);
        mLayoutLoading = findViewById(R.id.daltavia_login_loading);
        // The overlay starts hidden and is shown again only by apiPostLogin.
        mLayoutLoading.hide();
        
        MobclickAgent.onEvent(this, "visit_login_page");
        // 不支持微信隐藏微信登陆
        if (!Config.isSupportWx(this)) {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the other
            // views do not shift.
            mBtnWechat.setVisibility(View.INVISIBLE);
        }
    }
    
    private void initData() {
        yTextTitle.setText("手机号登录");
    }
    
    private void initListener() {
        mBtnCaptcha.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mBtnWechat.setOnClickListener(this);
        mPhone.setOnFocusChangeListener(this);
        mEditCaptcha.setOnFocusChangeListener(this);
        mBtnBack.setOnClickListener(this);
    }
    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both fields are read and trimmed on every click, even for the back button, so the
        // branches below see values without leading or trailing spaces.
        String phone = mPhone.getText().toString().trim(); // 手机号
        String captcha = mEditCaptcha.getText().toString().trim();
        switch (v.getId()) {
            case R.id.mi_navi_left_img:// 左上角返回按钮
                StatUtil.count(NewLoginActivity.this, "click_go_back", "page_auth");
                NewLoginActivity.this.finish();
                break;
            case R.id.daltavia_btn_captcha: // 获取验证码
                // apiPostCaptcha returns false only when the number fails validation; the early
                // return then skips hideSoftInput, so the keyboard stays open for correction.
                if (apiPostCaptcha(phone)) {
                    StatUtil.count(NewLoginActivity.this, "click_require_captcha", "page_auth");
                    MobclickAgent.onEvent(context, "click_btn_get_captcha");
                } else {
                    return;
                }
                break;
            case R.id.daltavia_btn_register:// 下一步或完成
                // 校对验证码 验证码为空验证码错误
                apiPostLogin(phone, captcha);
                StatUtil.count(NewLoginActivity.this, "click_bind", "page_auth");
                MobclickAgent.onEvent(this, "click_btn_phone_login");
                break;
            case R.id.daltavia_btn_wechat:// 微信登录
                SendAuth.Req req = new SendAuth.Req();
                // The scope and state values are passed as given to the request object built here.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // The activity stays open after sending; no result of the authorization request is
                // handled in this class.
                ApplicationUtils.initWxApi(NewLoginActivity.this).sendReq(req);
                final Toast toast = Toast.makeText(NewLoginActivity.this, "正在跳转到微信",
                        Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                StatUtil.count(NewLoginActivity.this, "click_wechat", "page_auth");
                MobclickAgent.onEvent(this, "click_btn_wechat_login");
                // The enter-app time is recorded as soon as the request is sent, before any result
                // is known.
                AppStateManager.Companion.getInstance().setEnterAppTime();
                break;
        
        }
        // hideSoftInput also clears focus from both fields, which calls onFocusChange with
        // hasFocus false and collapses the title of any empty field.
        hideSoftInput();
    }
    
    @Override
    @Instrumented
    public void onFocusChange(final View view, boolean hasFocus) {
        VdsAgent.onFocusChange(this, view, hasFocus);
        // Only the phone and captcha fields register this listener; each one is paired with its
        // own title label.
        switch (view.getId()) {
            case R.id.daltavia_phone_number:
                requestFocusAnimation(view, mTextPhoneTitle, mPhone, hasFocus);
                break;
            case R.id.daltavia_edit_captcha:
                requestFocusAnimation(view, mTextCaptchaTitle, mEditCaptcha, hasFocus);
                break;
        }
    }
    
    /**
     * Has two cases. If the field gains focus while its title is GONE, the field animates, the
     * title appears when the animation starts, and when it ends the hint is cleared and the larger
     * left inset is applied. Otherwise, if the title is visible and the field is empty, the title
     * animates out, the hint and uniform padding come back, and the title is hidden at the end. A
     * field that still holds text keeps its title.
     */
    private void requestFocusAnimation(final View view, final TextView textView, final EditText editText, boolean hasFocus) {
        // A fresh Animation is loaded on each call, so a listener set by an earlier call never
        // stays attached to the animation used here.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.daltavia_edit_normal_anim);
        if (hasFocus && textView.getVisibility() == View.GONE) {
            // The cursor is hidden while the field moves and restored in onAnimationEnd.
            editText.setCursorVisible(false);
            editText.startAnimation(animation);
            // Attaching the listener right after startAnimation still catches onAnimationStart,
            // because the animation only begins on the view's next draw pass.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    textView.setVisibility(View.VISIBLE);
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    editText.setHint("");
                    editText.setPadding(left, padding, padding, padding);
                    editText.setCursorVisible(true);
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                
                }
            });
        } else if (textView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(editText.getText())) {
            textView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    editText.setPadding(padding, padding, padding, padding);
                    // The hint is picked by view id; the two literals mean phone number and
                    // captcha.
                    if (view.getId() == R.id.daltavia_phone_number) {
                        editText.setHint("手机号");
                    } else {
                        editText.setHint("验证码");
                    }
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    textView.setVisibility(View.GONE);
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                
                }
            });
        }
    }
    
    /**
     * 校验手机号并获取验证码
     */
    private boolean apiPostCaptcha(String phone) {
        if (!verifyPhoneNumber(phone)) {
            return false;
        } else {
            apiPutCaptcha(phone);
            return true;
        }
    }
    
    private boolean verifyPhoneNumber(String phone) {
        // Accepts exactly eleven digits with a leading 1, e.g. 13812345678 passes, while a
        // ten-digit number or one with a +86 prefix fails.
        String regex = "^1\\d{10}$";
        boolean isPhone = Pattern.compile(regex).matcher(phone).matches();
        // The empty check runs before the format check, so an empty field gets the missing-number
        // toast rather than the format-error toast.
        if (TextUtils.isEmpty(phone)) {
            final Toast toast = Toast.makeText(NewLoginActivity.this,
                    R.string.mi_toast_phone_number_null, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return false;
        } else if (!isPhone) {// 手机号格式错误
            final Toast toast = Toast.makeText(NewLoginActivity.this,
                    R.string.mi_toast_phone_number_error, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Sorts the characters in ascending order and joins them again, e.g. "3121" becomes "1123";
     * the result depends only on which characters appear, not on their order.
     */
    private String stringSort(String s) {
        char[] chars = s.toCharArray();
        Arrays.sort(chars);
        String str = "";
        for (char ch : chars) {
            str += ch;
        }
        return str;
    }
    
    // 申请验证码
    private void apiPutCaptcha(String phone) {
        // Disabling the button and changing its label blocks repeat taps until a callback restores
        // it.
        mBtnCaptcha.setClickable(false);
        mBtnCaptcha.setText(R.string.mi_button_geting_captcha);
        // Timestamp in whole seconds, sent as text alongside the sign.
        String timestamp = "" + (System.currentTimeMillis() / 1000);
        String sign = "";
        try {
            // The sign input is phone followed by timestamp, with its characters sorted, e.g. "12"
            // plus "30" gives "1230", which sorts to "0123". If NoSuchAlgorithmException is
            // thrown, its stack trace is printed and the request still goes out.
            sign = MD5.getSign(stringSort(phone + timestamp));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<String, String>();
        
        params.put("sign", sign);
        params.put("timestamp", timestamp);
        params.put("phone", phone);
        
        Log.i(TAG, "apiPutCaptcha :: params = " + params);
        MiApi.getInstance().phoneCaptchaNew(params).enqueue(new Callback<PhoneValidateResponse>() {
            @Override
            public void onResponse(Call<PhoneValidateResponse> call, Response<PhoneValidateResponse> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "apiPutCaptcha :: onResponse " + response.body());
                    // A successful HTTP response can still carry a failure, marked by msg equal to
                    // "fail"; the result text is then shown to the user as is.
                    if ("fail".equals(response.body().msg)) {
                        final Toast toast = Toast.makeText(context, response.body().result, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        final Toast toast = Toast.makeText(context,
                                "验证码已发送", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        // Counts down 30000 ms in 1000 ms steps on the captcha button, which is 30
                        // ticks.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(context, mBtnCaptcha, 30000, 1000);
                        mCountDownTimerUtils.start();
                    }
                } else {
                    Log.i(TAG, "apiPutCaptcha :: onResponse " + response.message());
                    final Toast toast = Toast.makeText(context,
                            R.string.mi_toast_request_captcha_error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                // Runs for every HTTP response, success or error, after any countdown has started.
                mBtnCaptcha.setClickable(true);
                mBtnCaptcha.setText(R.string.mi_button_get_captcha);
            }
            
            @Override
            public void onFailure(Call<PhoneValidateResponse> call, Throwable t) {
                Log.e(TAG, "apiPutCaptcha :: onFailure " + t.getMessage());
                // A transport failure only restores the button and shows no toast.
                mBtnCaptcha.setClickable(true);
                mBtnCaptcha.setText(R.string.mi_button_get_captcha);
            }
        });
    }
    
    /**
     * 下一步
     */
    
    private void apiPostLogin(String phone, String captcha) {
        // The phone number is checked first and the captcha second; the network call happens only
        // when both pass, and each failure shows its own toast.
        if (verifyPhoneNumber(phone)) {
            if (TextUtils.isEmpty(captcha)) {
                final Toast toast = Toast.makeText(this,
                        R.string.mi_toast_captcha_null, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                // The overlay and the disabled button are undone first thing in both callbacks.
                mLayoutLoading.show();
                mBtnRegister.setClickable(false);
                
                Map<String, String> params = new HashMap<String, String>();
                // The device identifier comes from DeviceUtils.getIMEI and is sent with the phone
                // number and captcha.
                params.put("unique_id", DeviceUtils.getIMEI(this));
                params.put("phone", phone);
                params.put("captcha", captcha);
                Logger.i(TAG, "apiPostLogin :: phone = " + phone);
                MiApi.getInstance().phoneAuth(params).enqueue(new Callback<Register>() {
                    @Override
                    public void onResponse(Call<Register> call, Response<Register> response) {
                        // Restoring the UI before any branching means every outcome, including an
                        // empty body, leaves the screen usable.
                        mLayoutLoading.hide();
                        mBtnRegister.setClickable(true);
                        if (response.isSuccessful()) {
                            Register result = response.body();
                            // A null body with a success code does nothing more, so the user stays
                            // on this screen.
                            if (result != null) {
                                // The result is saved first, then the current member is marked
                                // phone-validated and written to preferences, and then the member
                                // is saved from the result.
                                result.doSave();
                                Log.i(TAG, "apiPutValidate :: onResponse " + result);
                                CurrentMember currMember = CurrentMember.mine(context);
                                currMember.phoneValidate = true;
                                CurrentMember.saveMemberToPref(context, currMember);
                                CurrentMember.save(context, result);
                                if (result.register_at != null) {
                                    PrefUtils.putString(context, "user_register_at",
                                            result.register_at);
                                    Log.i(TAG,
                                            "apiPutValidate : register_at :: "
                                                    + result.register_at);
                                }
                                MobclickAgent.onEvent(context, "success_phone_login");
                                Intent intent = new Intent();
                                // Comparing against the literal means a null action does not throw
                                // and falls to the registration branch. "login" goes to
                                // MainActivity and marks both profile steps finished; any other
                                // value goes to NewBaseInfosActivity.
                                if ("login".equals(result.action)) {// 登录
                                    intent.setClass(context, MainActivity.class);
                                    PrefUtils.putBoolean(context,
                                            "finish_base_infos", true);
                                    PrefUtils.putBoolean(context,
                                            "finish_tags_infos", true);
                                    MobclickAgent.onEvent(context,
                                            "on_phone_login_ok");
                                    StatUtil.count(context,
                                            "click_phone_login_success",
                                            "page_auth");
                                } else {// 注册
                                    intent.setClass(context, NewBaseInfosActivity.class);
                                    MobclickAgent.onEvent(context,
                                            "on_phone_auth_ok");
                                    StatUtil.count(context,
                                            "click_phone_register_success",
                                            "page_auth");
                                }
                                // The next screen starts, this one finishes, and GuideActivity is
                                // finished too, so Back does not lead back into the login flow.
                                startActivity(intent);
                                finish();
                                AppUtils.finishActivity(context, GuideActivity.class);
                            }
                        } else {
                            // HTTP 400 is treated as a wrong captcha; any other error code is
                            // turned into a message by MiApi.makeErrorText.
                            if (response.code() == 400) {
                                final Toast toast = Toast.makeText(context,
                                        R.string.mi_toast_captcha_error, Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                                MobclickAgent.onEvent(context, "error_phone_login");
                            } else {
                                MiApi.makeErrorText(context,response);
                                MobclickAgent.onEvent(context, "error_phone_login");
                            }
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<Register> call, Throwable t) {
                        Log.e(TAG, "apiPutValidate :: onFailure " + t.getMessage());
                        mLayoutLoading.hide();
                        mBtnRegister.setClickable(true);
                        // The literal passed here means "request failed".
                        MiApi.makeExceptionText(context,"请求失败",t);
                    }
                });
                // Called right after the request is queued, so it runs before any response.
                AppStateManager.Companion.getInstance().setEnterAppTime();
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so each visible period is recorded.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    // hide soft input
    private void hideSoftInput() {
        // The decor view's window token hides the keyboard no matter which field held focus.
        View v = getWindow().peekDecorView();
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        mPhone.clearFocus();
        mEditCaptcha.clearFocus();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard and clears field focus as the activity is torn down.
        hideSoftInput();
    }
    
}
