/*
 * Shows a profile card for a room member whose avatar was tapped, plus action buttons for that
 * member. The caller builds it with a context, an optional Room and a ButtonCallBack. onCreate
 * inflates the layout and loads the signed-in member and the config, so setData must come after
 * the dialog is created (for example after show()). setData then fetches the member
 * asynchronously, and setDetail fills the views from the response. onClick sends each button to
 * navigation, the invite module or the callback, then closes the dialog; the more button instead
 * opens a popup with a report item.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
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
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.Configuration;
import com.daltavia.model.MemberBrand;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogManageViewBinding;
import me.daltavia.growing.EventPraiseManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频房，点击成员头像的dialog
 */

public class LiveDetailDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Set in onCreate and null before it; setData, setDetail and every click handler dereference
     * it.
     */
    DaltaviaLiveDialogManageViewBinding manageBinding;
    private Context context;
    /**
     * May be null. When it is, the info request uses type "default" with no room id, and the
     * detail-page source stays null.
     */
    private Room room;
    private ButtonCallBack callBack;
    /**
     * Set only when setData receives a non-empty id. The chat, guard and report actions use it
     * even before the profile arrives.
     */
    private String memberId;
    /**
     * Assigned only by a successful response and null until then. The live button then does
     * nothing, and gift and at pass null to the callback.
     */
    private V2Member member;
    private CurrentMember currentMember;
    private Configuration configuration;
    /**
     * Replaced by whatever setData receives, even null, before any other check.
     */
    private String pageFrom = "page_live_love_room";


    public LiveDetailDialog(Context context, Room room, ButtonCallBack callBack) {
        super(context);
        this.context = context;
        this.room = room;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null parent is fine because the root is passed to setContentView right after.
        manageBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.daltavia_live_dialog_manage_view, null, false);
        setContentView(manageBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Makes the default dialog frame transparent, so only the layout's own background
            // shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Used in setData to detect the signed-in member and in setDetail to choose the chat
        // button text.
        currentMember = CurrentMember.mine(getContext());
        this.configuration = PrefUtils.getConfig(getContext());

        // The more button is not wired here; setData registers it only when showing someone else.
        manageBinding.daltaviaDialogManageChat.setOnClickListener(this);
        manageBinding.daltaviaDialogManageLive.setOnClickListener(this);
        manageBinding.daltaviaDialogManageGift.setOnClickListener(this);
        manageBinding.daltaviaDialogManageAt.setOnClickListener(this);
        manageBinding.daltaviaDialogManageClose.setOnClickListener(this);
        manageBinding.daltaviaDialogManageGuard.setOnClickListener(this);
    }

    /**
     * 设置data
     */
    public void setData(final String memberId, final String pageFrom, final String actionFrom) {
        // Stored before the empty-id check, so an empty id still updates the stat page tag.
        this.pageFrom = pageFrom;
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        this.memberId = memberId;
        // For the signed-in member's own card, this hides chat, live, divider, bottom layout and
        // more menu. The gift, at, guard and close buttons are left as they were.
        if (currentMember.id.equals(memberId)) {
            manageBinding.daltaviaDialogManageChat.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageLive.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageDivider.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageBottomLayout.setVisibility(View.GONE);
            manageBinding.moreManage.setVisibility(View.GONE);

        } else {
            manageBinding.moreManage.setVisibility(View.VISIBLE);
            manageBinding.moreManage.setOnClickListener(this);
        }
        manageBinding.progressBar.setVisibility(View.VISIBLE);
        // Inside a room it asks with type "room" and the room id; otherwise with "default" and
        // null. The result arrives later on the callback.
        MiApi.getInstance().getMemberInfo(memberId, room == null ? "default" : "room", room == null ? null : room.room_id).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                // Skips all view updates once the context no longer exists.
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                manageBinding.progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    member = response.body();
                    setDetail(member, pageFrom, actionFrom);
                } else {
                    // A non-success response only shows an error message; member keeps its
                    // previous value.
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                manageBinding.progressBar.setVisibility(View.GONE);
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 设置详情内容，包括按钮
     */
    void setDetail(final V2Member member, final String pageFrom, final String actionFrom) {
        if (member == null) {
            return;
        }
        String text;
        boolean moreVideoMode = false;

        // Multi-video rooms and audio blind-date rooms count as more-video mode. That flag changes
        // the chat button text, and the text later picks the chat action in setChatButtonClick.
        if (room != null && (room.isMoreVideoMode() || room.isCurrentMode(Room.Mode.AUDIO_BLIND_DATE))) {
            moreVideoMode = true;
        }
        text = member.getButtonText(context, moreVideoMode, currentMember, configuration);
        manageBinding.daltaviaDialogManageChat.setText(text);

        if (!TextUtils.isEmpty(member.avatar_url)) {
            manageBinding.daltaviaDialogManageAvatar.setAvatar(member.avatar_url);
        }

        final MemberBrand brand = member.brand;
        // Sweetheart styling is checked first. Any other brand source, or no brand, leaves the
        // avatar's defaults.
        if (brand != null && MemberBrand.Source.SWEETHEART == brand.source) {
            manageBinding.daltaviaDialogManageAvatar.setAvatarBackground(R.drawable.daltavia_shape_purple_ring)
                    .setGuardIcon(R.drawable.daltavia_icon_sweetheart);
        } else if (brand != null && MemberBrand.Source.GUARDIAN == brand.source) {
            manageBinding.daltaviaDialogManageAvatar.setAvatarBackground(R.drawable.daltavia_shape_yellow_ring)
                    .setGuardIcon(R.drawable.daltavia_icon_guard);
        }

        if (brand != null && !TextUtils.isEmpty(brand.decorate)) {
            ImageDownloader.getInstance().load(context, manageBinding.roleImage, brand.decorate, R.drawable.daltavia_icon_default_gift);
        }

        // Maps the room mode to a source tag for the detail page. It stays null with no room or
        // with any other mode.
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

        // Final copy so the anonymous listener can capture it.
        final String finalToDetailFrom = toDetailFrom;
        manageBinding.daltaviaDialogManageAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the member passed to setDetail, which is the one just loaded.
                CommonUtils.gotoMemberDetail(context, member.id, finalToDetailFrom, actionFrom);
                StatUtil.count(context, "click_member_detail", pageFrom);
                dismiss();
            }
        });

        manageBinding.daltaviaDialogManageName.setText(TextUtils.isEmpty(member.nickname) ? "" : member.nickname);

        manageBinding.daltaviaDialogManageVip.setVisibility(member.vip ? View.VISIBLE : View.GONE);
        manageBinding.daltaviaDialogManageName.setTextColor(ContextCompat.getColor(context, member.vip ? R.color.mi_text_red_color : R.color.mi_text_black_color));


        // The banner appears only for matchmakers or audio cupids. Trump has top priority, then
        // matchmaker, otherwise the audio-cupid art; sex 0 picks the male image, any other value
        // the female one.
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

        // As elsewhere in this method, sex 0 selects the male styling and any other value the
        // female styling.
        manageBinding.daltaviaDialogManageSexLayout.setBackgroundResource(member.sex == 0 ? R.drawable.mi_shape_text_mark_age : R.drawable.mi_shape_text_pink_bg);
        manageBinding.daltaviaDialogManageSex.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_live_male_icon : R.drawable.daltavia_img_live_female_icon);
        // The age is shown unconditionally, so 0 displays as "0".
        manageBinding.daltaviaDialogManageAge.setText(member.age + "");

        // A height of 0 hides the field; 170 is shown as "170cm".
        if (member.height == 0) {
            manageBinding.daltaviaDialogManageHeight.setVisibility(View.GONE);
        } else {
            manageBinding.daltaviaDialogManageHeight.setText(member.height + "cm");
        }

        String location = member.getLocationWithCity();
        if (TextUtils.isEmpty(location)) {
            manageBinding.daltaviaDialogManageProvince.setVisibility(View.GONE);
        } else {
            // A location longer than 7 characters keeps its first 7 and gets "..." appended; one
            // of 7 or fewer is shown whole.
            manageBinding.daltaviaDialogManageProvince.setText(location.length() > 7 ? location.substring(0, 7) + "..." : location);
        }

        String income = "";
        if (member.detail != null) {
            income = member.detail.getSalary();
        }
        if (TextUtils.isEmpty(income)) {
            manageBinding.daltaviaDialogManageIncome.setVisibility(View.GONE);
        } else {
            // Abbreviates salary text: "5000-8000" becomes "5K-8K", while "10000-20000" takes the
            // second branch and becomes "1W-2W".
            if (income.contains("000") && !income.contains("0000")) {
                income = income.replace("000", "K");
            } else if (income.contains("0000")) {
                income = income.replace("0000", "W");
            }
        }

        // Runs even when the income view was hidden above, setting empty text on it.
        manageBinding.daltaviaDialogManageIncome.setText(income);
        // The monologue is shown only when it is non-empty and its status is 0.
        if (!TextUtils.isEmpty(member.monologue) && member.monologue_status == 0) {
            manageBinding.daltaviaDialogManageXuanyanTitle.setVisibility(View.VISIBLE);
            manageBinding.daltaviaDialogManageXuanyan.setVisibility(View.VISIBLE);
            manageBinding.daltaviaDialogManageXuanyan.setText(member.monologue);
        } else {
            manageBinding.daltaviaDialogManageXuanyanTitle.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageXuanyan.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.daltavia_dialog_manage_chat:
                // The button's current text, set from getButtonText, is what decides the action.
                setChatButtonClick(manageBinding.daltaviaDialogManageChat.getText().toString());
                break;

            case R.id.daltavia_dialog_manage_live:
                if (member == null) {
                    break;
                }
                // When allIsCupidOrSameSex is true, the invite is refused with a toast.
                if (member.allIsCupidOrSameSex(context)) {
                    Toast toast =Toast.makeText(context, R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    break;
                }
                StatUtil.count(context, "click_team_invite_video", pageFrom);
                ConversationRequestModule module = new ConversationRequestModule(context, pageFrom);
                // The listener shows and hides progress around the request, and dismisses the
                // dialog if it is still showing.
                module.inviteIntoVideoLive(member, "room", null, new InviteLiveListener());
                break;

            case R.id.daltavia_dialog_manage_gift:
                // member can still be null here if the profile has not loaded yet.
                callBack.onButton(ActionType.GIVE_GIFT, null, member, 0);
                break;

            case R.id.daltavia_dialog_manage_at:

                callBack.onButton(ActionType.AT, null, member, 0);
                break;

            case R.id.daltavia_dialog_manage_close:

                // Close needs no action of its own; the dismiss after the switch closes the
                // dialog.
                break;

            case R.id.daltavia_dialog_manage_guard:
                CommonUtils.gotoGiftList(context, memberId);
                StatUtil.count(context, "click_guard", "page_live_love_room");

                break;

            case R.id.moreManage:
                openPopupMenu();
                break;

            default:
                break;
        }

        // Every button except more closes the dialog. More stays open so the popup has its anchor,
        // and the popup's item click dismisses it instead.
        if (view.getId() != R.id.moreManage) {
            dismiss();
        }
    }

    /**
     * 点击“私聊”按钮
     */
    private void setChatButtonClick(String buttonText) {
        // Matches the displayed text against two string resources and one literal. Any other text
        // falls through to a plain friend request.
        if (context.getString(R.string.daltavia_detail_send_msg).equals(buttonText)) {
            CommonUtils.gotoConversationWithChat(context, memberId);
            StatUtil.count(context, "click_send_message", "page_live_love_room");

        } else if (context.getString(R.string.daltavia_detail_send_gift_add_friend).equals(buttonText)) {
            callBack.onButton(ActionType.GIVE_GIFT_CHAT, null, member, 0);

        } else if ("点赞发消息".equals(buttonText)) {
            CommonUtils.clickLikeWithSex(EventPraiseManager.PraiseScene.MEMBER_INFO_CARD, context, memberId, new CommonUtils.OnClickLikeCallback(context));
            StatUtil.count(context, "click_request_friend", "page_live_love_room");

        } else {
            String actionFrom = "click_request_friend%page_live_love_room";
            CommonUtils.requestFriend(context, memberId, actionFrom);
        }
    }

    @SuppressWarnings("RestrictedApi")
    private void openPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(getContext(), manageBinding.moreManage);
        // Adds a single item with id 1, which the click listener below matches.
        popupMenu.getMenu().add(0, 1, 0, "举报");

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            @Instrumented
            public boolean onMenuItemClick(MenuItem item) {
                VdsAgent.onMenuItemClick(this, item);
                switch (item.getItemId()) {
                    case 1:
                        ReportModule reportModule = new ReportModule(context);
                        reportModule.showReportDialog(memberId, null, 2, null);
                        break;
                }
                // Dismisses for any item and returns true so the click counts as handled.
                dismiss();
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            }
        });
        popupMenu.show();
    }


    /**
     * 邀请视频请求的回调
     */
    class InviteLiveListener implements ApiRequestCallBack<Object> {

        @Override
        public void onStart() {
            // Called as the invite request begins, so the progress bar shows while it runs.
            manageBinding.progressBar.show();
        }

        @Override
        public void onEnd() {
            // Hides progress when the request finishes. The isShowing check avoids dismissing a
            // dialog that onClick has already closed.
            manageBinding.progressBar.hide();
            if (isShowing()) {
                dismiss();
            }
        }

        @Override
        public void onSuccess(Object response) {
        }

        @Override
        public void onError(String error) {
        }
    }

}
