/*
 * Shows the paged rose consumption record in a RecyclerView inside a SuperSwipeRefreshLayout. The
 * page field holds the last requested page: pull-to-refresh sets it to 1, push-to-load-more
 * increments it, and loadData fetches that page, clearing the shared list only for page 1 before
 * appending and notifying the adapter. The adapter is built on the same list instance, so the
 * changes loadData makes are what the RecyclerView shows. A failed load of a later page is undone
 * by rollBackPage.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Consume;
import com.daltavia.view.adapter.CosumeRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityRosesBillBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoseConsumeActivity extends Activity {
    private String TAG = RoseConsumeActivity.class.getSimpleName();
    private Context context;
    private RelativeLayout nav;
    private TextView txtRight;
    private ImageButton mBtnBack;
    private TextView mTextTitle;
    /**
     * 1-based number of the page last requested; lowered again by rollBackPage after a failed
     * later page.
     */
    private int page = 1;
    /**
     * Created once in initView and handed to the adapter; it is mutated in place, never
     * reassigned, so the adapter keeps seeing updates.
     */
    private List<Consume> list;
    private CosumeRecordAdapter adapter;
    private ActivityRosesBillBinding self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_roses_bill);
        initView();
        // context is assigned inside initView, so this must follow it.
        StatUtil.viewPage(context, "page_rose_consume_record");
        loadData(page);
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

    private void initView() {
        // Assigned first because the colour lookup and the adapter below use it.
        context = this;
        nav = findViewById(R.id.navi);
        nav.setBackgroundColor(ContextCompat.getColor(context, R.color.mi_bg_white_color));
        txtRight = findViewById((R.id.daltavia_navi_right_text));
        txtRight.setVisibility(View.GONE);
        mBtnBack = findViewById(R.id.daltavia_navi_left_img);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mTextTitle = findViewById(R.id.daltavia_navi_title);
        mTextTitle.setText("消费记录");
        list = new ArrayList<>();
        adapter = new CosumeRecordAdapter(context, list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        self.recycler.setLayoutManager(manager);
        self.recycler.setAdapter(adapter);
        // The footer spinner is started at once, so it animates whenever the footer is revealed.
        DaltaviaViewLoadMoreBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_load_more, null, false);
        binding.loading.show();
        self.swip.setFooterView(binding.getRoot());
        self.swip.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter is raised before the request and is rolled back on failure, but
                // not on an empty result. A later push after a failure asks for the same page again.
                page++;
                loadData(page);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        self.swip.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                page = 1;
                loadData(page);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

    }

    /**
     * Undoes an increment only when the failed page is above 1 and still the current page.
     * Example: page 3 fails while page is 3, so page becomes 2 and the next push asks for 3 again;
     * if a refresh has since set page to 1, it is left alone.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    /**
     * The parameter shadows the field; callbacks use this captured value, so a later change to the
     * field does not alter how the response is merged.
     */
    private void loadData(final int page) {
        self.load.show();
        MiApi.getInstance().getRoseConsume(page).enqueue(new Callback<List<Consume>>() {
            @Override
            public void onResponse(Call<List<Consume>> call, Response<List<Consume>> response) {
                // Both swipe indicators are cleared whatever the outcome.
                self.load.hide();
                self.swip.setRefreshing(false);
                self.swip.setLoadMore(false);
                if (response.isSuccessful()) {
                    // Page 1 replaces the list; any later page is appended to it.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    //set data
                    adapter.notifyDataSetChanged();
                    // Checked after merging, so an empty later page keeps the earlier rows and the
                    // empty label stays hidden.
                    self.txtNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    rollBackPage(page);
                    // The unsuccessful response is passed to MiApi.makeText, and the page counter
                    // is restored first.
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<Consume>> call, Throwable t) {
                self.txtNoData.setVisibility(View.VISIBLE);
                rollBackPage(page);
                self.load.hide();
                Logger.i(TAG, t.toString());
                self.swip.setRefreshing(false);
                self.swip.setLoadMore(false);
            }
        });
    }
}
