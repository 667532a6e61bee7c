package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.BaseActivity;
import com.elvavik.network.MiApi;
import com.daltavia.model.LikedMeMember;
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
 * 最近访客
 */
public class VisitorRecordActivity extends BaseActivity {
    private final ArrayList<LikedMeMember> list = new ArrayList<>();
    private LikedMeListAdapter adapter;
    private XRecyclerView recyclerView;
    private Loading loading;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_list);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftImg(0).setLeftMainTitleText("最近访客");
        titleBar.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = findViewById(R.id.loading);
        addEmptyDataView((RelativeLayout) findViewById(R.id.baseLayout), 0);
        adapter = new LikedMeListAdapter(this, list, "page_visitor_record");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getVisitorRecord(1);
            }

            @Override
            public void onLoadMore() {
                getVisitorRecord(page);
            }
        });
        loading.setVisibility(View.VISIBLE);
        getVisitorRecord(1);
    }

    @Override
    protected void getDataWithRefresh() {
        getVisitorRecord(1);
    }

    private void getVisitorRecord(final int requestPage) {
        MiApi.getInstance().getVisitorRecord(requestPage).enqueue(new Callback<List<LikedMeMember>>() {
            @Override
            public void onResponse(Call<List<LikedMeMember>> call, Response<List<LikedMeMember>> response) {
                if (!AppUtils.contextExist(VisitorRecordActivity.this)) {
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
                    MiApi.makeErrorText(VisitorRecordActivity.this, response);
                }
                showEmptyDataView(list.isEmpty(), null);
            }

            @Override
            public void onFailure(Call<List<LikedMeMember>> call, Throwable t) {
                if (AppUtils.contextExist(VisitorRecordActivity.this)) {
                    requestEnd();
                    MiApi.makeExceptionText(VisitorRecordActivity.this, "请求失败", t);
                    showEmptyDataView(list.isEmpty(), MiApi.getExceptionText(VisitorRecordActivity.this, "请求失败", t));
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
