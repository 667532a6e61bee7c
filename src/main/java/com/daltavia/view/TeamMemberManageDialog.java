/*
 * Shows a profile card for one team member inside a team screen and lets the viewer act on that
 * member. onCreate inflates the layout and works out whether the current user owns or manages the
 * team. setData must come after that, because it relies on the binding and the current member; it
 * then fetches the member's details and fills the card in setDetail. The button handlers read the
 * fetched member: they open chat or video invites, or pass gift and @ actions to the
 * ButtonCallBack. The owner or a manager also gets a popup menu that changes roles, removes
 * members or mutes them through team API calls, and each successful call closes the dialog.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.Configuration;
import com.daltavia.model.MemberBrand;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogManageViewBinding;
import me.daltavia.growing.EventPraiseManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamMemberManageDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Log tag taken from the class name, used by the role and menu log lines.
     */
    private final String TAG = TeamMemberManageDialog.class.getSimpleName();
    private Context context;
    /**
     * Null until the getMemberInfo request in setData succeeds, so handlers that need it check for
     * null first.
     */
    private V2Member member;
    private Team team;
    private CurrentMember currentMember;
    private Configuration configuration;
    private DaltaviaLiveDialogManageViewBinding manageBinding;
    private ButtonCallBack callBack;
    /**
     * Statistics label passed in through setData; several handlers skip their counting when it is
     * empty.
     */
    private String pageFrom;
    private String memberId;
    /**
     * Both flags are set once in onCreate and decide who sees the "more" button and the role menu
     * entry.
     */
    private boolean isOwner;
    private boolean isManager;

    public TeamMemberManageDialog(Context context, Team team, ButtonCallBack callBack) {
        super(context);
        this.context = context;
        this.team = team;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created here, so any method that touches manageBinding only works after
        // the dialog has been shown and onCreate has run.
        manageBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_live_dialog_manage_view, null, false);
        setContentView(manageBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout draw its own card shape instead of
            // the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        currentMember = CurrentMember.mine(getContext());
        configuration = PrefUtils.getConfig(getContext());
        // The user is the owner when the team's member object is present and its id matches the
        // logged-in member's id.
        isOwner = team.member != null && currentMember.id.equals(team.member.id);
        // Manager status comes from the viewer's own role in the team, compared against the
        // MANAGER role value.
        isManager = TeamMembers.Role.MANAGER.getValue().equals(team.role);
        Logger.i(TAG, "onCreate :: isOwner = " + isOwner + ", isManager = " + isManager);
        init();
    }

    /**
     * Registers this dialog as the click listener for the fixed buttons; the "more" button gets
     * its listener later in refreshMoreView, once the member's team role is known.
     */
    private void init() {
        manageBinding.daltaviaDialogManageChat.setOnClickListener(this);
        manageBinding.daltaviaDialogManageLive.setOnClickListener(this);
        manageBinding.daltaviaDialogManageGift.setOnClickListener(this);
        manageBinding.daltaviaDialogManageAt.setOnClickListener(this);
        manageBinding.daltaviaDialogManageClose.setOnClickListener(this);
        manageBinding.daltaviaDialogManageGuard.setOnClickListener(this);
    }

    /**
     * An empty memberId leaves the dialog unchanged and starts no request. The loaded member also
     * fills the card and drives every later action.
     */
    public void setData(String memberId, final String pageFrom) {
        if (!TextUtils.isEmpty(memberId)) {
            this.pageFrom = pageFrom;
            this.memberId = memberId;
            // Viewing your own card hides chat, video invite, the divider and the bottom action
            // layout.
            if (currentMember.id.equals(memberId)) {
                manageBinding.daltaviaDialogManageChat.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageLive.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageDivider.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageBottomLayout.setVisibility(View.GONE);
            }
            manageBinding.progressBar.show();
            // The team id is turned into a string by concatenating it with an empty string, and
            // the request is scoped with the fixed "team" source.
            MiApi.getInstance().getMemberInfo(memberId, "team", team.id + "").enqueue(new Callback<V2Member>() {
                @Override
                public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                    // The response arrives asynchronously, so the UI is only touched while the
                    // context still exists.
                    if (AppUtils.contextExist(context)) {
                        manageBinding.progressBar.hide();
                        if (response.isSuccessful()) {
                            member = response.body();
                            setDetail(member, pageFrom);
                        } else {
                            MiApi.makeText(context, response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<V2Member> call, Throwable t) {
                    if (AppUtils.contextExist(context)) {
                        manageBinding.progressBar.hide();
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            });
        }
    }

    /**
     * Shows the "more" button when the viewer may manage the target. An owner may manage anyone
     * who is not an owner, and a manager only common members. Without team_member data, neither
     * visibility nor the listener is changed.
     */
    private void refreshMoreView() {
        if (member.team_member != null) {
            if (isOwner && !TeamMembers.Role.OWNER.getValue().equals(member.team_member.role)) {
                manageBinding.moreManage.setVisibility(View.VISIBLE);
            } else if (isManager && TeamMembers.Role.COMMON.getValue().equals(member.team_member.role)) {
                manageBinding.moreManage.setVisibility(View.VISIBLE);
            } else {
                manageBinding.moreManage.setVisibility(View.GONE);
            }
            manageBinding.moreManage.setOnClickListener(this);
        }
    }

    private void setDetail(final V2Member member, final String pageFrom) {
        if (member != null) {
            refreshMoreView();
            // The chat button label depends on the member, the current user and the configuration;
            // setChatButtonClick later branches on this exact text.
            String text = member.getButtonText(context, false, currentMember, configuration);
            manageBinding.daltaviaDialogManageChat.setText(text);
            if (!TextUtils.isEmpty(member.avatar_url)) {
                manageBinding.daltaviaDialogManageAvatar.setAvatar(member.avatar_url);
            }
            final MemberBrand brand = member.brand;
            // The sweetheart ring takes precedence; the guardian ring only applies when the source
            // is not sweetheart, and any other source keeps the default avatar.
            if (brand != null && MemberBrand.Source.SWEETHEART == brand.source) {
                manageBinding.daltaviaDialogManageAvatar.setAvatarBackground(R.drawable.daltavia_shape_purple_ring).setGuardIcon(R.drawable.daltavia_icon_sweetheart);
            } else if (brand != null && MemberBrand.Source.GUARDIAN == brand.source) {
                manageBinding.daltaviaDialogManageAvatar.setAvatarBackground(R.drawable.daltavia_shape_yellow_ring).setGuardIcon(R.drawable.daltavia_icon_guard);
            }
            if (brand != null && !TextUtils.isEmpty(brand.decorate)) {
                ImageDownloader.getInstance().load(context, manageBinding.roleImage, brand.decorate, R.drawable.daltavia_icon_default_gift);
            }
            // Tapping the avatar opens the full member detail page for this team, records the
            // click with pageFrom and closes the dialog.
            manageBinding.daltaviaDialogManageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    CommonUtils.gotoMemberDetailWithPageId(context, member.id, null, team.id + "", null);
                    StatUtil.count(context, "click_member_detail", pageFrom);
                    dismiss();
                }
            });

            manageBinding.daltaviaDialogManageName.setText(TextUtils.isEmpty(member.nickname) ? "" : member.nickname);
            manageBinding.daltaviaDialogManageVip.setVisibility(member.vip ? View.VISIBLE : View.GONE);
            manageBinding.daltaviaDialogManageName.setTextColor(ContextCompat.getColor(context, member.vip ? R.color.mi_text_red_color : R.color.mi_text_black_color));
            // A badge appears only for matchmakers or audio cupids. is_trump picks the first
            // style, then plain matchmaker, and the third style covers the remaining audio cupid
            // case. In each case, sex 0 selects the male image and any other value the female one.
            if (member.is_matchmaker || member.is_audio_cupid) {
                if (member.is_trump) {
                    manageBinding.topDivideView.setImageResource(R.drawable.daltavia_shape_dialog_auth_bg2);
                    manageBinding.authIcon.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_trump_male_cupid : R.drawable.daltavia_img_trump_female_cupid);
                } else if (member.is_matchmaker) {
                    manageBinding.topDivideView.setImageResource(R.drawable.daltavia_shape_dialog_auth_bg);
                    manageBinding.authIcon.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_auth_male_cupid : R.drawable.daltavia_img_auth_female_cupid);
                } else {
                    manageBinding.topDivideView.setImageResource(R.drawable.daltavia_shape_dialog_auth_bg3);
                    manageBinding.authIcon.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_audio_male_cupid : R.drawable.daltavia_img_audio_female_cupid);
                }
                manageBinding.topDivideView.setVisibility(View.VISIBLE);
                manageBinding.authIcon.setVisibility(View.VISIBLE);
            }
            // The same rule applies here: sex 0 gets the male styling, and every other value gets
            // the female one.
            manageBinding.daltaviaDialogManageSexLayout.setBackgroundResource(member.sex == 0 ? R.drawable.mi_shape_text_mark_age : R.drawable.mi_shape_text_pink_bg);
            manageBinding.daltaviaDialogManageSex.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_live_male_icon : R.drawable.daltavia_img_live_female_icon);

            manageBinding.daltaviaDialogManageAge.setText(member.age + "");
            // A height of 0 hides the height view rather than printing "0cm".
            if (member.height == 0) {
                manageBinding.daltaviaDialogManageHeight.setVisibility(View.GONE);
            } else {
                manageBinding.daltaviaDialogManageHeight.setText(member.height + "cm");
            }
            String location = member.getLocationWithCity();
            if (TextUtils.isEmpty(location)) {
                manageBinding.daltaviaDialogManageProvince.setVisibility(View.GONE);
            } else {
                // Longer locations are cut to their first 7 characters plus an ellipsis; a
                // 9-character location shows 7 characters followed by "...".
                manageBinding.daltaviaDialogManageProvince.setText(location.length() > 7 ? location.substring(0, 7) + "..." : location);
            }
            String income = "";
            if (null != member.detail) {
                income = member.detail.getSalary();
            }
            if (TextUtils.isEmpty(income)) {
                manageBinding.daltaviaDialogManageIncome.setVisibility(View.GONE);
            } else {
                // Shorten thousands to "K" and ten-thousands to "W"
                if (income.contains("000") && !income.contains("0000")) {
                    // When only "000" occurs, each occurrence becomes "K", so "3000-5000" shows as
                    // "3K-5K".
                    income = income.replace("000", "K");
                } else if (income.contains("0000")) {
                    // Whenever "0000" occurs, only this replacement runs: "10000-20000" becomes
                    // "1W-2W", while "5000-10000" becomes "5000-1W".
                    income = income.replace("0000", "W");
                }
            }
            manageBinding.daltaviaDialogManageIncome.setText(income);

            // The monologue and its title show only when the text is non-empty and its status is
            // 0; otherwise both are hidden.
            if (!TextUtils.isEmpty(member.monologue) && member.monologue_status == 0) {
                manageBinding.daltaviaDialogManageXuanyanTitle.setVisibility(View.VISIBLE);
                manageBinding.daltaviaDialogManageXuanyan.setVisibility(View.VISIBLE);
                manageBinding.daltaviaDialogManageXuanyan.setText(member.monologue);
            } else {
                manageBinding.daltaviaDialogManageXuanyanTitle.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageXuanyan.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Each case acts on the member loaded in setData. The live case, whose guard exits early,
        // and the more case, which the check after the switch skips, leave the dialog open; every
        // other click ends by dismissing it.
        switch (view.getId()) {
            case R.id.daltavia_dialog_manage_guard:
                if (member != null) {
                    CommonUtils.gotoGiftList(context, member.id);
                    StatUtil.count(context, "click_guard", pageFrom);
                }
                break;
            case R.id.daltavia_dialog_manage_chat:
                setChatButtonClick(manageBinding.daltaviaDialogManageChat.getText().toString());
                break;
            case R.id.daltavia_dialog_manage_live:
                if (member != null) {
                    // When the check fails, a toast is shown and the method returns before the
                    // dismiss below, so the dialog stays open.
                    if (member.allIsCupidOrSameSex(context)) {
                        Toast toast = Toast.makeText(context, R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        return;
                    }
                    if (!TextUtils.isEmpty(pageFrom)) {
                        StatUtil.count(context, "click_team_invite_video", pageFrom);
                    }
                    // The invite listener shows and hides the progress bar around the request and
                    // closes the dialog when it ends, if it is still showing.
                    new ConversationRequestModule(context, pageFrom).inviteIntoVideoLive(member, "team", null, new InviteLiveListener());
                }
                break;
            case R.id.daltavia_dialog_manage_gift:
                if (!TextUtils.isEmpty(pageFrom)) {
                    StatUtil.count(context, "click_team_send_gift", pageFrom);
                }
                // The gift action is handed to the owning screen's callback with the loaded
                // member, which may still be null if the details have not arrived.
                callBack.onButton(ActionType.GIVE_GIFT, null, member, 0);
                break;
            case R.id.daltavia_dialog_manage_at:
                // The @ action is forwarded only when a page source was given.
                if (!TextUtils.isEmpty(pageFrom)) {
                    callBack.onButton(ActionType.AT, null, member, 0);
                }
                break;
            case R.id.moreManage:
                openPopupMenu();
                break;
        }
        // The "more" button opens a popup anchored to this dialog, so closing the dialog here
        // would remove its anchor.
        if (view.getId() != R.id.moreManage) {
            dismiss();
        }
    }

    /**
     * Branches on the label that getButtonText produced. The send-message label opens the
     * conversation, the like label sends a like through the info-card praise scene, and any other
     * label sends a friend request. All three use the memberId stored by setData.
     */
    private void setChatButtonClick(String text) {
        if (context.getString(R.string.daltavia_detail_send_msg).equals(text)) {
            CommonUtils.gotoConversationWithChat(context, memberId);
            StatUtil.count(context, "click_send_message", "page_team_conversations");
        } else if ("点赞发消息".equals(text)) {
            CommonUtils.clickLikeWithSex(EventPraiseManager.PraiseScene.MEMBER_INFO_CARD, context, memberId, new CommonUtils.OnClickLikeCallback(context));
            StatUtil.count(context, "click_request_friend", "page_team_conversations");
        } else {
            // The event name and the page are joined with "%" into one action-source string.
            String actionFrom = "click_request_friend%page_team_conversations";
            CommonUtils.requestFriend(context, memberId, actionFrom);
        }
    }

    private void openPopupMenu() {
        if (member != null) {
            // role is the target role of the toggle: a current manager would become common, and
            // anyone else would become manager.
            String role = TeamMembers.Role.MANAGER.getValue().equals(member.team_member.role) ? TeamMembers.Role.COMMON.getValue() : TeamMembers.Role.MANAGER.getValue();
            Logger.i(TAG, "openPopupMenu :: role = " + role);
            PopupMenu popupMenu = new PopupMenu(getContext(), manageBinding.moreManage);
            Menu menu = popupMenu.getMenu();
            // Only the owner can change roles. A COMMON target means demoting, so the label for
            // removing management is chosen; otherwise the label for granting it.
            if (isOwner) {
                if (TeamMembers.Role.COMMON.getValue().equals(role)) {
                    menu.add(Menu.NONE, 1, 0, "取消管理");
                } else {
                    menu.add(Menu.NONE, 1, 0, "设置管理");
                }
            }
            menu.add(Menu.NONE, 2, 0, "移除");
            menu.add(Menu.NONE, 3, 0, "移除并举报");
            // The mute entry reads the member's current gag flag, so the same item id 4 offers
            // either unmute or mute.
            if (member.team_member.gag) {
                menu.add(Menu.NONE, 4, 0, "取消禁言");
            } else {
                menu.add(Menu.NONE, 4, 0, "禁言");
            }

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                @Instrumented
                public boolean onMenuItemClick(MenuItem item) {
                    VdsAgent.onMenuItemClick(this, item);
                    switch (item.getItemId()) {
                        case 1:
                            setRole(member.id, role);
                            break;
                        case 2:
                            removeTeam(member.id);
                            break;
                        case 3:
                            removeTeam(member.id);
                            // Removal and the report dialog start together; the report dialog does
                            // not wait for the removal response, and a successful removal
                            // dismisses this dialog.
                            new ReportModule(context).showReportDialog(member.id, null, 2, new InviteLiveListener());
                            break;
                        case 4:
                            if (member.team_member.gag) {
                                // Unmuting needs no duration, so 0 minutes is sent with the
                                // flipped flag.
                                gagFromTeam(member.id, !member.team_member.gag, 0);
                            } else {
                                // Muting first asks for a duration in GagDialog, and the chosen
                                // minutes go out with the flipped flag.
                                GagDialog dialog = new GagDialog(context, new GagDialog.ClickGagCallBack() {
                                    @Override
                                    public void clickGag(int minute) {
                                        gagFromTeam(member.id, !member.team_member.gag, minute);
                                    }
                                });
                                dialog.show();
                                VdsAgent.showDialog(dialog);
                            }
                            break;
                    }
                    // Reports the handled click to the analytics agent; returning true marks the
                    // menu click as consumed.
                    VdsAgent.handleClickResult(new Boolean(true));
                    return true;
                }
            });
            popupMenu.show();
        }
    }

    /**
     * Sends the role change with the current user as the acting member. On success it shows a
     * toast and closes the dialog, so the card is not refreshed in place.
     */
    private void setRole(String memberId, String role) {
        manageBinding.progressBar.show();
        MiApi.getInstance().setManager(team.id + "", currentMember.id, memberId, role).enqueue(new Callback<TeamMembers>() {
            @Override
            public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    if (response.isSuccessful()) {
                        Toast toast = Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        dismiss();
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamMembers> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * Removes the member from the team on behalf of the current user, closing the dialog only
     * after the server confirms.
     */
    private void removeTeam(String memberId) {
        manageBinding.progressBar.show();
        MiApi.getInstance().removeTeam(team.id + "", currentMember.id, memberId).enqueue(new Callback<TeamMembers>() {
            @Override
            public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    if (response.isSuccessful()) {
                        Toast toast = Toast.makeText(context, "移除成功", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        dismiss();
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamMembers> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * The gag flag tells the server whether to mute or unmute, and minute gives the mute length (0
     * when unmuting). The success toast text is picked from the same flag.
     */
    private void gagFromTeam(String memberId, boolean gag, int minute) {
        manageBinding.progressBar.show();
        MiApi.getInstance().gagFromTeam(team.id + "", currentMember.id, memberId, gag, minute).enqueue(new Callback<TeamMembers>() {
            @Override
            public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    if (response.isSuccessful()) {
                        // gag is the value that was sent, so the toast describes the action just
                        // requested.
                        Toast toast = Toast.makeText(context, gag ? "禁言成功" : "取消禁言成功", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        dismiss();
                    } else {
                        MiApi.makeText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamMembers> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    manageBinding.progressBar.hide();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    public enum Type {
        TEAM_CONVERSATION,
        TEAM_VIDEO
    }

    /**
     * Shared by the video invite and the report dialog. It ties the progress bar to the request's
     * start and end and closes the dialog when the request ends.
     */
    private class InviteLiveListener implements ApiRequestCallBack {
        @Override
        public void onStart() {
            manageBinding.progressBar.show();
        }

        @Override
        public void onEnd() {
            manageBinding.progressBar.hide();
            // The isShowing check means an end event arriving after the dialog has already closed
            // does not dismiss it a second time.
            if (isShowing()) {
                dismiss();
            }
        }

        @Override
        public void onSuccess(Object object) {

        }

        @Override
        public void onError(String error) {
        }
    }
}
