/*
 * Lists blocked members through ListScreenActivity's load with a page-number Paged list, and
 * receives row taps from the adapter. A detail tap opens the member page and a report tap opens
 * the report dialog. A cancel tap asks the server to unblock the member, then removes that row and
 * shows the empty view once no rows are left. The loading view is shown for the whole cancel
 * request.
 */
package com.daltavia.activity;

import android.os.Bundle;
import android.view.View;

import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.model.ApiResult;
import com.daltavia.model.BlackMember;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;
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
public class BlackListActivity extends ListScreenActivity implements BlackListAdapter.ClickBlackMemberListerer {
    private final ArrayList<BlackMember> list = new ArrayList<>();
    private BlackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.daltavia_activity_list, "黑名单");
        adapter = new BlackListAdapter(this, list, this);
        // false selects paging by page number; the Paged list fills list, which the adapter also
        // shows.
        load(new Paged<BlackMember>(list, false, adapter) {
            @Override
            Call<List<BlackMember>> request(int page) {
                return MiApi.getInstance().getBlackList(page);
            }
        });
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
                // The reply can arrive after the screen closed; then no view is touched.
                if (!AppUtils.contextExist(BlackListActivity.this)) {
                    return;
                }
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // The list may have changed while the request ran, so the row is removed only
                    // when the position is still in range and still holds this same member object;
                    // for example, if an earlier removal shifted rows, position 3 may now hold
                    // someone else and is left alone.
                    if (position < list.size() && list.get(position).getTarget() == member) {
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after every successful unblock, removed row or not, so the empty view
                    // matches the current list.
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
