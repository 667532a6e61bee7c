/*
 * Lets the member request a captcha for the entered phone and then submit phone and captcha for
 * validation. Both buttons send requests with the stored member's token and id and pass the answer
 * to ResultCallback. Only the submit path, when the answer's msg is "success", sets phoneValidate
 * on the stored member, saves it and closes the screen.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.response.PhoneValidateResponse;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone authentication with an SMS code; a validated phone is saved on the member.
 */
public class PhoneAuthActivity extends Activity {

    private EditText phoneEdit;
    private EditText captchaEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_phone_auth);
        ScreenBars.naviBar(this, "手机认证");
        phoneEdit = findViewById(R.id.phoneEdit);
        captchaEdit = findViewById(R.id.captchaEdit);
        String validatedPhone = getIntent().getStringExtra("validated_phone");
        // A non-empty validated_phone extra pre-fills the phone field, which can still be edited
        // before sending.
        if (!TextUtils.isEmpty(validatedPhone)) {
            phoneEdit.setText(validatedPhone);
        }
        ((TextView) findViewById(R.id.captchaButton)).setText("获取验证码");
        findViewById(R.id.captchaButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentMember me = CurrentMember.mine(PhoneAuthActivity.this);
                // Sends the trimmed phone as typed; the false flag means this answer is only
                // toasted and never saved.
                MiApi.getInstance().phoneCaptchaV2(me.token, me.id, phone()).enqueue(new ResultCallback(false));
            }
        });
        ((TextView) findViewById(R.id.submitButton)).setText("认证");
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentMember me = CurrentMember.mine(PhoneAuthActivity.this);
                // Member token, trimmed phone and trimmed captcha go into the form, while the
                // member id is passed as its own argument.
                Map<String, String> params = new HashMap<>();
                params.put("token", me.token);
                params.put("phone", phone());
                params.put("captcha", captchaEdit.getText().toString().trim());
                MiApi.getInstance().phoneValidate(me.id, params).enqueue(new ResultCallback(true));
            }
        });
        StatUtil.viewPage(this, "page_phone_auth");
    }

    /**
     * Read at click time, so later edits are used; surrounding spaces are removed.
     */
    private String phone() {
        return phoneEdit.getText().toString().trim();
    }

    /**
     * Toasts the server's answer; a successful validation marks the member's phone as validated.
     */
    private class ResultCallback implements Callback<PhoneValidateResponse> {
        /**
         * True only for the submit request; it lets a success answer save the validated phone.
         */
        private final boolean validate;

        ResultCallback(boolean validate) {
            this.validate = validate;
        }

        @Override
        public void onResponse(Call<PhoneValidateResponse> call, Response<PhoneValidateResponse> response) {
            // Answers that arrive after the screen is gone are ignored.
            if (!AppUtils.contextExist(PhoneAuthActivity.this)) {
                return;
            }
            if (!response.isSuccessful() || response.body() == null) {
                MiApi.makeText(PhoneAuthActivity.this, response);
                return;
            }
            // Every successful answer toasts its result text, whether it was for the captcha or
            // the validation.
            Toast.makeText(PhoneAuthActivity.this, response.body().result, Toast.LENGTH_SHORT).show();
            // Success is read from msg, not from the HTTP status; for example, a 200 answer with
            // msg "fail" only toasts.
            if (validate && "success".equals(response.body().msg)) {
                CurrentMember me = CurrentMember.mine(PhoneAuthActivity.this);
                me.phoneValidate = true;
                // The updated member is saved before finish(), so the flag is stored even though
                // the screen closes.
                CurrentMember.saveMemberToPref(PhoneAuthActivity.this, me);
                finish();
            }
        }

        @Override
        public void onFailure(Call<PhoneValidateResponse> call, Throwable t) {
            if (AppUtils.contextExist(PhoneAuthActivity.this)) {
                MiApi.makeExceptionText(PhoneAuthActivity.this, "请求失败", t);
            }
        }
    }
}
