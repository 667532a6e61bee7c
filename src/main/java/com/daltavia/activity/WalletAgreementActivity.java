/*
 * Loads the wallet agreement as a list of text lines and adds one TextLineItem per line into the
 * content layout. A spinner is shown for the request; on a failed or empty response a "no data"
 * text appears, and tapping it runs the same request again. The request starts from onCreate,
 * after initView has found the views it uses.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.TextLineItem;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.view.Loading;

import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletAgreementActivity extends Activity {

    /**
     * Set to this activity in initView; onCreate passes it to StatUtil after initView has run.
     */
    private Context context;

    private RelativeLayout nav;
    private ImageButton mBtnBack;
    private TextView mTextTitle;
    private TextView txtRight;
    private LinearLayout layout;

    private Loading progressBar;
    private TextView nullDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_agreement);
        initView();
        getAgreement();
        StatUtil.viewPage(context, "page_withdraw_agreement");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView(){
        context = this;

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
        mTextTitle.setText("伊对钱包协议");

        layout = findViewById(R.id.layout_content);
        nullDataText = findViewById(R.id.null_data_text);
        progressBar = findViewById(com.gxmilian.ddhl.R.id.progressBar);

        // Tapping the empty-state text retries the request; getAgreement hides it again while
        // loading.
        nullDataText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                getAgreement();
            }
        });
    }

    /**
     * Hides the empty-state text before each request, so only the latest result decides whether it
     * shows.
     */
    private void getAgreement(){
        setLoadingViewStatus(true);
        nullDataText.setVisibility(View.GONE);
        MiApi.getInstance().getWalletAgreement().enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                setLoadingViewStatus(false);
                // A successful response with a null body is treated like a failure and shows the
                // empty-state text.
                if(response.isSuccessful() && response.body() != null){
                    List<String> list = response.body();
                    updateData(list);
                }else {
                    nullDataText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                setLoadingViewStatus(false);
                nullDataText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Appends one TextLineItem per line in list order, without removing views already in the
     * layout; an empty list adds nothing and leaves the empty-state text hidden.
     */
    private void updateData(List<String> lines){
        for (String str : lines) {
            layout.addView(new TextLineItem(this, str));
        }
    }

    /**
     * Shows or hides the Loading view; getAgreement shows it before the call and hides it in both
     * callbacks.
     */
    private void setLoadingViewStatus(boolean isShow){
        if(isShow){
            progressBar.show();
        }else{
            progressBar.hide();
        }
    }
}
