/*
 * Loads the cupid agreement from the server and shows each returned string as one line item in the
 * wallet agreement layout. The empty-data text also works as a retry button. It appears after a
 * failed or unsuccessful request, and tapping it calls getAgreement again.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.TextLineItem;
import com.daltavia.view.Loading;

import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cupid agreement screen, laid out like the wallet agreement: one line per string from the server.
 */
public class CupidAgreementActivity extends Activity {

    private LinearLayout layout;
    private Loading progressBar;
    private TextView nullDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_agreement);
        ScreenBars.naviBar(this, "丘比特协议");
        layout = findViewById(R.id.layout_content);
        nullDataText = findViewById(R.id.null_data_text);
        progressBar = findViewById(com.gxmilian.ddhl.R.id.progressBar);
        nullDataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAgreement();
            }
        });
        getAgreement();
        StatUtil.viewPage(this, "page_cupid_agreement");
    }

    private void getAgreement() {
        // Each attempt shows the spinner and hides the retry text; both callbacks hide the spinner
        // again whatever the outcome.
        progressBar.show();
        nullDataText.setVisibility(View.GONE);
        MiApi.getInstance().getCupidAgreement().enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                progressBar.hide();
                if (response.isSuccessful() && response.body() != null) {
                    // Old lines are removed first so a retry never shows them twice; an empty list
                    // leaves a blank page with no retry text.
                    layout.removeAllViews();
                    for (String line : response.body()) {
                        layout.addView(new TextLineItem(CupidAgreementActivity.this, line));
                    }
                } else {
                    // A failed status or an empty body brings back the retry text.
                    nullDataText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                progressBar.hide();
                nullDataText.setVisibility(View.VISIBLE);
            }
        });
    }
}
