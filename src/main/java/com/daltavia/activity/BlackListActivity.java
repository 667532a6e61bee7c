package com.daltavia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.BaseActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.model.ApiResult;
import com.daltavia.model.BlackMember;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;
import com.daltavia.view.adapter.BlackListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 黑名单：查看、举报、取消拉黑
 */
public class BlackListActivity extends BaseActivity implements BlackListAdapter.ClickBlackMemberListerer {
    private final ArrayList<BlackMember> list = new ArrayList<>();
    private BlackListAdapter adapter;
    private XRecyclerView recyclerView;
    private Loading loading;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_list);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftImg(0).setLeftMainTitleText("黑名单");
        titleBar.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = findViewById(R.id.loading);
        addEmptyDataView((RelativeLayout) findViewById(R.id.baseLayout), 0);
        adapter = new BlackListAdapter(this, list, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getBlackList(1);
            }

            @Override
            public void onLoadMore() {
                getBlackList(page);
            }
        });
        loading.setVisibility(View.VISIBLE);
        getBlackList(1);
    }

    @Override
    protected void getDataWithRefresh() {
        getBlackList(1);
    }

    private void getBlackList(final int requestPage) {
        MiApi.getInstance().getBlackList(requestPage).enqueue(new Callback<List<BlackMember>>() {
            @Override
            public void onResponse(Call<List<BlackMember>> call, Response<List<BlackMember>> response) {
                if (!AppUtils.contextExist(BlackListActivity.this)) {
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
                    MiApi.makeErrorText(BlackListActivity.this, response);
                }
                showEmptyDataView(list.isEmpty(), null);
            }

            @Override
            public void onFailure(Call<List<BlackMember>> call, Throwable t) {
                if (AppUtils.contextExist(BlackListActivity.this)) {
                    requestEnd();
                    MiApi.makeExceptionText(BlackListActivity.this, "请求失败", t);
                    showEmptyDataView(list.isEmpty(), MiApi.getExceptionText(BlackListActivity.this, "请求失败", t));
                }
            }
        });
    }

    private void requestEnd() {
        loading.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void clickDetail(V2Member member, int position) {
        CommonUtils.gotoMemberDetail(this, member.id, "page_black_list");
    }

    @Override
    public void clickReport(V2Member member) {
        new ReportModule(this).showReportDialog(member.id, null, 2, null);
    }

    @Override
    public void clickCancelBlack(final V2Member member, final int position) {
        loading.setVisibility(View.VISIBLE);
        MiApi.getInstance().cancelBlack(member.id).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!AppUtils.contextExist(BlackListActivity.this)) {
                    return;
                }
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (position < list.size() && list.get(position).getTarget() == member) {
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    showEmptyDataView(list.isEmpty(), null);
                } else {
                    MiApi.makeText(BlackListActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (AppUtils.contextExist(BlackListActivity.this)) {
                    loading.setVisibility(View.GONE);
                    MiApi.makeExceptionText(BlackListActivity.this, "请求失败", t);
                }
            }
        });
    }
}
