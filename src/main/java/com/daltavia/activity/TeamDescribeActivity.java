/*
 * Shows the detail page of the team named by the "team_id" intent extra, reloads that team from
 * the server on every resume, and renders its name, description, avatar, female count and a small
 * member grid. refreshData sets btnCommitType from membership and role, and the single bottom
 * button acts on it: it joins at once, or asks for confirmation in a dialog before dissolving or
 * leaving. A successful leave or dissolve sets an activity result and the "refresh_team"
 * preference before finishing. A successful join opens the team conversation instead. Bus
 * registration lasts from onCreate to onDestroy, and mute changes go through the IM team service
 * first and are then optionally mirrored to the app server.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.squareup.otto.Subscribe;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ABPostModel;
import com.daltavia.model.Configuration;
import com.daltavia.model.Team;
import com.daltavia.model.TeamJoin;
import com.daltavia.model.TeamLeave;
import com.daltavia.model.TeamMembers;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.TopNotificationQueueView;
import com.daltavia.view.adapter.TeamMembersAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamDescribeBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamDescribeActivity extends Activity implements View.OnClickListener{
    private static final String TAG =TeamDescribeActivity.class.getSimpleName();
    private Context context;
    /**
     * The team from the last successful getTeamInfo or releaseTeam response. It stays null until
     * the first one arrives, so the edit, member-list, leave and release actions do nothing before
     * then.
     */
    private Team team;
    /**
     * Defaults to 0 when the extra is absent, and is sent as a string in every team API call.
     */
    private int teamId;
    private  TeamMembersAdapter adapter;
    /**
     * The adapter holds this same instance. refreshData clears and refills it in place and then
     * notifies the adapter, rather than replacing the list.
     */
    private List<TeamMembers> list=new ArrayList<>();
    private Configuration configuration;
    private CurrentMember currentMember;
    private CustomDialog customDialog;
    private ActivityTeamDescribeBinding self;
    private TopNotificationQueueView topNotificationQueueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and the bus handler touch any of its views.
        self = DataBindingUtil.setContentView(this, R.layout.activity_team_describe);
        // Paired with the unregister in onDestroy, so bus events stop once the activity is
        // destroyed.
        AppBus.getInstance().register(this);
        teamId = getIntent().getIntExtra("team_id", 0);
        initView();
        StatUtil.viewPage(this, "page_team_detail");
    }

    @Subscribe
    public void receiveAppBusMessage(ABPostModel abPostModel){
        Logger.i(TAG, "receiveAppBusMessage :: self = " + self + ", abPostModel = " + abPostModel);
        if(self != null && abPostModel != null){

            // A notification is shown only while this screen is the top activity. The returned
            // queue view is stored so later messages reuse the same view instead of creating
            // another.
            Activity activity= AppUtils.getTopActivity(this);
            if(activity instanceof TeamDescribeActivity){
                topNotificationQueueView = AppBus.receiveTopNotificationMessage(this, abPostModel, topNotificationQueueView, self.baseLayout);
            }

        }
    }
    /**
     * Stays 0 until refreshData runs. While it is 0, the bottom button's click does nothing.
     */
    private int btnCommitType;// 1 join, 2 dismiss (owner), 3 leave

    /**
     * Caches the context, config and current member. If currentMember is null, every API method
     * here returns without sending a request.
     */
    private void initView(){
        context=this;
        configuration= PrefUtils.getConfig(this);
        currentMember = CurrentMember.mine(context);
        adapter=new TeamMembersAdapter(context,list);


        self.imgEdit.setOnClickListener(this);
        self.imgBack.setOnClickListener(this);

        self.griView.setAdapter(adapter);
        self.moreLayout.setOnClickListener(this);
        self.griView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A tap on the last grid position opens the invite screen. For members, that
                // position holds the blank entry appended by refreshData.
                if(position==list.size()-1){
                    Intent intent=new Intent(context,TeamInviteActivity.class);
                    intent.putExtra("team_id",teamId);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate re-reads the team each time the screen returns to
        // the foreground, for example after the edit or member screens.
        apiGetTeamInfo();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Join counts as successful only when the body's team_request has status "agree". The
     * conversation screen then opens with the returned team, the refresh flag is set, and this
     * screen finishes. Any other body shows a failure toast.
     */
    private void apiJoinTeam(){
        if(currentMember!=null){
            self.loading.show();
            MiApi.getInstance().requestJoinTeam(String.valueOf(teamId),currentMember.id).enqueue(new retrofit2.Callback<TeamJoin>() {
                @Override
                public void onResponse(Call<TeamJoin> call, Response<TeamJoin> response) {
                    // Hidden on both success and failure paths, because the spinner was shown
                    // before enqueueing.
                    self.loading.hide();
                    if (response.isSuccessful()) {
                        if(response.body()!=null){
                            TeamJoin teamJoin=response.body();
                            if(teamJoin.team_request!=null&& "agree".equals(teamJoin.team_request.status)){
                                Intent intent = new Intent(context, TeamConversationActivity.class);
                                intent.putExtra("team",teamJoin.team);
                                context.startActivity(intent);
                                PrefUtils.putBoolean(context,"refresh_team",true);
                                finish();

                            }else{
                                Toast toast = Toast.makeText(context, "加入群失败", Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        }
                    }else {
                        // Non-2xx replies go to the check-code helper with a stat key and a
                        // fallback message string.
                        MiApi.makeTextWithCheckCode(context, "click_join_team%page_team_detail", context.getString(R.string.video_call_send_invite_no_roses),response );
                    }
                }

                @Override
                public void onFailure(Call<TeamJoin> call, Throwable t) {
                    self.loading.hide();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_edit:
                // The intent is built before the null check, but it is only started once the team
                // has loaded. The click is counted either way.
                Intent intent=new Intent(context,TeamCreateActivity.class);
                intent.putExtra("team_edit",true);
                intent.putExtra("team",team);
                if(team!=null){
                    startActivity(intent);
                }
                StatUtil.count(context, "click_edit_team_info", "page_team_detail");

                break;
            case R.id.moreLayout:

                    // Opens the full member list only after the team has loaded. The statistic
                    // below is recorded regardless.
                    if(team!=null){
                        Intent intent1=new Intent(context,TeamMemberActivity.class);
                        intent1.putExtra("team",team);
                        startActivity(intent1);
                    }
                StatUtil.count(context, "click_see_all_team_member", "page_team_detail");

                break;
        }
    }

    private void apiGetTeamInfo(){
        if(currentMember!=null){
            self.loading.show();
            MiApi.getInstance().getTeamInfo(String.valueOf(teamId),currentMember.id).enqueue(new retrofit2.Callback<Team>() {
                @Override
                public void onResponse(Call<Team> call, Response<Team> response) {
                    self.loading.hide();
                    if (response.isSuccessful()) {
                        if(response.body()!=null){
                            // The body is stored in the field and in the adapter before the view
                            // refresh, so later click handlers and dialogs see the same team.
                            team=response.body();
                            adapter.setTeam(team);
                            Team tempTeam=response.body();
                            refreshData(tempTeam);
                        }
                    }else {
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<Team> call, Throwable t) {
                    self.loading.hide();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    /**
     * The parameter shadows the team field, though callers pass the same object. A null team
     * leaves every view untouched.
     */
    private void refreshData(Team team){
        if(team!=null){
            boolean isMineTeam=false;

            // Concatenating with an empty string makes this a CharSequence call whatever type tid
            // has.
            self.textTeamId.setText(""+team.tid);
            self.btnCommit.setVisibility(View.VISIBLE);
            self.textTeamName.setText(!TextUtils.isEmpty(team.name) ? team.name : "");
                // The edit icon appears only for the owner and manager roles. Every other role,
                // including null, hides it.
                if(TeamMembers.Role.OWNER.getValue().equals(team.role) || TeamMembers.Role.MANAGER.getValue().equals(team.role)){
                    self.imgEdit.setVisibility(View.VISIBLE);
                }else{
                    self.imgEdit.setVisibility(View.GONE);
                }
                adapter.setTeamId(team.id);
            self.textTeamDesc.setText(!TextUtils.isEmpty(team.desc) ? team.desc : "");

                ImageDownloader.getInstance().load(context,self.imgTeamBg, team.avatar_url, R.drawable.mi_img_me_top_bg);

               // The female count row is hidden when the count is zero, so the ternary in the
               // label always yields female_count itself.
               self.textTeamFemaleNum.setVisibility(team.female_count!=0?View.VISIBLE:View.GONE);

                self.textTeamFemaleNum.setText("女性人数("+(team.female_count!=0?team.female_count:0)+")");

            if(!team.is_team_member){
                // Members whose sex is 0 get a formatted label with the configured join rose
                // count, or 11 when no configuration is cached. Anyone else, or a null member,
                // gets the fixed label.
                self.btnCommit.setText(currentMember!=null&&currentMember.sex==0?context.getString(R.string.team_join_male_desc, configuration!=null?configuration.getJoinTeamRose():11)+"":"加入群聊");
                self.btnCommit.setBackgroundResource(R.drawable.daltavia_selector_bottom_btn);
                self.btnCommit.setTextColor(getResources().getColor(R.color.daltavia_text_black_color));
                btnCommitType=1;
            }else{
                // Among members, only the owner role maps to dissolve (2). Every other role maps
                // to leave (3).
                if(TeamMembers.Role.OWNER.getValue().equals(team.role)){
                    self.btnCommit.setText("解散该群");
                    btnCommitType=2;
                }else{
                    self.btnCommit.setText("退出群聊");
                    btnCommitType=3;
                }
                self.btnCommit.setBackgroundResource(R.drawable.daltavia_selector_bottom_btn2);
                self.btnCommit.setTextColor(getResources().getColor(R.color.mi_msg_white));
                isMineTeam=true;
                // For members, this currently just hides the mute switch row.
                setSwitchItemView();
            }
            // The listener is replaced on each refresh and reads btnCommitType at click time, so
            // it always follows the latest data.
            self.btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(btnCommitType==1){
                        StatUtil.count(context, "click_join_team", "page_team_detail");
                        apiJoinTeam();
                    }else if(btnCommitType==2){
                        StatUtil.count(context, "click_release_team", "page_team_detail");
                        showDialog();
                    }else if(btnCommitType==3){
                        StatUtil.count(context, "click_leave_team", "page_team_detail");
                        showDialog();
                    }
                }
            });

            // If the member list is null or empty, the grid keeps whatever the previous refresh
            // put in list.
            if (team.teams_members!=null&&team.teams_members.size()>0) {
                // Worked example: a member of a 10-person team sees 4 people plus the blank invite
                // cell, giving 5 cells. A non-member looking at a 3-person team sees 3 cells.
                int memberCounts=5;
                if(team.is_team_member){
                    memberCounts=4;
                }
                list.clear();
                for (int i = 0; i <(team.teams_members.size()>=memberCounts?memberCounts:team.teams_members.size()); i++) {
                    list.add(team.teams_members.get(i));
                }
                if(isMineTeam){
                        list.add(new TeamMembers());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setSwitchItemView() {
        self.switchItemView.setVisibility(View.GONE);
    }

    // 如果应用服务器请求失败需要还原设置，uploadServer 为 true
    private void toggleTeamMessage(boolean mute, boolean uploadServer) {
        // The mute flag selects the Mute or All notify type. Both paths attach a
        // MuteRequestCallback carrying the same flags. team.tid is dereferenced, so the team must
        // already be loaded.
        if (mute) {
            NIMClient.getService(TeamService.class)
                    .muteTeam(team.tid,TeamMessageNotifyTypeEnum.Mute)
                    .setCallback(new MuteRequestCallback(mute, uploadServer));
        } else {
            NIMClient.getService(TeamService.class)
                    .muteTeam(team.tid,TeamMessageNotifyTypeEnum.All)
                    .setCallback(new MuteRequestCallback(mute, uploadServer));
        }
    }

    private void showDialog(){
        // The positive button sends type 2 to releaseTeam and any other type to leaveTeam. This
        // dialog is only opened for types 2 and 3.
        customDialog=new CustomDialog(this, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
                StatUtil.count(context, "click_cancel", "page_team_detail");
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                if(btnCommitType==2){
                    releaseTeam();
                }else{
                    leaveTeam();
                }
                StatUtil.count(context, "click_confirm", "page_team_detail");
            }
        });
        // The content text matches the action: type 3 gets the leave description and type 2 the
        // dissolution one.
        if(btnCommitType==3){
            customDialog.textContent.setText(context.getString(R.string.team_leave_desc));
        }else if(btnCommitType==2){
            customDialog.textContent.setText(context.getString(R.string.team_dissolution_desc));
        }

        customDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
        customDialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);

    }

    /**
     * Requires both the member and the loaded team. Success is recognised only by a body status of
     * "leave". A 2xx reply with any other body ends with the spinner hidden and nothing else.
     */
    private void leaveTeam(){
        if(currentMember!=null&&team!=null){
            self.loading.show();
            MiApi.getInstance().leaveTeam(String.valueOf(teamId),currentMember.id).enqueue(new retrofit2.Callback<TeamLeave>() {
                @Override
                public void onResponse(Call<TeamLeave> call, Response<TeamLeave> response) {
                    self.loading.hide();
                    if (response.isSuccessful()) {
                        if(response.body()!=null&&"leave".equals(response.body().status)){
                            Toast toast = Toast.makeText(context,"退群成功",Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            setLeaveTeamResult();
                        }
                    }else {
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<TeamLeave> call, Throwable t) {
                    self.loading.hide();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    /**
     * Reports the leave to the caller through the result code and the "team_leave" extra. The
     * "refresh_team" preference tells other screens to reload their team lists.
     */
    private void setLeaveTeamResult(){
        Intent intent=new Intent();
        intent.putExtra("team_leave",true);
        setResult(CommonDefine.ResultCode.RESULT_CODE_LEAVE_TEAM,intent);
        PrefUtils.putBoolean(context,"refresh_team",true);
        finish();
    }

    /**
     * The response replaces the team field and the adapter's team even when it is not dismissed.
     * Only a status of "dismiss" shows the toast and finishes the screen.
     */
    private void releaseTeam(){
        if(currentMember!=null&&team!=null){
            self.loading.show();
            MiApi.getInstance().releaseTeam(String.valueOf(teamId),currentMember.id).enqueue(new retrofit2.Callback<Team>() {
                @Override
                public void onResponse(Call<Team> call, Response<Team> response) {
                    self.loading.hide();
                    if (response.isSuccessful()) {
                        if(response.body()!=null){
                            team=response.body();
                            adapter.setTeam(team);
                            if("dismiss".equals(team.status)){
                                Toast toast = Toast.makeText(context,"解散群成功",Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                                setLeaveTeamResult();
                            }
                        }
                    }else {
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<Team> call, Throwable t) {
                    self.loading.hide();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    /**
     * Carries the requested mute state and whether the change came from the user, so the result
     * handlers know what to revert.
     */
    private class MuteRequestCallback implements RequestCallback<Void> {

        private boolean mute;
        private boolean uploadServer;

        public MuteRequestCallback(boolean mute, boolean uploadServer) {
            this.mute = mute;
            this.uploadServer = uploadServer;
        }

        @Override
        public void onSuccess(Void param) {

            // Only user-initiated changes are mirrored to the app server. Revert calls pass false,
            // so a failed upload cannot trigger another upload.
            if (uploadServer) {
                MiApi.getInstance().uploadMuteToServer("" + team.id, mute).enqueue(new Callback<TeamMembers>() {
                    @Override
                    public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                        // Skips the revert and the view update once the activity's context no
                        // longer exists.
                        if(AppUtils.contextExist(context)){
                        if (response.isSuccessful()) {
                            Logger.i(TAG, "MuteRequestCallback :: uploadMuteToServer :: onResponse :: success");
                        } else {
                            Logger.i(TAG, "MuteRequestCallback :: uploadMuteToServer :: onResponse :: fail");
                            // Restores the IM setting to its previous state without uploading,
                            // then flips the switch back. For example, a failed mute (true)
                            // re-enables All notifications and unchecks the switch.
                            toggleTeamMessage(!mute, false);
                            self.switchItemView.setSwitchButtonChecked(mute ? false : true);
                        }
                        }
                    }

                    @Override
                    public void onFailure(Call<TeamMembers> call, Throwable t) {
                        if(AppUtils.contextExist(context)){
                            Logger.i(TAG, "MuteRequestCallback :: uploadMuteToServer :: onFailure :: error message = " + t.getMessage());
                            toggleTeamMessage(!mute, false);
                            self.switchItemView.setSwitchButtonChecked(mute ? false : true);

                        }                    }
                });
            }
        }

        @Override
        public void onFailed(int code) {
            // The failure code is turned into readable text for the toast. The switch is reset
            // only for user-initiated changes, because revert calls never moved it.
            Toast toast = Toast.makeText(context, "设置失败，" + NimLiveUtils.getErrorMessage(code), Toast .LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            if (uploadServer) {
                self.switchItemView.setSwitchButtonChecked(!mute);
            }
        }

        @Override
        public void onException(Throwable exception) {
            // The exception may be null, in which case no toast is shown, but the switch is still
            // reset for user-initiated changes.
            if (exception != null) {
                Toast toast = Toast.makeText(context, "设置失败，" + exception.getMessage(), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            if (uploadServer) {
                self.switchItemView.setSwitchButtonChecked(!mute);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ends bus delivery to this instance, balancing the register in
        // onCreate.
        super.onDestroy();
        AppBus.getInstance().unregister(this);
    }
}
