package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.LiveStatus;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.BlindDateMomentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityRosesBillBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Blind-date rooms that are live now, paged by page number.
 */
public class BlindDateMomentActivity extends Activity {

    private ActivityRosesBillBinding self;
    private final ArrayList<LiveStatus> list = new ArrayList<>();
    private BlindDateMomentAdapter adapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_roses_bill);
        self.navi.daltaviaNaviTitle.setText("相亲瞬间");
        self.navi.daltaviaNaviLeftImg.setVisibility(View.VISIBLE);
        self.navi.daltaviaNaviLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new BlindDateMomentAdapter(this, list);
        self.recycler.setLayoutManager(new LinearLayoutManager(this));
        self.recycler.setAdapter(adapter);
        self.swip.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        self.swip.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(page + 1);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
        StatUtil.viewPage(this, "page_blind_date_moment");
        loadData(1);
    }

    private void loadData(final int page) {
        self.load.show();
        MiApi.getInstance().getBlindDateMoment(page).enqueue(new Callback<List<LiveStatus>>() {
            @Override
            public void onResponse(Call<List<LiveStatus>> call, Response<List<LiveStatus>> response) {
                if (!AppUtils.contextExist(BlindDateMomentActivity.this)) {
                    return;
                }
                loaded();
                if (response.isSuccessful() && response.body() != null) {
                    BlindDateMomentActivity.this.page = page;
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    adapter.notifyDataSetChanged();
                    self.txtNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    MiApi.makeText(BlindDateMomentActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<List<LiveStatus>> call, Throwable t) {
                if (AppUtils.contextExist(BlindDateMomentActivity.this)) {
                    loaded();
                    self.txtNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    MiApi.makeExceptionText(BlindDateMomentActivity.this, "请求失败", t);
                }
            }
        });
    }

    private void loaded() {
        self.load.hide();
        self.swip.setRefreshing(false);
        self.swip.setLoadMore(false);
    }
}
