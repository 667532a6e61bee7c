/*
 * Shows a paged three-column grid of Cupid entries loaded from the server for the current member,
 * with pull-to-refresh and load-more. onCreateView builds the layout once and starts the first
 * load with the loading indicator. Pull-to-refresh, load-more, getDataWithRefresh and refreshData
 * all go through apiGetMatchmakerList. That method allows only one request at a time through the
 * requestEnd flag, and it moves the shared page counter forward only after a successful response.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.CupidActivity;
import com.daltavia.model.Cupid;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;
import com.daltavia.view.adapter.CupidListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchmakerFragment extends DaltaviaBaseFragment {

    /**
     * The root view is cached across onCreateView calls, so the layout and the loaded items are
     * reused instead of being inflated and fetched again.
     */
    private View view;

    private CupidListAdapter cupidListAdapter;
    private List<Cupid> list;
    private XRecyclerView recyclerView;
    private RelativeLayout fBaseLayout;
    private Loading loading;
    private Context context;
    /**
     * Holds the next page to request. It is set to the requested page when a call starts and to
     * that page plus one after a success, so after page 1 loads it becomes 2.
     */
    private int page = 1;
    /**
     * False while a request is outstanding. Both callbacks set it back to true.
     */
    private boolean requestEnd = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Only the first call builds the view and fetches page 1 with the loading indicator. Later
        // calls only record the page view.
        if(view == null ) {
            view = inflater.inflate(R.layout.daltavia_fragment_cupids, null);
            initView(view);
            apiGetMatchmakerList(1, true);
        }
        StatUtil.viewPage(context, "page_cupid_list");
        return view;
    }
    @Override
    protected void getDataWithRefresh() {
        apiGetMatchmakerList(1, false);
    }

    @Override
    public View getView() {
        return view;
    }

    private void initView(View view){
        this.context = getActivity();
        fBaseLayout = view.findViewById(R.id.fBaseLayout);
        loading = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recyclerView);
        addEmptyDataView(fBaseLayout, 0);
        // The adapter holds this same list instance, so the callbacks clear it and append to it in
        // place rather than replacing it.
        list = new ArrayList<>();
        cupidListAdapter = new CupidListAdapter(list, context);
        cupidListAdapter.setListener(new CupidListAdapter.ClickListener() {
            @Override
            public void clickAvatar(Cupid cupid) {
                // 红娘列表页点击单个红娘
                StatUtil.count(context, "click_cupid_avatar", "page_cupid_list");
                CupidActivity.showDetailPage(getActivity(), cupid.cupid_id, null);
            }
        });

        // Uses three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                apiGetMatchmakerList(1, false);
            }

            @Override
            public void onLoadMore() {
                // Requests the page stored in the field, which the last successful response set to
                // one past itself.
                apiGetMatchmakerList(page, false);
            }
        });
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setAdapter(cupidListAdapter);


    }


    /**
     * Page 1 replaces the list contents and any other page appends to them. isHud decides whether
     * the loading view is shown.
     */
    private void apiGetMatchmakerList(final int page, boolean isHud){
        // While another call is pending, this call is dropped rather than queued, so a refresh
        // during a load-more does nothing.
        if (!requestEnd) {
            return;
        }
        // Set before the response arrives. If the request fails it keeps this value, so the next
        // load-more asks for the same page again.
        this.page = page;
        requestEnd = false;
        if (isHud) {
            loading.show();
        }
        MiApi.getInstance().getMatchMakerList(currentMember.id, page).enqueue(new Callback<List<Cupid>>() {
            @Override
            public void onResponse(Call<List<Cupid>> call, Response<List<Cupid>> response) {
                // The flag and the refresh and load-more indicators are reset before the context
                // check, so the list widget is finished even when the host is gone.
                requestEnd = true;
                loading.hide();
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
                if (!AppUtils.contextExist(context)){
                    return;
                }
                String errorText = null;
                if (response.isSuccessful()) {
                    if (page == 1) {
                        list.clear();
                    }
                    List<Cupid> cupids = response.body();
                    if (cupids != null) {
                        list.addAll(cupids);
                    }
                    cupidListAdapter.notifyDataSetChanged();
                    // Uses the page parameter captured for this call rather than the field, which
                    // may have changed since the call started.
                    MatchmakerFragment.this.page = page + 1;
                } else {
                    MiApi.makeText(context, response);
                    errorText = "请求失败";
                }
                // Reports whether the list ended up empty, with errorText left null after a
                // success.
                showEmptyDataView(list.size() == 0, errorText);


            }

            @Override
            public void onFailure(Call<List<Cupid>> call, Throwable t) {
                requestEnd = true;
                loading.hide();
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
                if (!AppUtils.contextExist(context)){
                    return;
                }
                // On a transport failure the error text is shown in a long toast and also passed
                // to the empty-state view.
                String errorText = MiApi.getExceptionText(context, "请求失败", t);
                Toast toast = Toast.makeText(context, errorText, Toast.LENGTH_LONG);
                toast.show();
                VdsAgent.showToast(toast);
                showEmptyDataView(list.size() == 0, errorText);
            }
        });
    }


    public void refreshData() {
        apiGetMatchmakerList(1, false);
    }

}
