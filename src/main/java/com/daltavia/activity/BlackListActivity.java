package com.daltavia.activity;

import android.os.Bundle;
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
    private Loading loading;
    private PagedList<BlackMember> blacks;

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
        blacks = new PagedList<BlackMember>(this, list, false, (XRecyclerView) findViewById(R.id.recyclerView), adapter, loading) {
            @Override
            Call<List<BlackMember>> request(int page) {
                return MiApi.getInstance().getBlackList(page);
            }

            @Override
            void shown(String error) {
                showEmptyDataView(list.isEmpty(), error);
            }
        };
        loading.setVisibility(View.VISIBLE);
        blacks.refresh();
    }

    @Override
    protected void getDataWithRefresh() {
        blacks.refresh();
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
