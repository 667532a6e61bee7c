/*
 * Collects a real name, an ID card number and a phone, and sends all three in one certification
 * request. Name and ID card must be non-empty before anything is sent, while the phone may be
 * empty. A passed result toasts and closes the screen; a failed one toasts the server's reason and
 * stays open for another try.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.ZhimaCertifications;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Real-name authentication: name, ID card number and phone are sent for certification.
 */
public class RealNameAuthActivity extends Activity {

    private EditText realNameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_real_name_auth);
        ScreenBars.naviBar(this, "实名认证");
        realNameEdit = findViewById(R.id.realNameEdit);
        idCardEdit = findViewById(R.id.idCardEdit);
        phoneEdit = findViewById(R.id.phoneEdit);
        realNameEdit.setHint("真实姓名");
        idCardEdit.setHint("身份证号");
        phoneEdit.setHint("手机号");
        ((TextView) findViewById(R.id.submitButton)).setText("提交认证");
        findViewById(R.id.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        StatUtil.viewPage(this, "page_real_name_auth");
    }

    private void submit() {
        String name = realNameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty and is refused
        // with a toast.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            Toast.makeText(this, "请填写姓名和身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone is trimmed but not checked, so an empty phone is sent as an empty string.
        MiApi.getInstance().zhimaCertifications(name, idCard, phoneEdit.getText().toString().trim()).enqueue(new Callback<ZhimaCertifications>() {
            @Override
            public void onResponse(Call<ZhimaCertifications> call, Response<ZhimaCertifications> response) {
                if (!AppUtils.contextExist(RealNameAuthActivity.this)) {
                    return;
                }
                ZhimaCertifications result = response.body();
                // An unsuccessful status or an empty body is handed to MiApi.makeText, and the
                // screen stays open.
                if (!response.isSuccessful() || result == null) {
                    MiApi.makeText(RealNameAuthActivity.this, response);
                } else if (result.getPass()) {
                    Toast.makeText(RealNameAuthActivity.this, "认证成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // A failed check shows the server's reason, or a fixed failure text when the
                    // reason is null or empty.
                    Toast.makeText(RealNameAuthActivity.this, TextUtils.isEmpty(result.getReason()) ? "认证失败" : result.getReason(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ZhimaCertifications> call, Throwable t) {
                // Network failures show an exception text only while the screen still exists.
                if (AppUtils.contextExist(RealNameAuthActivity.this)) {
                    MiApi.makeExceptionText(RealNameAuthActivity.this, "认证失败", t);
                }
            }
        });
    }
}
