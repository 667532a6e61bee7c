/*
 * Shows the certified name from the "zhima_Certifications" extra and prefills the account from the
 * "cash_preview" extra, both optional. Save trims the typed account, rejects it when empty, and
 * posts it. While the request runs, the progress bar shows and the save button takes no taps. A
 * reply with a body marks the account saved and closes the screen; any other reply or a failure
 * shows a message and re-enables the button.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.CashPreview;
import com.daltavia.model.RealNameCertification;
import com.daltavia.model.ZhimaCertifications;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityBundlingBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds the Alipay account that withdrawals are paid to, under the certified real name.
 */
public class BundlingActivity extends Activity {

    private ActivityBundlingBinding self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_bundling);
        ScreenBars.naviBar(this, "绑定支付宝");
        ZhimaCertifications certifications = (ZhimaCertifications) getIntent().getSerializableExtra("zhima_Certifications");
        CashPreview cashPreview = (CashPreview) getIntent().getSerializableExtra("cash_preview");
        // Either extra may be missing; the matching field then stays blank.
        if (certifications != null) {
            self.idCardName.setText(certifications.getReal_name());
        }
        if (cashPreview != null && cashPreview.real_name_certification != null) {
            self.alipayId.setText(cashPreview.real_name_certification.alipay_login);
        }
        self.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed here, so input of only spaces counts as empty in save.
                save(self.alipayId.getText().toString().trim());
            }
        });
        StatUtil.viewPage(this, "page_bundling_alipay");
    }

    private void save(String alipayLogin) {
        if (TextUtils.isEmpty(alipayLogin)) {
            Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
            return;
        }
        self.progressBar.show();
        // Blocks a second tap from sending another post until a reply or failure re-enables it.
        self.saveLayout.setClickable(false);
        MiApi.getInstance().postRealNameCertifications(alipayLogin).enqueue(new Callback<RealNameCertification>() {
            @Override
            public void onResponse(Call<RealNameCertification> call, Response<RealNameCertification> response) {
                // The reply can arrive after the screen closed; then no view is touched.
                if (!AppUtils.contextExist(BundlingActivity.this)) {
                    return;
                }
                self.progressBar.hide();
                self.saveLayout.setClickable(true);
                // A successful status with no body counts as a failure and goes to makeText.
                if (response.isSuccessful() && response.body() != null) {
                    self.saveState.setText("已保存");
                    Toast.makeText(BundlingActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // Closing here is the only way a successful save leaves the screen.
                    finish();
                } else {
                    MiApi.makeText(BundlingActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<RealNameCertification> call, Throwable t) {
                if (AppUtils.contextExist(BundlingActivity.this)) {
                    self.progressBar.hide();
                    self.saveLayout.setClickable(true);
                    MiApi.makeExceptionText(BundlingActivity.this, "保存失败", t);
                }
            }
        });
    }
}
