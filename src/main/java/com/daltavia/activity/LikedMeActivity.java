package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.BaseActivity;
import com.elvavik.network.MiApi;
import com.daltavia.model.LikedMeMember;
import com.daltavia.model.Moment;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;
import com.daltavia.view.adapter.LikedMeListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 赞了该动态的人
 */
public class LikedMeActivity extends BaseActivity {
    private final ArrayList<LikedMeMember> list = new ArrayList<>();
    private LikedMeListAdapter adapter;
    private XRecyclerView recyclerView;
    private Loading loading;
    private Moment moment;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_list);
        moment = (Moment) getIntent().getSerializableExtra("moment");
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftImg(0).setLeftMainTitleText("赞过的人");
        titleBar.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = findViewById(R.id.loading);
        addEmptyDataView((RelativeLayout) findViewById(R.id.baseLayout), 0);
        adapter = new LikedMeListAdapter(this, list, "page_liked_me");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getLikedMeList(1);
            }

            @Override
            public void onLoadMore() {
                getLikedMeList(page);
            }
        });
        loading.setVisibility(View.VISIBLE);
        getLikedMeList(1);
    }

    @Override
    protected void getDataWithRefresh() {
        getLikedMeList(1);
    }

    private void getLikedMeList(final int requestPage) {
        if (moment == null) {
            loading.setVisibility(View.GONE);
            showEmptyDataView(true, null);
            return;
        }
        MiApi.getInstance().getLikedMeList(moment.moment_id, requestPage).enqueue(new Callback<List<LikedMeMember>>() {
            @Override
            public void onResponse(Call<List<LikedMeMember>> call, Response<List<LikedMeMember>> response) {
                if (!AppUtils.contextExist(LikedMeActivity.this)) {
                    return;
                }
                requestEnd();
                if (response.isSuccessful() && response.body() != null) {
                    if (requestPage == 1) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    page = requestPage + 1;
                    adapter.notifyDataSetChanged();
                } else {
                    MiApi.makeErrorText(LikedMeActivity.this, response);
                }
                showEmptyDataView(list.isEmpty(), null);
            }

            @Override
            public void onFailure(Call<List<LikedMeMember>> call, Throwable t) {
                if (AppUtils.contextExist(LikedMeActivity.this)) {
                    requestEnd();
                    MiApi.makeExceptionText(LikedMeActivity.this, "请求失败", t);
                    showEmptyDataView(list.isEmpty(), MiApi.getExceptionText(LikedMeActivity.this, "请求失败", t));
                }
            }
        });
    }

    private void requestEnd() {
        loading.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }
}
