/*
 * Shows a guide screen whose text comes from the server. onCreate sets up the toolbar and the text
 * container, then apiGetGuide fetches an array of lines and updateData appends one TextLineItem
 * view per line. A failed request is only logged and a non-success response is ignored, so in both
 * cases the area stays empty.
 */
package com.elvavik;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.view.TextLineItem;
import com.umeng.analytics.MobclickAgent;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideActivity extends Activity {
    private static final String TAG = GuideActivity.class.getSimpleName();

    private ImageButton naviLeftButton;
    private TextView naviTitle;
    private LinearLayout textArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_guide);
        StatusBarUtils.initActivityStatusBarColor(this);
        // textArea must be bound before the request starts, because the callback appends into it.
        initView();
        apiGetGuide();
    }

    private void apiGetGuide() {
        MiApi.getInstance().guide().enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                if (response.isSuccessful()) {
                    updateData(response.body());
                }
            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                Logger.i(TAG, "onFailure :: " + t);
            }
        });
    }

    /**
     * Adds rows in array order and never clears the container, so each call appends to whatever is
     * already shown.
     */
    private void updateData(String[] lines) {
        for (String line : lines) {
            textArea.addView(new TextLineItem(this, line));
        }
    }

    private void initView() {
        textArea = findViewById(R.id.mi_text_area);
        initNavi();
    }

    private void initNavi() {
        naviTitle = findViewById(com.gxmilian.ddhl.R.id.mi_navi_title);
        naviLeftButton = findViewById(com.gxmilian.ddhl.R.id.mi_navi_left_img);
        // The back button is made visible here, and tapping it simply finishes the activity.
        naviLeftButton.setVisibility(View.VISIBLE);
        naviTitle.setText(getString(R.string.mi_navi_guide));
        naviLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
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
}
