/*
 * Extends LiveDetailDialog, reusing its manageBinding views, setDetail and click dispatch, and
 * adds the video-room roles. onCreate reads the current member and whether they are the room's
 * presenter. setData then sets button visibility from that, the isManager flag and whether the
 * shown member is on stage, and loads the member's profile. Taps go through onClick, which hands
 * gifts, mentions, removal from stage and role results back to the caller's ButtonCallBack. Every
 * request uses the inner Answer callback to hide the progress bar and report failures.
 */
package com.daltavia.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;

import me.daltavia.R;
import me.daltavia.growing.EventPraiseManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Member card in a video room: shows the member and offers chat, video invite, gift and "@";
 * the presenter can take a guest off stage, and the presenter or a room manager can set admins,
 * gag and report. Call setData after show().
 */
public class VideoMemberManageDialog extends LiveDetailDialog {

    public enum Model {
        VIDEO,
        TEAM_VIDEO
    }

    private final Context context;
    private final VideoRoom videoRoom;
    /**
     * Supplied by the caller. Together with isMePresenter it shows the more-manage menu, but only
     * isMePresenter adds the admin item and the off-stage button.
     */
    private final boolean isManager;
    private final ButtonCallBack callBack;
    private CurrentMember currentMember;
    /**
     * Defaults to VIDEO, in which the @ button only dismisses; only TEAM_VIDEO forwards AT to the
     * callback.
     */
    private Model model = Model.VIDEO;
    /**
     * Null until the member info request returns a body; the popup menu refuses to open without
     * it.
     */
    private V2Member member;
    private String memberId;
    private String pageFrom;
    /**
     * Computed once in onCreate, where currentMember is also first set, so setData must follow
     * onCreate, that is, show().
     */
    private boolean isMePresenter;

    public VideoMemberManageDialog(Context context, VideoRoom videoRoom, boolean isManager, ButtonCallBack callBack) {
        super(context, null, callBack);
        this.context = context;
        this.videoRoom = videoRoom;
        this.isManager = isManager;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentMember = CurrentMember.mine(getContext());
        // A null videoRoom means the current member is never the presenter.
        isMePresenter = videoRoom != null && videoRoom.isCupid(currentMember.id);
        manageBinding.daltaviaDialogManageButton.setOnClickListener(this);
        manageBinding.moreManage.setOnClickListener(this);
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public Button getAtButton() {
        return manageBinding.daltaviaDialogManageAt;
    }

    public void setData(String memberId, String pageFrom) {
        // An empty id leaves the dialog as it was: no request is sent and no visibility changes.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        this.memberId = memberId;
        this.pageFrom = pageFrom;
        boolean isMe = currentMember.id.equals(memberId);
        // A member counts as on stage when inVideoInvide returns a non-null entry for them.
        boolean onStage = videoRoom != null && videoRoom.inVideoInvide(memberId) != null;
        // For example, a presenter viewing an on-stage guest sees the off-stage button; viewing
        // themself or an audience member, they do not.
        manageBinding.daltaviaDialogManageButton.setVisibility(isMePresenter && onStage && !isMe ? View.VISIBLE : View.GONE);
        manageBinding.moreManage.setVisibility((isMePresenter || isManager) && !isMe ? View.VISIBLE : View.GONE);
        // This branch only hides views; for other members the layout's own visibility for these
        // views applies.
        if (isMe) {
            manageBinding.daltaviaDialogManageChat.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageLive.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageDivider.setVisibility(View.GONE);
            manageBinding.daltaviaDialogManageBottomLayout.setVisibility(View.GONE);
        }
        manageBinding.progressBar.show();
        // Answer hides the progress bar on either outcome; with no room, a null room id is sent.
        MiApi.getInstance().getMemberInfo(memberId, "video_room", videoRoom != null ? videoRoom.room_id : null).enqueue(new Answer<V2Member>("请求失败") {
            @Override
            void answered(V2Member body) {
                member = body;
                // A successful but empty body leaves member null, so later gift, invite and menu
                // actions have no member to act on.
                if (member == null) {
                    return;
                }
                setDetail(member, pageFrom, null);
                // In a video room the chat button reads as in a live room, and the avatar opens the
                // detail from this page.
                manageBinding.daltaviaDialogManageChat.setText(member.getButtonText(context, true, currentMember, PrefUtils.getConfig(context)));
                manageBinding.daltaviaDialogManageAvatar.setOnClickListener(v -> {
                    CommonUtils.gotoMemberDetail(context, member.id, pageFrom);
                    StatUtil.count(context, "click_member_detail", pageFrom);
                    dismiss();
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Most branches fall through to dismiss(). The off-stage and more-manage branches return
        // early because the confirm dialog and the menu anchored on moreManage open while this
        // card is still showing.
        int id = v.getId();
        if (id == R.id.daltavia_dialog_manage_chat) {
            setChatButtonClick(manageBinding.daltaviaDialogManageChat.getText().toString());
        } else if (id == R.id.daltavia_dialog_manage_live) {
            if (member != null) {
                // When allIsCupidOrSameSex holds, only a toast is shown and no invite is sent.
                if (member.allIsCupidOrSameSex(context)) {
                    Toast.makeText(context, R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT).show();
                } else {
                    new ConversationRequestModule(context, pageFrom).inviteIntoVideoLive(member, "video_room",
                            videoRoom != null ? videoRoom.room_id : null, new InviteLiveListener());
                }
            }
        } else if (id == R.id.daltavia_dialog_manage_gift) {
            callBack.onButton(ActionType.GIVE_GIFT, null, member, 0);
        } else if (id == R.id.daltavia_dialog_manage_at) {
            if (model == Model.TEAM_VIDEO) {
                callBack.onButton(ActionType.AT, null, member, 0);
            }
        } else if (id == R.id.daltavia_dialog_manage_guard) {
            // Uses memberId rather than member, so this works before the profile loads.
            CommonUtils.gotoGiftList(context, memberId);
        } else if (id == R.id.daltavia_dialog_manage_button) {
            showOffStageDialog();
            return;
        } else if (id == R.id.moreManage) {
            openPopupMenu();
            return;
        }
        dismiss();
    }

    /**
     * Chooses the action by comparing the chat button's current label, set from getButtonText in
     * setData, with known texts. Any other label, including the layout's label before the profile
     * loads, sends a friend request.
     */
    private void setChatButtonClick(String chatText) {
        if (context.getString(R.string.daltavia_detail_send_msg).equals(chatText)) {
            CommonUtils.gotoConversationWithChat(context, memberId);
        } else if (context.getString(R.string.daltavia_detail_send_gift_add_friend).equals(chatText)) {
            callBack.onButton(ActionType.GIVE_GIFT_CHAT, null, member, 0);
        } else if ("点赞发消息".equals(chatText)) {
            CommonUtils.clickLikeWithSex(EventPraiseManager.PraiseScene.MEMBER_INFO_CARD, context, memberId, new CommonUtils.OnClickLikeCallback(context));
        } else {
            // The tag joins a fixed prefix and pageFrom, e.g. pageFrom video_room gives
            // click_request_friend%video_room.
            CommonUtils.requestFriend(context, memberId, "click_request_friend%" + pageFrom);
        }
    }

    private void showOffStageDialog() {
        CustomTextDialog dialog = new CustomTextDialog(context, new CustomTextDialog.CustomTextDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomTextDialog dialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomTextDialog dialog) {
                // Closes the member card first, then asks the caller to take this guest off stage
                // with ActionType.END.
                dismiss();
                callBack.onButton(ActionType.END, null, member, 0);
            }
        });
        dialog.show();
        dialog.setContentText("确定将嘉宾下麦？");
    }

    private void openPopupMenu() {
        // Both ids are sent by every menu action, so the menu needs the loaded profile and a room.
        if (member == null || videoRoom == null) {
            return;
        }
        RoomRole role = member.getManager();
        // gagged is fixed when the menu opens, so both the label and the tap act on the state at
        // that moment.
        boolean gagged = role != null && role.is_gag;
        PopupMenu popupMenu = new PopupMenu(getContext(), manageBinding.moreManage);
        Menu menu = popupMenu.getMenu();
        if (isMePresenter) {
            // Item ids 1, 2 and 3 are matched in the click listener below; only the presenter gets
            // item 1.
            menu.add(0, 1, 0, member.isAdmin() ? "取消管理" : "设为管理");
        }
        menu.add(0, 2, 0, gagged ? "取消禁言" : "禁言");
        menu.add(0, 3, 0, "举报");
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                // Following the labels, status cancel removes the admin role and normal grants it.
                setRole(member.isAdmin() ? "cancel" : "normal");
            } else if (item.getItemId() == 2) {
                if (gagged) {
                    // Zero seconds lifts the gag; otherwise GagDialog passes its chosen duration
                    // to gag.
                    gag(0);
                } else {
                    new GagDialog(context, this::gag).show();
                }
            } else {
                // Reached only by item 3, since items 1 and 2 are handled above.
                new ReportModule(context).showReportDialog(memberId, null, 2, null);
            }
            // The card closes right after the choice, before any request answers; Answer still
            // shows the result while the context exists.
            dismiss();
            return true;
        });
        popupMenu.show();
    }

    private void setRole(String status) {
        MiApi.getInstance().setVideoRoomRole(videoRoom.room_id, member.id, "manager", status).enqueue(new Answer<RoomRole>("设置失败") {
            @Override
            void answered(RoomRole role) {
                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                // The caller receives the RoomRole returned by the server through ADMIN_SETTING.
                callBack.onButton(ActionType.ADMIN_SETTING, role, member, 0);
            }
        });
    }

    private void gag(int seconds) {
        MiApi.getInstance().gagFromVideoRoom(videoRoom.room_id, member.id, seconds).enqueue(new Answer<RoomRole>("请求失败") {
            @Override
            void answered(RoomRole role) {
                // The toast follows the requested duration, so gag(0) reports the gag as lifted.
                Toast.makeText(context, seconds > 0 ? "禁言成功" : "取消禁言成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A request of this card: when it ends the progress bar hides, a successful answer goes to
     * answered and a failed one is shown; answers after the screen is gone are dropped.
     */
    private abstract class Answer<T> implements Callback<T> {
        /**
         * Text shown together with the exception when the request cannot complete.
         */
        private final String failure;

        Answer(String failure) {
            this.failure = failure;
        }

        abstract void answered(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (AppUtils.contextExist(context)) {
                manageBinding.progressBar.hide();
                // A non-2xx response is shown through MiApi.makeText and never reaches answered; a
                // 2xx response with an empty body calls answered with null.
                if (response.isSuccessful()) {
                    answered(response.body());
                } else {
                    MiApi.makeText(context, response);
                }
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (AppUtils.contextExist(context)) {
                manageBinding.progressBar.hide();
                MiApi.makeExceptionText(context, failure, t);
            }
        }
    }
}
