/*
 * Shows a list of agreement paragraphs fetched from the server, with a back button in the
 * navigation bar. onCreate binds the views, starts the asynchronous request, then sets the title
 * and click listener. The Retrofit callback hides the loading bar and, on a successful non-null
 * body, installs an AgreementsAdapter that renders each string as one row. Analytics pause and
 * resume calls bracket the activity's visible lifetime.
 */
package com.elvavik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.view.Loading;

import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgreementActivity extends BaseActivity
        implements View.OnClickListener {
    private ImageButton mBtnBack;
    private TextView mNaviTitle;
    private ListView mContent;
    private Loading mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before apiGetAgreements, because the request immediately calls
        // mLoading.show() and the callbacks use mContent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_agreement);

        StatusBarUtils.initActivityStatusBarColor(this);

        initView();

        apiGetAgreements();

        initData();
        initListener();
    }

    /**
     * The base class calls this from its empty-data view; this screen adds no such view, so the
     * body stays empty.
     */
    @Override
    protected void getDataWithRefresh() {

    }

    private void initView() {
        mBtnBack = findViewById(R.id.mi_navi_left_img);
        mBtnBack.setVisibility(View.VISIBLE);
        mNaviTitle = findViewById(R.id.mi_navi_title);
        mContent = findViewById(R.id.mi_agreement_content);
        mLoading = findViewById(R.id.mi_loading_bar);
    }

    private void apiGetAgreements() {
        mLoading.show();
        // The request is enqueued, so the callbacks run later on the main thread, after initData
        // and initListener have finished.
        MiApi.getInstance().getAgreements().enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(retrofit2.Call<List<String>> call, Response<List<String>> response) {
                mLoading.hide();
                if (response.isSuccessful()) {
                    List<String> list = response.body();
                    // A successful response with a null body leaves the list without an adapter,
                    // so nothing is shown and no error text appears.
                    if (list != null) {
                        mContent.setAdapter(new AgreementsAdapter(list));
                    }
                } else {
                    // Non-2xx responses are reported through MiApi's error text instead of filling
                    // the list.
                    MiApi.makeErrorText(AgreementActivity.this, response);
                }
            }

            @Override
            public void onFailure(final retrofit2.Call<List<String>> call, final Throwable t) {
                // On a transport failure the loading bar is hidden after the message is shown, so
                // it never stays visible.
                MiApi.makeExceptionText(AgreementActivity.this, "请求失败：", t);
                mLoading.hide();
            }
        });
    }

    private void initData() {
        mNaviTitle.setText(R.string.mi_navbar_title_agreement);
    }

    private void initListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int viewId = view.getId();
        if (viewId == R.id.mi_navi_left_img) finish();
    }

    private class AgreementsAdapter extends BaseAdapter {
        private List<String> list;

        AgreementsAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the adapter does not rely on stable ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row is inflated only when the list has no recycled view; its ViewHolder is
            // stored as the tag so later reuse skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AgreementActivity.this).inflate(R.layout.mi_item_agreement, parent, false);
                holder.mText = convertView.findViewById(R.id.mi_item_tv_agreement);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Four leading spaces indent each paragraph, so "Terms" is displayed as "    Terms".
            holder.mText.setText("    " + list.get(position));
            return convertView;
        }
    }

    private class ViewHolder {
        TextView mText;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics SDK can measure the time this screen
        // is in the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
