/*
 * Offers to join a team video room and reports a successful join through a callback. The dialog
 * must be shown first, because init, run from onCreate, loads configuration and the current member
 * that setParams and refreshView rely on. setParams stores the room and team and fetches fresh
 * team info, which fills the member count, the name and a join text whose wording depends on the
 * member's sex. Tapping join calls the join API and checks the first returned team: if it is this
 * team with membership confirmed, it toasts and calls back; otherwise it shows a recommendation
 * dialog with the returned list. The dialog then closes.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.Configuration;
import com.daltavia.model.Team;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemJoinLocationVideoBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加入虚拟直播 Dialog
 */
public class JoinTeamVideoDialog extends AlertDialog {

    /**
     * Only the first constructor sets this, taking a raw-typed callback; with the other
     * constructors it stays null and a successful join only toasts.
     */
    private ApiRequestCallBack<String> callBack;

    private DaltaviaItemJoinLocationVideoBinding self;
    private Team team;
    private List<Team> teamList;
    private CurrentMember currentMember;
    private VideoRoom videoRoom;

    private Configuration configuration;
    /**
     * Created on first use and reused afterwards.
     */
    private TeamRecommendDialog teamRecommendDialog;

    public JoinTeamVideoDialog(@NonNull Context context, ApiRequestCallBack request) {
        super(context);
        callBack = request;
    }

    public JoinTeamVideoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected JoinTeamVideoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_join_location_video, null, false);
        setContentView(self.getRoot());
        AppUtils.setDialogTheme(this, 0.8, 0.27);

        init();
    }

    /**
     * 设置相关参数
     *
     * @param videoRoom
     * @param tempTeam
     */
    public void setParams(VideoRoom videoRoom, Team tempTeam) {
        // If either argument is null, the call is ignored and earlier values are kept.
        if (videoRoom != null && tempTeam != null) {
            this.videoRoom = videoRoom;
            this.team = tempTeam;
            apiGetTeamInfo(tempTeam);

        }
    }

    /**
     * 刷新界面
     *
     * @param team
     */
    public void refreshView(Team team) {
        if (team != null) {
            this.team = team;
            self.textMemberCount.setText(getContext().getString(R.string.location_video_team_member_count, team.total_count));
            self.textName.setText(getContext().getString(R.string.location_video_name, team.name));

            // Only a member with sex 0 sees the male join text with a rose count; a null member or
            // any other sex gets the female text.
            if (currentMember != null && currentMember.sex == 0) {
                // The rose count falls back to "11" when no configuration was loaded.
                self.textJoin.setText(Html.fromHtml(getContext().getString(R.string.location_video_join_male, configuration != null ? configuration.getJoinTeamRose() : "11")));

            } else {
                self.textJoin.setText(Html.fromHtml(getContext().getString(R.string.location_video_join_female)));
            }
        }
    }

    /**
     * 获取虚拟空间信息
     */
    private void apiGetTeamInfo(Team tempTeam) {
        // Without a current member there is no request and the view is never filled.
        if (currentMember != null) {
            MiApi.getInstance().getTeamInfo(String.valueOf(tempTeam.id), currentMember.id).enqueue(new Callback<Team>() {
                @Override
                public void onResponse(Call<Team> call, Response<Team> response) {
                    // A failed or empty response keeps the team from setParams, and the view is
                    // refreshed either way, so at least the passed team is shown.
                    if (response.isSuccessful()) {
                        Team t = response.body();
                        if (t != null) {
                            team = t;
                        }
                    }
                    refreshView(team);

                }

                @Override
                public void onFailure(Call<Team> call, Throwable t) {
                    refreshView(team);
                }
            });
        }
    }

    private void init() {
        configuration = PrefUtils.getConfig(getContext());
        teamList = new ArrayList<>();
        currentMember = CurrentMember.mine(getContext());
        self.textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        self.textJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiJoinTeamVideo();
                StatUtil.count(getContext(), "click_join_team", "page_join_team_video");
            }
        });
    }

    /**
     * 接口：加入虚拟直播
     *
     */
    private void apiJoinTeamVideo() {
        // videoRoom is only set together with team in setParams, so team is non-null below
        // whenever this request is made.
        if (videoRoom != null && AppUtils.contextExist(getContext())) {
            MiApi.getInstance().joinTeamVideo(videoRoom.room_id).enqueue(new Callback<List<Team>>() {
                @Override
                public void onResponse(Call<List<Team>> call, Response<List<Team>> response) {
                    if (response.isSuccessful()) {
                        if (teamList != null) {
                            teamList.clear();
                        }
                        teamList = response.body();
                        // A null or empty list returns before the dismiss below, leaving this
                        // dialog open.
                        if (teamList == null || teamList.size() == 0) {
                            return;
                        }
                        // Only the first entry decides: its id must equal the current team's id
                        // and is_team_member must be true.
                        if (teamList.get(0).id == team.id && teamList.get(0).is_team_member) {
                            Toast.makeText(getContext(),"加入成功",Toast.LENGTH_SHORT).show();
                            if (callBack != null) {
                                callBack.onSuccess("");
                            }
                        } else {
                            showTeamRecommendDialog(teamList);
                        }
                    } else {
                        // Error responses go to makeTextWithCheckCode with a stat key, a no-roses
                        // fallback message and the room id.
                        MiApi.makeTextWithCheckCode(getContext(), "click_join_team%page_live_video_room", getContext().getString(R.string.video_call_send_invite_no_roses), response, videoRoom.room_id);
                    }
                    // Closes after success, recommendation or HTTP error, but only while the
                    // context still exists.
                    if (AppUtils.contextExist(getContext())) {
                        dismiss();
                    }
                }

                @Override
                public void onFailure(Call<List<Team>> call, Throwable t) {
                    // A network failure shows the exception text and also closes the dialog.
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                    if (AppUtils.contextExist(getContext())) {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * 显示推荐加入的虚拟直播 Dialog
     *
     * @param teamList
     */
    private void showTeamRecommendDialog(List<Team> teamList) {
        // No second show while the recommendation dialog is visible; the instance is created with
        // false and reused.
        if (teamRecommendDialog == null || !teamRecommendDialog.isShowing()) {
            if (teamRecommendDialog == null) {
                teamRecommendDialog = new TeamRecommendDialog(getContext(), false);
            }
            teamRecommendDialog.show();
            teamRecommendDialog.refreshView(teamList);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records a page view each time the dialog starts.
        StatUtil.viewPage(getContext(), "page_join_team_video");
    }
}
