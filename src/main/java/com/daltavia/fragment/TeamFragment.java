/*
 * Builds the groups tab from two sections held in one list: the member's own teams, then
 * recommended teams. refreshData asks for both at once. The own-teams reply only replaces its
 * section, while the recommended reply also ends loading and decides the empty view from both
 * sections. Unread counts live in a map restored from preferences and shared with the adapter, so
 * refreshTeamUnreadCount only has to update the map and redraw.
 */
package com.daltavia.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.Team;
import com.daltavia.model.TeamType;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.TeamAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentTeamBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Groups tab of the conversations page: the teams I joined, with their unread counts, above the
 * recommended teams, which load page by page.
 */
public class TeamFragment extends DaltaviaBaseFragment {
    private DaltaviaFragmentTeamBinding self;
    private final TeamType myTeams = new TeamType();
    private final TeamType recommendTeams = new TeamType();
    private final List<TeamType> list = new ArrayList<>();
    /**
     * Maps a team id to its unread count as text. After setup, the adapter holds this same map
     * object.
     */
    private Map<String, String> unreadMap = new HashMap<>();
    private TeamAdapter adapter;
    /**
     * Next recommended page to request. It advances only after a successful reply.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs once. Later calls return the root view built the first time, which keeps the
        // loaded lists.
        if (self == null) {
            self = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_team, container, false);
            myTeams.isMyTeam = true;
            // The section order is fixed: own teams first, then recommended teams.
            list.add(myTeams);
            list.add(recommendTeams);
            Map<String, String> saved = new Gson().fromJson(PrefUtils.getString(context, "TeamsUnread", ""),
                    new TypeToken<HashMap<String, String>>() {}.getType());
            // When the stored JSON yields no map, the empty map from the field initializer stays.
            if (saved != null) {
                unreadMap = saved;
            }
            adapter = new TeamAdapter(context, list, unreadMap);
            addEmptyDataView((RelativeLayout) self.getRoot(), 0);
            self.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            self.recyclerView.setAdapter(adapter);
            self.recyclerView.setPullRefreshEnabled(true);
            self.recyclerView.setLoadingMoreEnabled(true);
            self.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }

                @Override
                public void onLoadMore() {
                    // Load-more fetches only recommended teams. Own teams come in one request
                    // without paging.
                    getRecommendTeams(page);
                }
            });
            self.progressBar.show();
            refreshData();
        }
        return self.getRoot();
    }

    @Override
    protected void getDataWithRefresh() {
        refreshData();
    }

    public DaltaviaFragmentTeamBinding getSelf() {
        return self;
    }

    public void refreshData() {
        MiApi.getInstance().getMyTeams(currentMember.id).enqueue(new Callback<List<Team>>() {
            @Override
            public void onResponse(Call<List<Team>> call, Response<List<Team>> response) {
                // A failed own-teams request is silent and leaves the previous section in place.
                if (AppUtils.contextExist(context) && response.isSuccessful() && response.body() != null) {
                    myTeams.teamList.clear();
                    myTeams.teamList.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<Team>> call, Throwable t) {
            }
        });
        getRecommendTeams(1);
    }

    private void getRecommendTeams(final int page) {
        MiApi.getInstance().getTeamRecommend(currentMember.id, page).enqueue(new Callback<List<Team>>() {
            @Override
            public void onResponse(Call<List<Team>> call, Response<List<Team>> response) {
                if (!AppUtils.contextExist(context) || self == null) {
                    return;
                }
                endLoading();
                String info = null;
                if (response.isSuccessful() && response.body() != null) {
                    // Page 1 replaces the recommended section and later pages append to it. After
                    // page 1 succeeds, the field becomes 2, so the next load-more asks for page 2.
                    // The parameter shadows the field, which is why the field is written as
                    // TeamFragment.this.page.
                    if (page == 1) {
                        recommendTeams.teamList.clear();
                    }
                    recommendTeams.teamList.addAll(response.body());
                    TeamFragment.this.page = page + 1;
                    adapter.notifyDataSetChanged();
                } else {
                    MiApi.makeErrorText(context, response);
                    info = "请求失败";
                }
                // The empty view shows only when both sections are empty. info carries the failure
                // text when there was a failure.
                showEmptyDataView(myTeams.teamList.isEmpty() && recommendTeams.teamList.isEmpty(), info);
            }

            @Override
            public void onFailure(Call<List<Team>> call, Throwable t) {
                if (AppUtils.contextExist(context) && self != null) {
                    endLoading();
                    // A network failure passes the formatted exception text as the empty view's
                    // info.
                    showEmptyDataView(myTeams.teamList.isEmpty() && recommendTeams.teamList.isEmpty(),
                            MiApi.getExceptionText(context, "请求失败", t));
                }
            }
        });
    }

    /**
     * Stops every loading indicator, since a reply may answer a pull refresh, a load-more or the
     * first load.
     */
    private void endLoading() {
        self.progressBar.hide();
        self.recyclerView.refreshComplete();
        self.recyclerView.loadMoreComplete();
    }

    public void refreshTeamUnreadCount(String tid, int unreadCount) {
        // The count is stored as text in the shared map, and then the list redraws with it.
        unreadMap.put(tid, String.valueOf(unreadCount));
        adapter.notifyDataSetChanged();
    }
}
