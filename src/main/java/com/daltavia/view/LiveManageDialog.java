/*
 * A member card dialog for a live room, with actions on that member. The constructor stores the
 * context, the room and a ButtonCallBack. onCreate inflates the layout and reads the config, the
 * current member and whether that member presents the room. setData then renders role-dependent
 * buttons and fetches the target's profile to fill the card. Clicks either act locally
 * (navigation, reports, network calls, nested dialogs) or are forwarded to the callback as an
 * ActionType with the fetched member. Most clicks also dismiss the dialog.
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

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Configuration;
import com.daltavia.model.MemberBrand;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogManageViewBinding;
import me.daltavia.growing.EventPraiseManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own button clicks. Views and member state live in fields shared by the click
 * handlers and the async callbacks.
 */
public class LiveManageDialog extends AlertDialog implements View.OnClickListener {
    private ChooseSweetheartDialog chooseSweetheartDialog;
    private Configuration configuration;
    private Context context;
    private CurrentMember currentMember;
    private GuestInfoDialog guestInfoDialog;
    /**
     * Computed once in onCreate from the room's presenter. It decides which buttons and popup
     * items appear.
     */
    private boolean isMePresenter;
    private ButtonCallBack callBack;
    /**
     * Stays null until the profile request in setData succeeds, so actions taken before then
     * forward a null member.
     */
    private V2Member member;
    private DaltaviaLiveDialogManageViewBinding manageBinding;
    /**
     * The target member's id, set only by setData. It is used for navigation, reports and the
     * guardian request.
     */
    private String memberId;
    private final String TAG = LiveActivity.class.getSimpleName();
    /**
     * Protocol strings passed to setRole: a role name and the two status values it can send.
     */
    private final String MANAGER = "manager";
    private final String NORMAL = "normal";
    private final String CANCEL = "cancel";
    private ReportModule reportModule;
    private Room room;
    /**
     * Kept so repeated taps on the off-stage button reuse a dialog that is already showing instead
     * of stacking another.
     */
    private CustomTextDialog offStageDialog;

    /**
     * Only stores its arguments. Views exist only after onCreate runs on first show(), so setData
     * must be called after show().
     */
    public LiveManageDialog(Context context, Room room, ButtonCallBack callBack) {
        super(context);

        this.context = context;
        this.room = room;
        this.callBack = callBack;

        reportModule = new ReportModule(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated without a parent and becomes the whole content view, replacing
        // the default alert layout.
        manageBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_live_dialog_manage_view, null, false);
        setContentView(manageBinding.getRoot());
        Window window = getWindow();
        // A transparent window background lets the layout's own shaped background show without the
        // dialog frame behind it.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        configuration = PrefUtils.getConfig(getContext());
        currentMember = CurrentMember.mine(getContext());
        // currentMember must be set here before setData, because refreshView reads its id and
        // admin flag.
        isMePresenter = isPresenter(currentMember.id);

        Logger.i(TAG, "onCreate LiveManageDialog :: isMePresenter = " + isMePresenter + ", isAdmin = "
                + currentMember.is_room_admin);

        init();
    }

    /**
     * Wires the buttons that are always present. The conditional buttons get their listeners in
     * refreshView, only when they are made visible.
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
     * 判断该用户是不是主持人
     */
    private boolean isPresenter(String memberId) {

        // Returns false when the id is empty, the room is null or the room has no presenter.
        // Otherwise it compares ids by string equality.
        return !TextUtils.isEmpty(memberId) && room != null && room.presenter != null
                && memberId.equals(room.presenter.id);
    }

    /**
     * An empty id is ignored entirely. Otherwise the role-based layout is applied first, then the
     * profile is fetched, with the progress bar covering the wait.
     */
    public void setData(String memberId) {

        if (!TextUtils.isEmpty(memberId)) {
            this.memberId = memberId;
            refreshView();

            manageBinding.progressBar.setVisibility(View.VISIBLE);

            // The profile is requested in the "room" context for this room's id. The reply fills
            // member and the card through setDetail.
            MiApi.getInstance().getMemberInfo(memberId, "room", room.room_id).enqueue(new Callback<V2Member>() {
                @Override
                public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                    // The async reply can arrive after the host is gone, so views and toasts are
                    // touched only while the context still exists.
                    if (AppUtils.contextExist(context)) {
                        manageBinding.progressBar.setVisibility(View.GONE);

                        if (response.isSuccessful()) {
                            member = response.body();

                            setDetail(member);
                        } else {
                            MiApi.makeText(context, response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<V2Member> call, Throwable t) {
                    if (AppUtils.contextExist(context)) {
                        manageBinding.progressBar.setVisibility(View.GONE);

                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            });

        }
    }

    /**
     * The off-stage button appears only when the presenter opens the card of a member who is on
     * stage. In the two blind-date modes, the guest info button is added too.
     */
    private void refreshView() {
        if (room != null && room.getStageMember(memberId) != null && isMePresenter) {
            manageBinding.daltaviaDialogManageButton.setVisibility(View.VISIBLE);
            manageBinding.daltaviaDialogManageButton.setOnClickListener(this);

            if (room.isCurrentMode(Room.Mode.SEVEN_BLIND_DATE) || room.isCurrentMode(Room.Mode.AUDIO_BLIND_DATE)) {
                manageBinding.guestInfoButton.setVisibility(View.VISIBLE);
                manageBinding.guestInfoButton.setOnClickListener(this);
            }
        }

        // By operator precedence this reads as presenter OR (room admin AND not self). A presenter
        // sees the menu even on their own card, which yields the single sync item in
        // openPopupMenu.
        manageBinding.moreManage.setVisibility(isMePresenter || currentMember.is_room_admin
                && !currentMember.id.equals(memberId) ? View.VISIBLE : View.GONE);
        manageBinding.moreManage.setOnClickListener(this);

        // On one's own card, every action aimed at another member is hidden, including any buttons
        // that the presenter branch above just made visible.
        if (currentMember.id.equals(memberId)) {
            manageBinding.daltaviaDialogManageChat.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageLive.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageDivider.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageBottomLayout.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageButton.setVisibility(View.GONE);
            manageBinding.guestInfoButton.setVisibility(View.GONE);
            manageBinding.prostitutionButton.setVisibility(View.GONE);
        }
    }


    /**
     * A null member leaves the card as it is. Otherwise each section is filled, and empty or zero
     * fields hide their views.
     */
    private void setDetail(final V2Member member) {
        if (member != null) {

            boolean isFromLivePage = false;
            // Multi-video and audio blind-date rooms count as the live page when the chat button
            // label is chosen. That label later decides the action in setChatButtonClick.
            if (room != null && (room.isMoreVideoMode() || room.isCurrentMode(Room.Mode.AUDIO_BLIND_DATE))) {
                isFromLivePage = true;
            }

            // The chosen text is the only state carried to the click. setChatButtonClick matches
            // on this exact string.
            String chatButtonText = member.getButtonText(context, isFromLivePage, currentMember, configuration);

            manageBinding.daltaviaDialogManageChat.setText(chatButtonText);

            if (!TextUtils.isEmpty(member.avatar_url)) {
                manageBinding.daltaviaDialogManageAvatar.setAvatar(member.avatar_url);
            }

            MemberBrand brand = member.brand;
            // A sweetheart brand gives a purple ring and a guardian brand a yellow ring. Any other
            // source leaves the avatar's default look.
            if (brand != null && MemberBrand.Source.SWEETHEART == brand.source) {
                manageBinding.daltaviaDialogManageAvatar.setAvatarBackground(R.drawable.daltavia_shape_purple_ring).setGuardIcon(R.drawable.daltavia_icon_sweetheart);
            } else if (brand != null && MemberBrand.Source.GUARDIAN == brand.source) {
                manageBinding.daltaviaDialogManageAvatar.setAvatarBackground(R.drawable.daltavia_shape_yellow_ring).setGuardIcon(R.drawable.daltavia_icon_guard);
            }

            if (brand != null && !TextUtils.isEmpty(brand.decorate)) {
                ImageDownloader.getInstance().load(context, manageBinding.roleImage, brand.decorate, R.drawable.daltavia_icon_default_gift);
            }

            // Maps the room mode to a source tag for the profile page. Modes other than the three
            // listed pass null.
            String toDetailFrom = null;
            if (room != null) {
                if (room.isCurrentMode(Room.Mode.VIDEO)) {
                    toDetailFrom = "page_audio_seven_live";
                } else if (room.isCurrentMode(Room.Mode.SEVEN_BLIND_DATE)) {
                    toDetailFrom = "page_audio_seven_blind_date";
                } else if (room.isCurrentMode(Room.Mode.AUDIO_BLIND_DATE)) {
                    toDetailFrom = "page_audio_blind_date";
                }
            }

            final String finalToDetailFrom = toDetailFrom;
            manageBinding.daltaviaDialogManageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.gotoMemberDetail(context, member.id, finalToDetailFrom, "click_member_detail" + "%" + "page_live_love_room");
                    StatUtil.count(context, "click_member_detail", "page_live_love_room");
                    dismiss();
                }
            });

            manageBinding.daltaviaDialogManageName.setText(TextUtils.isEmpty(member.nickname) ? "" : member.nickname);

            manageBinding.daltaviaDialogManageVip.setVisibility(member.vip ? View.VISIBLE : View.GONE);
            manageBinding.daltaviaDialogManageName.setTextColor(ContextCompat.getColor(context, member.vip ? R.color.mi_text_red_color : R.color.mi_text_black_color));

            // Only for matchmakers or audio cupids. The trump flag takes precedence, then
            // matchmaker, and otherwise the audio cupid style applies. sex 0 selects the male
            // image in each branch.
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

            // sex 0 is treated as male for both the badge background and the icon; every other
            // value gets the female styling.
            manageBinding.daltaviaDialogManageSexLayout.setBackgroundResource(member.sex == 0 ? R.drawable.mi_shape_text_mark_age : R.drawable.mi_shape_text_pink_bg);
            manageBinding.daltaviaDialogManageSex.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_live_male_icon
                    : R.drawable.daltavia_img_live_female_icon);
            manageBinding.daltaviaDialogManageAge.setText(member.age + "");

            // A height of 0 means unknown and hides the field; otherwise it shows as, say,
            // "170cm".
            if (member.height == 0) {
                manageBinding.daltaviaDialogManageHeight.setVisibility(View.GONE);
            } else {
                manageBinding.daltaviaDialogManageHeight.setText(member.height + "cm");
            }

            String location = member.getLocationWithCity();
            if (TextUtils.isEmpty(location)) {
                manageBinding.daltaviaDialogManageProvince.setVisibility(View.GONE);
            } else {
                // Locations over 7 characters are cut to their first 7 plus "...". A 10-character
                // location therefore shows as 7 characters and an ellipsis.
                manageBinding.daltaviaDialogManageProvince.setText(location.length() > 7 ? location.substring(0, 7) + "..." : location);
            }

            String salary = "";
            if (member.detail != null) {
                salary = member.detail.getSalary();
            }
            // Salary figures are shortened: "5000-8000" has "000" but no "0000", so it becomes
            // "5K-8K". "20000" contains "0000" and becomes "2W".
            if (TextUtils.isEmpty(salary)) {
                manageBinding.daltaviaDialogManageIncome.setVisibility(View.GONE);
            } else if (salary.contains("000") && !salary.contains("0000")) {
                salary = salary.replace("000", "K");
            } else if (salary.contains("0000")) {
                salary = salary.replace("0000", "W");
            }

            manageBinding.daltaviaDialogManageIncome.setText(salary);

            // The monologue and its title show only when the text is non-empty and
            // monologue_status is 0.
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

    /**
     * Runs the action for the tapped view, then dismisses the dialog, except for the two buttons
     * that open a follow-up UI.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daltavia_dialog_manage_chat:
                String chatText = manageBinding.daltaviaDialogManageChat.getText().toString();
                setChatButtonClick(chatText);
                break;

            case R.id.daltavia_dialog_manage_live:
                // With no profile loaded yet this does nothing. If the member check fails, a toast
                // replaces the video invite.
                if (member != null) {
                    if (member.allIsCupidOrSameSex(context)) {
                        Toast.makeText(context, R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT).show();

                    } else {
                        StatUtil.count(context, "click_team_invite_video", "page_live_love_room");
                        new ConversationRequestModule(context, "page_live_love_room").inviteIntoVideoLive(member, "room", null, new InviteLiveListener());
                    }
                }
                break;

            case R.id.daltavia_dialog_manage_gift:
                // Gift and @ are forwarded to the host with whatever member is loaded, possibly
                // null, and a zero argument.
                callBack.onButton(ActionType.GIVE_GIFT, null, member, 0);
                break;

            case R.id.daltavia_dialog_manage_at:
                callBack.onButton(ActionType.AT, null, member, 0);
                break;

            case R.id.moreManage:
                openPopupMenu();
                break;

            case R.id.daltavia_dialog_manage_button:
                showOffStageDialog();
                break;

            case R.id.guestInfoButton:
                showGuestInfoDialog();
                break;

            case R.id.prostitutionButton:
                reportModule.showReportProstitutionDialog(memberId, null, 0, "7人视频涉黄", null);
                break;

            case R.id.daltavia_dialog_manage_guard:
                CommonUtils.gotoGiftList(context, memberId);
                StatUtil.count(context, "click_guard", "page_live_love_room");
                break;

            default:
                break;
        }

        // The more-menu and off-stage buttons keep this dialog open: the popup's item handler and
        // the confirmation's positive button dismiss it themselves.
        if (v.getId() != R.id.moreManage && v.getId() != R.id.daltavia_dialog_manage_button) {
            dismiss();
        }
    }

    /**
     * Picks the action by comparing the label set in setDetail with two string resources and one
     * fixed literal. Any other label falls back to a friend request.
     */
    private void setChatButtonClick(String chatText) {
        if (context.getString(R.string.daltavia_detail_send_msg).equals(chatText)) {
            //发消息
            CommonUtils.gotoConversationWithChat(context, memberId);
            StatUtil.count(context, "click_send_message", "page_live_love_room");
        } else if (context.getString(R.string.daltavia_detail_send_gift_add_friend).equals(chatText)) {
            //送礼加友
            callBack.onButton(ActionType.GIVE_GIFT_CHAT, null, member, 0);
        } else if ("点赞发消息".equals(chatText)) {
            CommonUtils.clickLikeWithSex(EventPraiseManager.PraiseScene.MEMBER_INFO_CARD, context, memberId, new CommonUtils.OnClickLikeCallback(context));
            StatUtil.count(context, "click_request_friend", "page_live_love_room");
        } else {
            String actionFrom = "click_request_friend" + "%" + "page_live_love_room";
            CommonUtils.requestFriend(context, memberId, actionFrom);
        }
    }

    /**
     * A new guest dialog is created only when none is showing, so a double tap cannot open two.
     * The member and room id are passed after show().
     */
    private void showGuestInfoDialog() {
        if (guestInfoDialog == null || !guestInfoDialog.isShowing()) {
            guestInfoDialog = new GuestInfoDialog(context);
            guestInfoDialog.show();
            guestInfoDialog.getMemberInfo(memberId);
            guestInfoDialog.setRoomId(room != null ? room.room_id : null);
        }
    }

    /**
     * The negative button does nothing, so this card stays open. The positive button closes the
     * card and asks the host to end the guest's stage turn.
     */
    private void showOffStageDialog() {
        if (offStageDialog == null || !offStageDialog.isShowing()) {
            offStageDialog = new CustomTextDialog(context, new CustomTextDialog.CustomTextDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomTextDialog dialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomTextDialog dialog) {
                    // isShowing guards against dismissing a card that was already closed while the
                    // confirmation was up.
                    if (isShowing()) {
                        dismiss();
                    }
                    callBack.onButton(ActionType.END, null, member, 0);
                }
            });
            offStageDialog.show();
            offStageDialog.setContentText("确定将嘉宾下麦？");
        }
    }

    /**
     * Builds the menu for the viewer's role. Item ids 1 to 6 link each entry to a case in the
     * click handler, so adding an entry needs a matching case.
     */
    private void openPopupMenu() {
        // CANCEL when the target is already an admin, so the role item offers removal; NORMAL
        // otherwise, including when no profile has loaded.
        final RoomRole.Status status = (member != null && member.isAdmin() ? RoomRole.Status.CANCEL : RoomRole.Status.NORMAL);

        Logger.i(TAG, "openPopupMenu :: status = " + status);

        final PopupMenu popupMenu = new PopupMenu(getContext(), manageBinding.moreManage);
        Menu menu = popupMenu.getMenu();

        // The ban label toggles on the target's current gag flag. The ban case sends the same flag
        // as its last argument.
        final String banText = (member != null && member.getManager() != null && member.getManager().is_gag) ? "取消禁言" : "禁言";

        // A presenter on their own card gets only the sync item.
        if (isMePresenter && currentMember.id.equals(memberId)) {
            menu.add(0, 1, 0, "同步状态");
        } else if (isMePresenter) {

            menu.add(0, 2, 0, status == RoomRole.Status.CANCEL ? "取消管理" : "设为管理");

            // The couple-relation item needs a current blind guest, outside multi-video mode, with
            // no sweetheart yet, and a viewer who is a matchmaker or audio cupid.
            if (member != null && room != null && room.isCurrentBlindGuest(member.id) && !room.isMoreVideoMode()
                    && !member.hasSweetheart() && (currentMember.isMatchmaker || currentMember.isAudioCupid)) {
                menu.add(0, 3, 0, "情侣关系");
            }

            if (room.isMoreVideoMode()) {
                menu.add(0, 6, 0, "守护天使");
            }

            menu.add(0, 4, 0, banText);

            menu.add(0, 5, 0, "举报");
        } else if (status != RoomRole.Status.CANCEL && (member == null || !isPresenter(member.id))) {
            menu.add(0, 4, 0, banText);

            menu.add(0, 5, 0, "举报");
        } else {
            menu.add(0, 5, 0, "举报");
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        callBack.onButton(ActionType.ROOM_SYNC, null, member, 0);

                        break;

                    case 2:
                        // Sends CANCEL for a current admin and NORMAL otherwise, always with the
                        // manager role.
                        setRole(MANAGER, status != RoomRole.Status.CANCEL ? NORMAL : CANCEL);

                        break;

                    case 3:
                        showChooseSweetheartDialog();
                        break;

                    case 4:
                        // The last argument is 1 when the target is gagged now and 0 otherwise, so
                        // the host knows which way to toggle.
                        callBack.onButton(ActionType.BANNED, null, member, (member != null && member.getManager() != null && member.getManager().is_gag) ? 1 : 0);

                        break;

                    case 5:
                        new ReportModule(context).showReportDialog(memberId, null, 2, null);

                        break;

                    case 6:
                        apiGuardianAngel();
                        StatUtil.count(context, "click_guardian_angel", "page_live_love_room");
                        break;

                    default:

                        break;
                }

                // Every menu choice closes the card, even while the network calls it started are
                // still running.
                dismiss();

                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Does nothing without a room or target id. On success it shows nothing; only HTTP errors and
     * failures produce a message.
     */
    private void apiGuardianAngel() {
        if (room != null && !TextUtils.isEmpty(memberId)) {
            MiApi.getInstance().guardianAngel(room.room_id, memberId).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    if (AppUtils.contextExist(context)) {
                        if (!response.isSuccessful()) {
                            MiApi.makeErrorText(context, response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            });
        }
    }

    /**
     * Needs both a room and a loaded member. On success it shows a toast and passes the returned
     * RoomRole to the host as ADMIN_SETTING.
     */
    private void setRole(String role, String status) {
        if (room != null && member != null) {
            Logger.i(TAG, "setRole :: room_id = " + room.room_id + "member_id = " + this.member.id + "role = "
                    + role + ", status = " + status);

            // Uses member.id rather than memberId, so the role change targets the profile that was
            // actually fetched.
            MiApi.getInstance().setRole(room.room_id, this.member.id, role, status).enqueue(new Callback<RoomRole>() {
                @Override
                public void onResponse(Call<RoomRole> call, Response<RoomRole> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();

                        if (callBack != null) {
                            callBack.onButton(ActionType.ADMIN_SETTING, response.body(), member, 0);
                        }
                    } else {
                        MiApi.makeText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<RoomRole> call, Throwable t) {
                    MiApi.makeExceptionText(context, "设置失败", t);
                }
            });
        }
    }

    /**
     * Like the other nested dialogs, a new one is built only when none is showing. It gets the
     * room, not a member.
     */
    private void showChooseSweetheartDialog() {
        if (chooseSweetheartDialog == null || !chooseSweetheartDialog.isShowing()) {
            chooseSweetheartDialog = new ChooseSweetheartDialog(context, room);
            chooseSweetheartDialog.show();
        }
    }

    /**
     * Binds the invite request to this card's progress bar. Errors and success are left to the
     * invite module.
     */
    private class InviteLiveListener implements ApiRequestCallBack<Object> {
        @Override
        public void onError(String error) {

        }

        @Override
        public void onStart() {
            manageBinding.progressBar.show();
        }

        /**
         * The card may already be closed by the click handler when the request ends, so dismiss is
         * called only while it is still showing.
         */
        @Override
        public void onEnd() {
            manageBinding.progressBar.hide();
            if (isShowing()) {
                dismiss();
            }
        }

        @Override
        public void onSuccess(Object object) {

        }
    }
}
