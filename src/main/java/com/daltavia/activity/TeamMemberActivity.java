/*
 * Lists a team's members page by page and routes taps: the manage button opens a management
 * dialog, and any other tap opens the member's detail page. The Team comes from the intent, and
 * without it the screen closes at once. getTeamMembers feeds the shared list that the adapter
 * draws. The page field tracks the next page to ask for, so pull-to-refresh restarts at page 1
 * while load-more continues from page. requestEnd hides every loading indicator after each reply,
 * whether it succeeded or not.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.TeamMemberManageDialog;
import com.daltavia.view.adapter.TeamMemberListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamMemberBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 群成员列表，群主和管理员可管理成员
 */
public class TeamMemberActivity extends Activity {
    private ActivityTeamMemberBinding self;
    private Team team;
    /**
     * Backing list shared with the adapter. It changes only in getTeamMembers, and each change
     * there is followed by notifyDataSetChanged.
     */
    private final List<TeamMembers> list = new ArrayList<>();
    private TeamMemberListAdapter adapter;
    /**
     * Next page to request. It advances only after a successful reply, so a failed load-more asks
     * for the same page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_team_member);
        team = (Team) getIntent().getSerializableExtra("team");
        if (team == null) {
            finish();
            return;
        }
        // The count in the title comes from the Team passed in, not from the loaded list.
        ScreenBars.titleBar(this, "群成员(" + team.total_count + ")");

        adapter = new TeamMemberListAdapter(this, team, list, new TeamMemberListAdapter.OnItemClickListener<TeamMembers>() {
            @Override
            public void onClick(View view, int position, TeamMembers teamMember) {
                // Rows without a member are ignored, since both actions need the member id.
                if (teamMember.member == null) {
                    return;
                }
                if (view.getId() == R.id.manageButton) {
                    // The only action handled from the dialog is giving a gift: when its args are
                    // a V2Member, the gift flow opens that member's detail page instead.
                    TeamMemberManageDialog dialog = new TeamMemberManageDialog(TeamMemberActivity.this, team, new ButtonCallBack() {
                        @Override
                        public void onButton(ActionType type, Object data, Object args, int position) {
                            // 送礼在成员详情页进行
                            if (type == ActionType.GIVE_GIFT && args instanceof V2Member) {
                                CommonUtils.gotoMemberDetail(TeamMemberActivity.this, ((V2Member) args).id, "page_team_member");
                            }
                        }
                    });
                    dialog.show();
                    // The tapped member's id and this page's tag reach the dialog through setData
                    // after it is shown.
                    dialog.setData(teamMember.member.id, "page_team_member");
                } else {
                    CommonUtils.gotoMemberDetail(TeamMemberActivity.this, teamMember.member.id, "page_team_member");
                }
            }
        });
        self.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        self.recyclerView.setAdapter(adapter);
        self.xRefreshView.setPullRefreshEnable(true);
        self.xRefreshView.setPullLoadEnable(true);
        self.xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                getTeamMembers(1);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getTeamMembers(page);
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
        // The first load shows the full-screen loading view and asks for page 1.
        self.loading.show();
        getTeamMembers(1);
    }

    private void getTeamMembers(final int requestPage) {
        MiApi.getInstance().getTeamMembers("" + team.id, requestPage).enqueue(new Callback<List<TeamMembers>>() {
            @Override
            public void onResponse(Call<List<TeamMembers>> call, Response<List<TeamMembers>> response) {
                if (!AppUtils.contextExist(TeamMemberActivity.this)) {
                    return;
                }
                requestEnd();
                if (response.isSuccessful() && response.body() != null) {
                    // Page 1 replaces the list and any later page appends to it. After page 1
                    // succeeds, page becomes 2; a load-more then asks for 2 and moves page to 3.
                    if (requestPage == 1) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    page = requestPage + 1;
                    adapter.notifyDataSetChanged();
                } else {
                    MiApi.makeErrorText(TeamMemberActivity.this, response);
                }
                // The empty view follows the list after every reply, so a failed refresh keeps
                // showing the earlier rows rather than the empty view.
                self.emptyData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<TeamMembers>> call, Throwable t) {
                if (AppUtils.contextExist(TeamMemberActivity.this)) {
                    requestEnd();
                    MiApi.makeExceptionText(TeamMemberActivity.this, "请求失败", t);
                    self.emptyData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void requestEnd() {
        self.loading.hide();
        self.xRefreshView.stopRefresh();
        self.xRefreshView.stopLoadMore();
    }
}
