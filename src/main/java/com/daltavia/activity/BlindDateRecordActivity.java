package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.LikedMeMember;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.BlindDateRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityRosesBillBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records of video blind dates, paged by the id of the last record shown.
 */
public class BlindDateRecordActivity extends Activity {

    private ActivityRosesBillBinding self;
    private final ArrayList<LikedMeMember> list = new ArrayList<>();
    private BlindDateRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_roses_bill);
        self.navi.daltaviaNaviTitle.setText("相亲记录");
        self.navi.daltaviaNaviLeftImg.setVisibility(View.VISIBLE);
        self.navi.daltaviaNaviLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new BlindDateRecordAdapter(this, list, "page_blind_date_record");
        self.recycler.setLayoutManager(new LinearLayoutManager(this));
        self.recycler.setAdapter(adapter);
        self.swip.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(0);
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
                loadData(list.isEmpty() ? 0 : list.get(list.size() - 1).getId());
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
        StatUtil.viewPage(this, "page_blind_date_record");
        loadData(0);
    }

    private void loadData(final int lastId) {
        self.load.show();
        MiApi.getInstance().getBlindDateRecord(lastId).enqueue(new Callback<List<LikedMeMember>>() {
            @Override
            public void onResponse(Call<List<LikedMeMember>> call, Response<List<LikedMeMember>> response) {
                if (!AppUtils.contextExist(BlindDateRecordActivity.this)) {
                    return;
                }
                loaded();
                if (response.isSuccessful() && response.body() != null) {
                    if (lastId == 0) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    adapter.notifyDataSetChanged();
                    self.txtNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    MiApi.makeText(BlindDateRecordActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<List<LikedMeMember>> call, Throwable t) {
                if (AppUtils.contextExist(BlindDateRecordActivity.this)) {
                    loaded();
                    self.txtNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    MiApi.makeExceptionText(BlindDateRecordActivity.this, "请求失败", t);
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
