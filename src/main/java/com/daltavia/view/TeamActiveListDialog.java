/*
 * Shows a dialog with a team's active members, loaded page by page from the server into a list
 * that supports pull-to-refresh and load-more. onCreate inflates the layout, sizes the dialog and
 * calls init, which wires the adapter, the refresh listener and the close button, then loads the
 * first page. getTeamActiveMember is the single loader and reads the shared page counter: page 1
 * replaces the list, later pages append, and a failed or empty later page moves the counter back.
 * Tapping a member passes its id to the listener and closes the dialog.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.TeamActiveMoreMemberAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewTeamActiveListBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamActiveListDialog extends AlertDialog {

    private DaltaviaViewTeamActiveListBinding binding;

    private Team team;

    private String videoRoomId;

    private LiveVideoClickListener liveVideoClickListener;

    /**
     * Shared by the refresh callback, the load-more callback and the loader, which all read or
     * change it.
     */
    private int page = 1;

    /**
     * The same list object is passed to the adapter, and notifyDataSetChanged is called after each
     * change to it.
     */
    private List<TeamMembers> list;

    private TeamActiveMoreMemberAdapter adapter;

    /**
     * Leaves team null, so getTeamActiveMember sends no request and the list stays empty.
     */
    protected TeamActiveListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor sets team and the listener, so only a dialog built with it loads
     * members and reacts to taps.
     */
    protected TeamActiveListDialog(@NonNull Context context, Team team, String videoRoomId, LiveVideoClickListener liveVideoClickListener) {
        super(context);
        this.team = team;
        this.videoRoomId = videoRoomId;
        this.liveVideoClickListener = liveVideoClickListener;
    }

    protected TeamActiveListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before init runs, because init reaches every view through it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_team_active_list, null, false);
        setContentView(binding.getRoot());
        AppUtils.setDialogTheme(this, 0.8, 0.7);
        init();
    }

    private void init() {
        // 初始化成员列表信息
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        adapter = new TeamActiveMoreMemberAdapter(getContext(), list);
        adapter.setListener(new TeamActiveMoreMemberAdapter.clickListener() {
            @Override
            public void click(String targetId) {
                // A null listener or an empty id is ignored and the dialog stays open; it closes
                // only after the id has been passed on.
                if (liveVideoClickListener != null && !TextUtils.isEmpty(targetId)) {
                    liveVideoClickListener.onClickShowDetailDialog(targetId);
                    dismiss();
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        // 下拉刷新上拉加载
        binding.xrefreshView.setPullLoadEnable(true);
        binding.xrefreshView.setPullRefreshEnable(true);
        binding.xrefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response clear the old entries instead of appending to
                // them.
                page = 1;
                getTeamActiveMember();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is raised before the request and lowered again when that request
                // fails or returns nothing. The next pull then asks for the same page once more.
                page += 1;
                getTeamActiveMember();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        // 点击关闭弹窗
        binding.layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // First load, with page still at its initial value of 1.
        getTeamActiveMember();
    }

    // 获取活跃成员数据
    private void getTeamActiveMember() {
        // With no team, nothing is requested and page keeps whatever value the caller set.
        if (team != null) {
            MiApi.getInstance().getTeamActivityMember(team.id, page).enqueue(new Callback<List<TeamMembers>>() {
                @Override
                public void onResponse(Call<List<TeamMembers>> call, Response<List<TeamMembers>> response) {
                    if (response.isSuccessful()) {
                        List<TeamMembers> teamMembersList = response.body();
                        if (teamMembersList != null && teamMembersList.size() > 0) {
                            // For example, after a refresh page is 1, so old rows are cleared
                            // before the new ones are added; on page 3 the rows are appended after
                            // pages 1 and 2.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(teamMembersList);
                            adapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            page -= 1;
                        }
                    } else {
                        MiApi.makeErrorText(getContext(), response);
                        if (page > 1) {
                            page -= 1;
                        }
                    }
                    // Both indicators are stopped on every outcome, because either gesture can
                    // have started this request.
                    binding.xrefreshView.stopLoadMore();
                    binding.xrefreshView.stopRefresh();
                }

                @Override
                public void onFailure(Call<List<TeamMembers>> call, Throwable t) {
                    // A network failure is reported here; an error status from the server is
                    // reported in onResponse instead.
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                    if (page > 1) {
                        page -= 1;
                    }
                    binding.xrefreshView.stopLoadMore();
                    binding.xrefreshView.stopRefresh();
                }
            });
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Logs a page view each time the dialog starts, not only the first time.
        StatUtil.viewPage(getContext(), "page_team_active_member");
    }
}
