/*
 * Team live video room screen built on VideoBaseFragment: it fills the bottom area with a chat
 * view, a message list and an input bar, and reacts to chat room traffic. Incoming room messages
 * pass through doChatRoomMessage into msgList, which the list adapter shows before scrolling to
 * the end. Messages the member writes are sent from onActivityResult through
 * VideoChatMsgSendModule, and videoChatMsgCallBack adds them to the same list. The draft lives in
 * editContent and in a saved preference between edits. Member dialog actions can start an
 * @-mention edit or broadcast an admin change to the room.
 */
package com.daltavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvavik.common.CommonDefine;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.EditTextActivity;
import com.daltavia.activity.module.VideoChatMsgSendModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.interfaces.VideoChatViewClickListener;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoChatMsgResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LiveManager;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.LiveVideoChatView;
import com.daltavia.view.RoomMsgInputView;
import com.daltavia.view.VideoMemberManageDialog;
import com.daltavia.view.adapter.LiveDynamicMsgAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.growing.EventSendGiftManager;

public class TeamLiveVideoFragment extends VideoBaseFragment implements
        VideoChatViewClickListener {
    /**
     * Created on first need and reused, so only one apply prompt is shown at a time.
     */
    private CustomDialog chatApplyDialog;
    private LiveDynamicMsgAdapter dynamicMsgAdapter;
    /**
     * Backing list for dynamicMsgAdapter; every path that appends to it then notifies the adapter
     * and scrolls, if the adapter exists yet.
     */
    private List<ChatRoomMessage> msgList = new ArrayList<>();
    private LiveVideoChatView liveVideoChatView;
    /**
     * Draft of the next message; while it is empty, the next edit loads the draft saved in
     * preferences.
     */
    private String editContent = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void setLiveTimer(boolean isRefresh) {
    }

    @Override
    protected void doChatRoomMessage(ChatRoomMessage chatRoomMessage) {
        super.doChatRoomMessage(chatRoomMessage);
        // Set only when a message was appended, so the list is refreshed once at the end.
        boolean showNewMsg = false;

        MsgTypeEnum type = chatRoomMessage.getMsgType();
        if (type == MsgTypeEnum.text) {
            // Text from the current member is skipped; the fragment adds its own sent text itself
            // in videoChatMsgCallBack, so also taking it here would list it twice.
            if (!currentMember.id.equals(chatRoomMessage.getFromAccount())) {
                showNewMsg = true;
                msgList.add(chatRoomMessage);
            }
        } else if (type == MsgTypeEnum.custom) {
            // This assumes msgToCustom returns a CustomMsg for every custom message. Other
            // msgType values fall through without being shown.
            CustomMsg msg = NimLiveUtils.msgToCustom(chatRoomMessage);
            if (msg.msgType == CustomMsgType.SET_ADMIN) {// 设置房管理员通知
                msgList.add(chatRoomMessage);
                showNewMsg = true;

                if (currentMember.id.equals(msg.toAccount)) { // 被设置为房管理员
                    liveVideoManager.getModel().setManager(true);
                }
            } else if (msg.msgType == CustomMsgType.CANCEL_ADMIN) {// 取消房管理员通知
                msgList.add(chatRoomMessage);
                showNewMsg = true;

                if (currentMember.id.equals(msg.toAccount)) { // 被取消房管理员
                    liveVideoManager.getModel().setManager(false);
                }
            } else if (msg.msgType == CustomMsgType.VIDEO_ROOM_GIFT) {// 送礼消息
                // Only gifts with a total price of at least 66 are listed: a total of 66 is shown,
                // 65 is not.
                if (msg.getGiftTotalPrice() >= 66) {
                    msgList.add(chatRoomMessage);
                    showNewMsg = true;
                }
            } else if (msg.msgType == CustomMsgType.ENTER_CHAT_ROOM) { // 用户进入聊天室
                msgList.add(chatRoomMessage);
                showNewMsg = true;
            }
        }

        // The adapter is null until refreshBottomView has built the bottom view; messages added
        // before that stay in msgList and show once initAdapter hands the list over.
        if (showNewMsg && dynamicMsgAdapter != null) {
            dynamicMsgAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    @Override
    protected void doIMMessage(IMMessage message) {
        super.doIMMessage(message);
    }

    @Override
    protected void refreshBottomView(VideoRoom videoRoom, boolean isPresenter) {
        self.presenterView.binding.layoutActive.setVisibility(View.VISIBLE);

        // 底部视图判断显示隐藏
        boolean bottomVisible = videoRoom != null && videoRoom.beLive();
        // The bottom area is shown only when the room exists and beLive returns true.
        self.bottomView.binding.includeLayout.setVisibility(bottomVisible ? View.VISIBLE : View.GONE);
        // An empty container means this is the first call, so the chat view, rose button, adapter
        // and input listeners are set up once here.
        if (self.bottomView.binding.includeLayout.getChildCount() == 0) {
            liveVideoChatView = new LiveVideoChatView(context);
            self.bottomView.binding.includeLayout.addView(liveVideoChatView);
            GiftResponse giftResponse = liveVideoManager.getModel().getGiftResponse();
            // liveVideoChatView is assigned just before this call, because initSingleRoseBtn does
            // nothing while it is null; without a gift response null is passed and the button is
            // left as it is.
            initSingleRoseBtn(giftResponse != null ? giftResponse.rose : null);

            initAdapter();
            initMsgInput(videoRoom);
        }
        // Reads the view back from the container on each call, so later refreshes act on the view
        // that was added first.
        liveVideoChatView = (LiveVideoChatView) self.bottomView.binding.includeLayout.getChildAt(0);
        liveVideoChatView.refreshView(videoRoom, isPresenter, this);

        // Only non-presenters with a room get the apply-to-join control wired up.
        if (!isPresenter && videoRoom != null) {
            liveVideoChatView.binding.teamApplyLive.setUp(videoRoom, new LiveVideoLiveApplyCallBack());
        }
    }

    /**
     * Wires the input bar's buttons to the gift, single-rose and edit actions; taps on close and
     * rose pack have no effect.
     */
    private void initMsgInput(final VideoRoom videoRoom) {
        self.msgInput.setClickListener(new RoomMsgInputView.ClickListener() {
            @Override
            public void onClickGift() {
                // The chat view picks the default gift recipient at tap time, not when the
                // listener is created.
                onClickOpenGiftViewFromChat(liveVideoChatView.getDefaultGiftTarget());
                StatUtil.count(context, "click_video_bottom_send_gifts", "page_choose_gifts_view");
            }

            @Override
            public void onClickClose() {
            }

            @Override
            public void onClickSingleRose() {
                onClickSendSingleRoseFromChat(liveVideoChatView.getDefaultGiftTarget());
            }

            @Override
            public void onClickRosePack() {
            }

            @Override
            public void onClickEdit() {
                startEditMsg();
            }
        });

        Logger.i(TAG, "initMsgInput :: APPLICATION_ID = com.gxmilian.ddhl");
        if (videoRoom != null && !TextUtils.isEmpty(videoRoom.room_id) && "me.daltavia".equals("com.gxmilian.ddhl")) {
            LinearLayout shareFriendsLayout = self.msgInput.getShareFriendsLayout();
            if (shareFriendsLayout != null) {
                shareFriendsLayout.setVisibility(View.VISIBLE);
                shareFriendsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Reads the room at click time, so the room current at that moment is the
                        // one shared.
                        VideoRoom currVideoRoom = liveVideoManager.getModel().getVideoRoom();
                        self.msgInput.shareMiniProgram(context, currVideoRoom);
                    }
                });
            }
        }
    }

    /**
     * Opens the text editor with the current draft, refilling an empty draft from the saved
     * input_edit_text preference first. The input bar stays hidden until onActivityResult shows it
     * again for the matching result.
     */
    private void startEditMsg() {
        Intent intent = new Intent(context, EditTextActivity.class);
        if (TextUtils.isEmpty(editContent)) {
            editContent = PrefUtils.getString(context, "input_edit_text", "");
        }
        intent.putExtra("oldMsg", editContent);
        startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_EDIT_MSG);
        self.msgInput.setVisibility(View.GONE);
    }

    private void initAdapter() {
        // The adapter is given msgList, which this fragment appends to before notifying it.
        // Tapping a row passes its account string to onClickShowDetailDialog.
        dynamicMsgAdapter = new LiveDynamicMsgAdapter(context, handler, msgList,200, new OnClickViewListener<String>() {
            @Override
            public void onClick(View v, String s) {
                StatUtil.count(context, "click_chat_msg", "page_live_video_room");
                onClickShowDetailDialog(s);
            }
        });
        liveVideoChatView.binding.msgLayout.msgList.setAdapter(dynamicMsgAdapter);
    }

    /**
     * 初始化单个玫瑰按钮
     *
     * @param gift
     */
    @Override
    public void initSingleRoseBtn(Gift gift) {
        // Needs both the chat view and a gift. It loads the gift icon into the rose button, with
        // the local rose image as placeholder, then starts the button's animation.
        if (liveVideoChatView != null && gift != null) {
            ImageDownloader.getInstance().load(context,
                    self.msgInput.getSingleRoseView(), gift.icon_url, R.drawable.icon_rose);
            self.msgInput.startSingleRoseAnim();
        }
    }

    @Override
    public void onClickOpenGiftViewFromChat(LiveMember defaultMember) {
        onClickOpenGiftView(defaultMember);
    }

    @Override
    public void onClickSendSingleRoseFromChat(LiveMember defaultMember) {
        GiftResponse giftResponse = liveVideoManager.getModel().getGiftResponse();
        // Sends nothing unless the gift list has loaded and a recipient is known; the analytics
        // hook runs before the send.
        if (giftResponse != null && defaultMember != null) {
            EventSendGiftManager.Companion.getInstance().beforeSend(getVideoRoom(), defaultMember);
            liveVideoManager.sendSingleGift(giftResponse.rose, defaultMember.member_id, new SendEggAndRoseCallBack(defaultMember, null));
        }
    }

    @Override
    public void onClickSendTextMessageFromChat() {
    }

    @Override
    public void onClickShowDetailDialog(String toAccount) {
        super.onClickShowDetailDialog(toAccount);
        // The dialog field comes from the base class; when it is set, it is switched to team mode
        // and its @ button is made active.
        if (videoMemberManageDialog != null) {
            videoMemberManageDialog.setModel(VideoMemberManageDialog.Model.TEAM_VIDEO);
            videoMemberManageDialog.getAtButton().setTextColor(ContextCompat.getColor(context,R.color.mi_text_black_color));
            videoMemberManageDialog.getAtButton().setClickable(true);
        }

    }

    /**
     * 成员弹窗按钮点击处理
     *
     * @param type     回调的动作
     * @param data     参数1
     * @param args     参数2（成员信息）
     * @param position 参数3
     */
    @Override
    public void notifyDataClickDialogButton(ActionType type, Object data, Object args, int position) {
        super.notifyDataClickDialogButton(type, data, args, position);
      // AT appends the nickname to the draft and reopens the editor, ignoring members without a
      // nickname. ADMIN_SETTING needs both a RoomRole and a V2Member; otherwise nothing happens.
      switch (type) {
            case AT: // @某人
                if(args!=null&&args instanceof V2Member) {
                    V2Member v2Member = (V2Member) args;
                    if (!TextUtils.isEmpty(v2Member.nickname)) {
                        editContent += " @ " + v2Member.nickname + " ";
                        startEditMsg();
                    }
                }
                break;
            case ADMIN_SETTING://管理员相关设置
                if(data!=null&&data instanceof RoomRole && args!=null&&args instanceof V2Member) {
                    RoomRole role = (RoomRole) data;
                    V2Member v2Member = (V2Member) args;
                    // The role passed in is the member's current one: NORMAL leads to a SET_ADMIN
                    // broadcast, and any other status leads to CANCEL_ADMIN.
                    broadSetManagerMsg(v2Member.id, v2Member.nickname, role.status == RoomRole.Status.NORMAL ? CustomMsgType.SET_ADMIN : CustomMsgType.CANCEL_ADMIN);
                }
                break;

            default:
                break;
        }

    }


    /**
     * 房管理员变动通知
     *
     * @param msgType
     */
    private void broadSetManagerMsg(String toAccount, String nickname, CustomMsgType msgType) {
        // Builds the notice from the current member to the target and records whether the sender
        // is a manager. Its text is 将 plus the nickname plus the type's description, e.g. nickname
        // nick with SET_ADMIN gives 将nick followed by that description.
        CustomMsg msg = new CustomMsg(msgType);
        msg.account = currentMember.id;
        msg.toAccount = toAccount;
        msg.isAdmin = liveVideoManager.getModel().getManager();
        msg.content = "将" + nickname + msg.msgType.description;

        // Without a room nothing is sent. Only the chat room id is copied into the Room passed on,
        // and the sent message, when one is returned, is added to the list at once.
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        if (videoRoom != null) {
            Room room = new Room();
            room.chat_room_id = videoRoom.chat_room_id;
            ChatRoomMessage imMsg = LiveManager.getInstance().sendChatRoomCustomMsg(null, context, room, msg, false, null);
            if (imMsg != null) {
                msgList.add(imMsg);
                if (dynamicMsgAdapter != null) {
                    dynamicMsgAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            }
        }
    }

    private void scrollToBottom() {
        // Callers run this only after adding a row, so the count is at least 1 and the target
        // index is never negative; it also relies on liveVideoChatView being set before the
        // adapter.
        liveVideoChatView.binding.msgLayout.msgList.smoothScrollToPosition(dynamicMsgAdapter.getCount() - 1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // self can be null here; the input bar comes back only while the loading layout is not
        // visible.
        Logger.i(TAG, "onResume :: loadLayout visibility = " + (self == null ? "null" : self.loadLayout.getVisibility()));
        if (self != null && self.loadLayout.getVisibility() != View.VISIBLE) {
            self.msgInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback for a sent chat message: it shows loading during the request, adds the message to
     * the list on success and opens the apply dialog on error.
     */
    private ApiRequestCallBack videoChatMsgCallBack = new ApiRequestCallBack<VideoChatMsgResponse>() {
        @Override
        public void onStart() {
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            setLoadingVisibility(View.GONE);
        }

        @Override
        public void onSuccess(VideoChatMsgResponse videoChatMsgResponse) {
            VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
            if (videoRoom != null) {
                // Builds a text message from the server response, with the member as sender and
                // the response extension as remote extension, so it sits in the list like a
                // received one.
                ChatRoomMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(videoRoom.chat_room_id,
                        videoChatMsgResponse.content + "");

                textMessage.setFromAccount(currentMember.id);
                Map<String, Object> map = LiveManager.getInstance()
                        .getMsgExtension(context, videoChatMsgResponse.ext);
                Logger.i(TAG, "videoChatMsgCallBack :: team role = " +
                        (videoRoom.team != null ? videoRoom.team.role : null));
                textMessage.setRemoteExtension(map);
                msgList.add(textMessage);

                if (dynamicMsgAdapter != null) {
                    dynamicMsgAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }

                StatUtil.count(context, "click_send_message", "page_live_video_room");
                // Success clears both the saved draft and editContent, so the next edit starts
                // empty.
                PrefUtils.putString(context, "input_edit_text", "");
                editContent = "";
            }
        }

        @Override
        public void onError(String message) {
            // Any send error opens the apply-to-join prompt for the current room.
            showChatApplyVideoDialog(liveVideoManager.getModel()
                    .getVideoRoom());
        }
    };

    private void showChatApplyVideoDialog(final VideoRoom videoRoom) {
        // Shows nothing when the context is gone, the room is null or the dialog is already
        // showing.
        if (AppUtils.contextExist(context) && videoRoom != null
                && (chatApplyDialog == null || !chatApplyDialog.isShowing())) {
            if (chatApplyDialog == null) {
                // The dialog is built once: its positive button keeps the room from this first
                // call and sends the apply request through the chat view's apply control.
                chatApplyDialog = new CustomDialog(context,
                        CustomDialog.DialogType.CONFIRM_NO_TITLE,
                        new CustomDialog.CustomDialogCallback() {
                            @Override
                            public void onPositiveBtnClick(CustomDialog dialog) {
                                if (videoRoom != null) {
                                    // 进行视频聊天请求
                                    liveVideoChatView.binding.teamApplyLive.apiRequestApply(new LiveVideoLiveApplyCallBack());
                                    StatUtil.count(context, "click_apply_video",
                                            "page_live_video_room");
                                }
                            }

                            @Override
                            public void onNegativeBtnClick(CustomDialog dialog) {

                            }
                        });
            }

            StatUtil.count(context, "show_video_chat_apply_dilaog",
                    "page_live_video_room");
            chatApplyDialog.textContent
                    .setText(context.getString(R.string.chat_apply_video_desc));
            chatApplyDialog.btnPositive.setText("申请连麦");
            chatApplyDialog.btnNegative.setText("取消");
            chatApplyDialog.show();
            VdsAgent.showDialog(chatApplyDialog);
        }
    }

    /**
     * 最后回调信息处理
     *
     * @param requestCode request-code
     * @param resultCode  result-code
     * @param data        请求回传的参数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit request with the editor's result code is handled here; other results go to
        // the base class alone.
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_EDIT_MSG && resultCode == CommonDefine.ResultCode.RESULT_CODE_EDIT_MSG) {
            // 显示消息输入布局
            self.msgInput.setVisibility(View.VISIBLE);

            if (data != null) {
                Logger.e(TAG,"onActivityResult: " + data.getStringExtra("content"));
                // The returned text replaces the draft even when it is not sent, so reopening the
                // editor shows it again.
                String newMsg = data.getStringExtra("newMsg");
               editContent   = newMsg;
                boolean sendMsg = data.getBooleanExtra("send", false);

                // Sending needs both the send flag and a room; the outcome arrives in
                // videoChatMsgCallBack.
                if (sendMsg) {
                    VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                    if (videoRoom != null) {
                        VideoChatMsgSendModule.sendMessage(context, videoRoom, newMsg, videoChatMsgCallBack);
                    }
                }
            }
        }
    }
}
