/*
 * Runs the screen for a live video room with three seats: presenter, male guest and female guest.
 * The screen itself is inflated from fragment_live_video, while room loading and the live session
 * are handed to a TeamLiveVideoManager. Room updates come from NIM chat-room and IM custom
 * messages, API callbacks, activity results and the SOS view. Most of these paths store the room
 * with setVideoRoomWithSame and then call refreshStageVideoView to pick the video path and seats,
 * and/or refreshData to rebuild labels, buttons and listeners. The binding, context, current
 * member, manager and monitors are created only in onCreateView, so every other method depends on
 * it having run.
 */
package com.daltavia.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.ExpressionFavorDialogActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.module.AudienceExpressionFavorModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.LiveVideoActivtyInterface;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.TimerCallBack;
import com.daltavia.interfaces.VideoBaseFragmentInterface;
import com.daltavia.model.Configuration;
import com.daltavia.model.Grade;
import com.daltavia.model.LiveContribution;
import com.daltavia.model.Member;
import com.daltavia.model.Msg;
import com.daltavia.model.Reward;
import com.daltavia.model.V2Member;
import com.daltavia.model.events.KickoutEvent;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.presenter.TeamLiveVideoManager;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.EmptyLiveMonitor;
import com.daltavia.utils.NetworkUtil;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.YDHandler;
import com.daltavia.view.ContributionListDialog;
import com.daltavia.view.CustomAcceptDialog;
import com.daltavia.view.CustomSingleButtonDialog;
import com.daltavia.view.ILiveVideoUI;
import com.daltavia.view.LiveRewardDialog;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.LiveVideoTimerView;
import com.daltavia.view.SelfChooseDialog;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.SingleGiftButton;
import com.daltavia.view.VideoAudienceView;
import com.daltavia.view.VideoCallCountDownDialog;
import com.daltavia.view.VideoInviteDialog;
import com.daltavia.view.VideoMemberManageDialog;
import com.daltavia.view.YDRtmpView;

import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.FragmentLiveVideoBinding;
import me.daltavia.growing.EventPaySuccessManager;

import org.jetbrains.annotations.NotNull;

/**
 * The instance is passed as the callback target to TeamLiveVideoManager,
 * AudienceExpressionFavorModule, the seat views' showDataView and refreshView, and the more-button
 * view. It also implements the activity-facing VideoBaseFragmentInterface, whose methods
 * (onBackPressed, activityFinished, setPermissionResult and others) are defined near the end.
 */
@Instrumented
public class VideoBaseFragment extends Fragment implements ILiveVideoUI, LiveVideoClickListener, VideoBaseFragmentInterface {
    /**
     * The log tag is the simple name of LiveVideoActivity2, not of this class, so this fragment's
     * log lines appear under the activity's name.
     */
    protected final String TAG = LiveVideoActivity2.class.getSimpleName();
    /**
     * Bound to the main looper, so runnables such as ErrorRunnable touch views on the UI thread;
     * stopLiveAndResetView drops every pending callback with removeCallbacksAndMessages(null).
     */
    protected YDHandler handler = new YDHandler(Looper.getMainLooper());
    /**
     * Inflated once in onCreateView and kept for the fragment's life; the null check there makes
     * later onCreateView calls return the same root without repeating any setup.
     */
    protected FragmentLiveVideoBinding self;
    /**
     * True between onAttach and onDetach; read through getAttach.
     */
    protected boolean isAttach = false;
    protected TeamLiveVideoManager liveVideoManager;
    protected VideoMemberManageDialog videoMemberManageDialog;
    /**
     * The host activity, cast in onAttach and cleared in onDetach, which is why finishActivity
     * checks it for null before delegating.
     */
    protected LiveVideoActivtyInterface mListener;
    public String actionFrom;
    protected Context context;
    protected CurrentMember currentMember;
    protected Configuration configuration;
    /**
     * Seeded from the intent room's requested flag in onCreateView; after that only
     * refreshBottomView writes it, and only to true, so the apply button stays in its applied
     * state for the rest of the fragment's life.
     */
    private boolean isRequestedMic;
    /**
     * Created and started in onCreateView, restarted on user touches and back presses, told by
     * refreshData whether both guest seats are empty, and stopped in stopLiveAndResetView.
     */
    private EmptyLiveMonitor emptyLiveMonitor;

    /**
     * Dialog fields are cached so messages that arrive repeatedly do not stack dialogs: the
     * upload-avatar, count-down and reward dialogs are built once and reused, while the ask-gift
     * and self-choose dialogs are rebuilt only when the previous one is not showing.
     */
    private CustomSingleButtonDialog uploadAvatarDialog;
    private AudienceExpressionFavorModule audienceExpressionFavorModule;
    private VideoCallCountDownDialog videoCallCountDownDialog;
    private CustomDialog askGiftDialog;
    private SelfChooseDialog selfChooseDialog;

    /**
     * Time of the last back press that showed the press-again toast; onBackPressed exits only when
     * the next press comes less than 2000 ms later. It starts at 0, so the first press never
     * exits.
     */
    private long backPressedMillis;
    private LiveRewardDialog liveRewardDialog;

    /**
     * At most one invite dialog is kept; showInviteDialog dismisses a showing one before building
     * a new one.
     */
    private VideoInviteDialog inviteDialog;

    /**
     * Swaps the stage for the loading layout: liveLayout becomes INVISIBLE (it keeps its space),
     * the input is removed, the spinner is hidden and reasonMsg is shown. hideErrorMsgLayout
     * reverses this, and both are called on many refresh paths.
     */
    @Override
    public void showErrorMsgLayout(String reasonMsg) {
        self.liveLayout.setVisibility(View.INVISIBLE);
        self.msgInput.setVisibility(View.GONE);
        self.loadLayout.setVisibility(View.VISIBLE);
        self.progressBar.setVisibility(View.GONE);
        self.loadText.setText(reasonMsg);
    }

    /**
     * Every code except 408 shows the message at once. Only code 1000 also stops the live session
     * and replaces loadLayout's click listener; other codes leave whatever listener an earlier
     * call installed.
     */
    @Override
    public void showErrorMsgLayout(String reasonMsg, int code) {
        // Code 408 does not switch to the error layout at once. It schedules ErrorRunnable through
        // postThrottled with a 10000 ms interval, and that runnable asks the user to retry only
        // if IM is still not logged in. Code 1000 stops the live session and makes the error
        // layout a retry button.
        if (408 == code) {
            handler.postThrottled(new ErrorRunnable(), 10000L);
        } else {
            showErrorMsgLayout(reasonMsg);
            if (1000 == code) {
                Logger.writeLog(TAG, "showErrorMsgLayout :: stopLive ::");
                liveVideoManager.stopLive();
                self.loadLayout.setOnClickListener(new NoDoubleClickListener(1000) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The click listener is removed before the login starts, so repeated taps
                        // cannot start several logins. On failure, the spinner is hidden and the
                        // listener is added back.
                        final View.OnClickListener retry = this;
                        self.loadLayout.setOnClickListener(null);
                        self.progressBar.setVisibility(View.VISIBLE);
                        NimLiveUtils.doLiveLogin(context, new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                // On success only startLive is called; the loading layout and
                                // spinner stay visible until a later refresh calls
                                // hideErrorMsgLayout.
                                liveVideoManager.startLive();
                            }

                            @Override
                            public void onFailed(int code) {
                                self.progressBar.setVisibility(View.GONE);
                                self.loadLayout.setOnClickListener(retry);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                self.progressBar.setVisibility(View.GONE);
                                self.loadLayout.setOnClickListener(retry);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * The message input comes back only when the room has a team; for rooms without one, its
     * visibility is left as it was. Unlike showStageView, this check does not look at the room's
     * unvisible flag.
     */
    @Override
    public void hideErrorMsgLayout() {
        self.liveLayout.setVisibility(View.VISIBLE);
        if (liveVideoManager.getModel().getVideoRoom() != null &&
                liveVideoManager.getModel().getVideoRoom().team != null) {
            self.msgInput.setVisibility(View.VISIBLE);

        }
        self.loadLayout.setVisibility(View.GONE);
        self.progressBar.setVisibility(View.GONE);
    }

    /**
     * Acts only on NET_BROKEN, KICKOUT and KICK_BY_OTHER_CLIENT; every other status, including
     * LOGINED, is ignored. It stops the live session, shows the kick-out or init error text, and
     * turns loadLayout into a retry button that logs in again and refetches the room from the
     * model's stored room, team name and team id.
     */
    private Observer<StatusCode> imObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            boolean isKickOut = (status == StatusCode.KICKOUT) || (status == StatusCode.KICK_BY_OTHER_CLIENT);
            if (status != StatusCode.LOGINED && ((status == StatusCode.NET_BROKEN) || isKickOut)) {
                Logger.writeLog(TAG, "imObserver :: NET_BROKEN :: stop live");
                liveVideoManager.stopLive();
                showErrorMsgLayout(context.getString(isKickOut ? R.string.live_error_kickout : R.string.live_error_init));
                self.loadLayout.setOnClickListener(new NoDoubleClickListener(1000) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // A tap while the network is down does nothing and keeps the listener, so
                        // the user can tap again after reconnecting. Once connected, the listener
                        // is removed before login and refetch, and this branch does not add it
                        // back.
                        if (NetworkUtil.isNetworkConnected(context)) {
                            self.loadLayout.setOnClickListener(null);
                            self.progressBar.setVisibility(View.VISIBLE);
                            NimLiveUtils.doLiveLogin(context);
                            // The room fetch starts right after doLiveLogin(context) returns,
                            // because that overload takes no callback to wait on.
                            liveVideoManager.fetchRoomInfo(liveVideoManager.getModel().getVideoRoom(), true,
                                    liveVideoManager.getModel().getTeamName(), liveVideoManager.getModel().getTeamId());
                        }
                    }
                });
            }
        }
    };

    /**
     * One flag registers or unregisters all four NIM observers together. If a call throws, the
     * later calls in the list are skipped and the exception is only logged, so a failure can leave
     * the observers partly registered.
     */
    @Override
    public void registerImObserver(boolean isRegister) {
        try {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, isRegister);
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(videoLiveMsgObserver, isRegister);
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, isRegister);
            NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, isRegister);
        } catch (Exception e) {
            Logger.writeLog(TAG, "registerImObserver :: exception message = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Keeps only chat-room messages whose session id equals the current room's chat_room_id;
     * nothing passes while the model has no room or no chat_room_id. Non-empty text and custom
     * messages that parse into a CustomMsg go to doChatRoomMessage, and every other type is
     * dropped.
     */
    private Observer<List<ChatRoomMessage>> videoLiveMsgObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages != null) {
                Logger.i(TAG, "videoLiveMsgObserver :: messages size = " + messages.size());
                for (ChatRoomMessage message : messages) {
                    if ((SessionTypeEnum.ChatRoom == message.getSessionType()) &&
                            liveVideoManager.getModel().getVideoRoom() != null &&
                            liveVideoManager.getModel().getVideoRoom().chat_room_id != null &&
                            liveVideoManager.getModel().getVideoRoom().chat_room_id.equals(message.getSessionId())) {
                        if (message.getMsgType() == MsgTypeEnum.text) {
                            if (!TextUtils.isEmpty(message.getContent())) {
                                doChatRoomMessage(message);
                            }
                        } else if (message.getMsgType() == MsgTypeEnum.custom) {
                            CustomMsg customMsg = NimLiveUtils.msgToCustom(message);
                            if (customMsg != null) {
                                // Serialising for the log is wrapped on its own, so a toJson
                                // failure cannot stop the message from being handled on the next
                                // line.
                                try {
                                    Logger.i(TAG, "videoLiveMsgObserver :: customMsg = " + customMsg.toJson(false));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                doChatRoomMessage(message);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Point-to-point IM messages are not filtered by session. Only custom messages that parse
     * reach doIMMessage; text and other types are ignored.
     */
    private Observer<List<IMMessage>> imMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages != null) {
                for (IMMessage message : imMessages) {
                    if (message.getMsgType() == MsgTypeEnum.custom) {
                        CustomMsg customMsg = NimLiveUtils.msgToCustom(message);
                        if (customMsg != null) {
                            Logger.writeLog(TAG, "imMessageObserver :: custom = " + customMsg.toString());
                            doIMMessage(message);
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles only kicks by a room manager that carry an extension map. The kick time is recorded
     * per room through KickoutEvent, which onCreateView checks with isMeKickedOut on the next
     * entry; then a toast is shown and the screen closes.
     */
    private Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            if (ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER == chatRoomKickOutEvent.getReason()) {
                String roomId = chatRoomKickOutEvent.getRoomId();
                Map<String, Object> reasons = chatRoomKickOutEvent.getExtension();
                if (reasons != null) {
                    // String.valueOf turns a missing "reason" entry into the text "null", which is
                    // not empty, so the check below skips only an empty-string reason.
                    String reason = String.valueOf(reasons.get("reason"));
                    if (!TextUtils.isEmpty(reason)) {
                        KickoutEvent.setKickoutTime(context, roomId, reason);
                        Toast.makeText(context, "你已被管理员踢出房间", Toast.LENGTH_SHORT).show();
                        finishActivity();
                    }
                }
            }
        }
    };

    /**
     * cdnMode holds the pull mode chosen on the previous refreshStageVideoView, starting as true.
     * If the first room asks for the channel path, the first refresh takes the CDN-to-channel
     * branch. agoraTocdn is set only on a channel-to-CDN switch and is cleared again by
     * playCDNStream once it has been used.
     */
    private boolean cdnMode = true;
    private boolean agoraTocdn = false;
    /**
     * Receives progress from rtmpView.play. The first frame hides the error layout and every
     * seat's loader and shows the stage. An error hides both the error layout and the stage views;
     * the error code is only logged.
     */
    private YDRtmpView.YDRtmpPullListener rtmpPullListener = new YDRtmpView.YDRtmpPullListener() {
        @Override
        public void onLoading() {
            self.presenterView.showLoading();
        }

        @Override
        public void onFirstFrameLoaded() {
            hideErrorMsgLayout();
            self.presenterView.hideLoading();
            self.maleView.hideLoading();
            self.femaleView.hideLoading();
            showStageView();
        }

        @Override
        public void onError(@NotNull String errorCode) {
            Logger.e(TAG, "rtmpOnError:" + errorCode);
            hideErrorMsgLayout();
            hideStageView();
        }
    };

    /**
     * Dispatches chat-room custom messages by msgType; text messages also reach this method but
     * match no branch. The parse result is used without a null check, because the observer passes
     * only messages that already parsed.
     */
    protected void doChatRoomMessage(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomMsg customMsg = NimLiveUtils.msgToCustom(message);
            if (customMsg.msgType == CustomMsgType.VIDEO_ROOM) {
                onRoomInfoUpdate(customMsg);
            } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_MEMBER) {
                if (liveVideoManager.getModel().isMePresenter(currentMember.id) && customMsg.videoRoomMsg != null &&
                        !TextUtils.isEmpty(customMsg.videoRoomMsg.videoRoomMember) && self != null) {
                    // The member string holds up to two ";"-separated counts: part 0 goes to
                    // liveMemberText and part 1 to liveMemberLeftText, and extra parts are
                    // ignored. For example, "3/8;1/4" shows "3/8" and "1/4". Only the presenter's
                    // view is updated, and both labels are hidden in private rooms.
                    String[] memberArr = customMsg.videoRoomMsg.videoRoomMember.split(";");
                    for (int i = 0; i < memberArr.length; i++) {
                        if (i == 0) {
                            self.presenterView.binding.liveMemberText.setVisibility(liveVideoManager.getModel().roomIsPrivate() ? View.GONE : View.VISIBLE);
                            self.presenterView.binding.liveMemberText.setText(memberArr[i]);
                        }
                        if (i == 1) {
                            self.presenterView.binding.liveMemberLeftText.setVisibility(liveVideoManager.getModel().roomIsPrivate() ? View.GONE : View.VISIBLE);
                            self.presenterView.binding.liveMemberLeftText.setText(memberArr[i]);
                        }
                    }
                }
            } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_GIFT) {
                // Records for which isMeSend is true are skipped unless isVideoConsume is also
                // true. Gifts sent from this screen already draw their effect locally through
                // sendGiftListener, SendEggAndRoseCallBack or onActivityResult. A record with no
                // member shows nothing.
                if (customMsg.giftConsumeRecord == null ||
                        !customMsg.giftConsumeRecord.isMeSend(context) ||
                        customMsg.giftConsumeRecord.isVideoConsume()) {
                    if (customMsg.giftConsumeRecord != null && customMsg.giftConsumeRecord.member != null) {
                        GiftConsumeRecord.ConsumeGift gift = customMsg.giftConsumeRecord.gift;
                        // In private rooms the effect is shown only when the sender is an invited
                        // guest or the presenter. It is also suppressed for the current female
                        // guest when the gift's name contains "一分钟扣玫瑰". Public rooms show every
                        // gift that passes the check above.
                        if (liveVideoManager.getModel().roomIsPrivate()) {
                            VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                            if ((videoRoom != null && videoRoom.inVideoInvide(customMsg.giftConsumeRecord.member.member_id) != null) ||
                                    liveVideoManager.getModel().isMePresenter(customMsg.giftConsumeRecord.member.member_id)) {
                                if (videoRoom == null || videoRoom.getFemale() == null ||
                                        !videoRoom.getFemale().member_id.equals(currentMember.id)
                                        || gift == null || gift.name == null ||
                                        !gift.name.contains("一分钟扣玫瑰")) {
                                    self.giftSendAndEffectView.showGiftEffect(customMsg, true);
                                }
                            }
                        } else {
                            self.giftSendAndEffectView.showGiftEffect(customMsg, true);
                        }
                    }
                }
            } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_ASK_GIFT) {
                // Shown only to members whose sex value is 0 and who are not the presenter.
                if (currentMember.sex == 0 && !liveVideoManager.getModel().isMePresenter(currentMember.id)) {
                    showAskGiftDialog();
                }
            } else if (customMsg.msgType == CustomMsgType.SUPER_GIFT_TOP_TIP) {
                self.liveTopFloatView.show(customMsg);
            } else if (customMsg.msgType == CustomMsgType.GUARDIAN) {
                self.liveTopFloatView.show(customMsg);
            } else if (customMsg.msgType == CustomMsgType.SWEETHEART) {
                // The float view's tip flag is true only when the room is known and the current
                // member holds no seat, as judged by inVideoRoom returning null.
                boolean isShowSweetHeartTips = false;
                VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                if (videoRoom != null && videoRoom.inVideoRoom(currentMember.id) == null) {
                    isShowSweetHeartTips = true;
                }
                self.liveTopFloatView.show(customMsg, isShowSweetHeartTips);
            } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_NOTICE) {
                self.notice.setText(customMsg.content);
            } else if (customMsg.msgType == CustomMsgType.LIVE_SINGLE_CONTRIBUTION) {
                notifyContributionSetChanged(customMsg.live_contribution);
            } else if (customMsg.msgType == CustomMsgType.GUARDIAN_ANGEL) {
                self.liveTopFloatView.show(customMsg, false);
            } else if (customMsg.msgType == CustomMsgType.SPECIAL_EFFECT) {
                self.guardianAngelEnterView.setView(customMsg.special_effect, "page_live_video_room");
            } else if (customMsg.msgType == CustomMsgType.MALE_NOT_FEEL) {
                self.noFavorTextView.setView(customMsg.content);
            } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_CDN) {
                VideoRoom videoRoom = customMsg.getVideoRoom();
                liveVideoManager.getModel().setVideoRoomWithSame(videoRoom);
                AgoraManager agoraManager = liveVideoManager.getAgoraManager();
                // The double negation amounts to role == AUDIENCE, so only audience members redraw
                // the stage from this message, and they do it with isMe false. On-stage roles only
                // get the stored room.
                boolean isAudience = !(agoraManager.getAgoraRole() != AgoraManager.AgoraRole.AUDIENCE);
                if (videoRoom != null && isAudience) {
                    refreshStageVideoView(videoRoom, agoraManager, false);
                }
            }
        }
    }

    /**
     * Dispatches IM custom messages by msgType. The same VIDEO_ROOM type handled in
     * doChatRoomMessage also restarts the presenter's card timer here.
     */
    protected void doIMMessage(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomMsg customMsg = NimLiveUtils.msgToCustom(message);
            if (customMsg.msgType == CustomMsgType.VIDEO_ROOM) {
                onRoomInfoUpdate(customMsg);
                refreshUseCardTimer(customMsg);
            } else if (customMsg.msgType == CustomMsgType.CM_VIDEO_INVITE_CONSUME) {
                consumeRoseNotice(customMsg);
            } else if (customMsg.msgType == CustomMsgType.CM_REWARD) {
                rewardNotice(customMsg);
            } else if (customMsg.msgType == CustomMsgType.QUEUE_CANCEL) {
                // The toast appears only when the message is addressed to the current member. The
                // "" + prefix makes a null content show as the text "null" rather than throwing.
                if (currentMember.id.equals(customMsg.toAccount)) {
                    Toast.makeText(context, "" + customMsg.content, Toast.LENGTH_SHORT).show();
                }
            } else if (customMsg.msgType == CustomMsgType.FEMALE_DURATION_REMIND) {
                showFemaleDurationDialog(customMsg);
            } else if (customMsg.msgType == CustomMsgType.FEMALE_INVITE_MALE) {
                VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                // Shown only to the currently invited female, and only when no SelfChooseDialog is
                // already showing and the context is still usable.
                if (videoRoom != null && videoRoom.getInviteFemale(currentMember.id) != null &&
                        (selfChooseDialog == null || !selfChooseDialog.isShowing()) &&
                        AppUtils.contextExist(context)) {
                    selfChooseDialog = new SelfChooseDialog(context, videoRoom);
                    selfChooseDialog.show();
                }
            } else if (customMsg.msgType == CustomMsgType.MEMBER_GIFT_COUNT) {
                // The content carries a remaining rose count, used only for the invited male in a
                // private room.
                VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                if (videoRoom != null && videoRoom.getInviteMale(currentMember.id) != null &&
                        liveVideoManager.getModel().roomIsPrivate()) {
                    refreshMyRoseCounts(customMsg.content);
                }
            } else if (customMsg.msgType == CustomMsgType.BLIND_DATE_LIKE_QA) {
                VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                if (videoRoom != null && videoRoom.getInviteMale(currentMember.id) != null &&
                        videoRoom.invite_female != null) {
                    // The page name passed to the expression-favor screen depends only on whether
                    // the room is private (unvisible).
                    String statePage = "page_male_public_expression_favor";
                    if (videoRoom.unvisible) {
                        statePage = "page_male_private_expression_favor";
                    }
                    ExpressionFavorDialogActivity.Companion.show(context, this, customMsg.like_qa,
                            ExpressionFavorDialogActivity.Role.GUEST_MALE, "video_room", statePage, "page_live_video_room", videoRoom);
                }
            } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_CDN) {
                // Unlike the chat-room CDN message, this path drives the push side: it clears the
                // push-success flag and rebuilds the compositing layout with push_url, but does
                // not redraw the stage.
                liveVideoManager.getModel().setVideoRoomWithSame(customMsg.getVideoRoom());
                VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                AgoraManager agoraManager = liveVideoManager.getAgoraManager();
                if (videoRoom != null && agoraManager != null) {
                    agoraManager.setPushSuccess(false);
                    agoraManager.setVideoCompositingLayout(videoRoom.getSortedStageUids(), videoRoom.push_url);
                }
            } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_BREAK_THE_ROLE) {
                if (liveVideoManager.getAgoraManager() != null) {
                    liveVideoManager.getAgoraManager().setChannelBreakTheRule(customMsg.break_the_role_msg);
                }
            } else if (customMsg.msgType == CustomMsgType.UPLOAD_AVATAR) {
                Logger.i(TAG, "doIMMessage :: UPLOAD_AVATAR :: account = " + customMsg.account +
                        ", toAccount = " + customMsg.toAccount);
                // Every member except the presenter gets the upload-avatar prompt; account and
                // toAccount are only logged.
                boolean isMePresenter = liveVideoManager.getModel().isMePresenter(currentMember.id);
                if (!isMePresenter) {
                    showUploadAvatarDialog();
                }
            }
        }
    }

    /**
     * The dialog is created on first use and reused. Its content is filled in after show() on each
     * call, with null as the first argument and the fixed page name.
     */
    public void showUploadAvatarDialog() {
        if (AppUtils.contextExist(context)) {
            if (uploadAvatarDialog == null) {
                uploadAvatarDialog = new CustomSingleButtonDialog(context, null);
            }
            uploadAvatarDialog.show();
            String content = context.getString(R.string.mi_dialog_upload_avatar_text1);
            String page = "page_live_video_room";
            uploadAvatarDialog.setPerfectInfoView(null, content, page,
                    CustomSingleButtonDialog.Model.UPLOAD_AVATAR);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException on non-numeric content, so the message must
     * carry a plain integer. The count label is updated only when the bottom layout's first child
     * is a LiveVideoTimerView.
     */
    private void refreshMyRoseCounts(String surplusRoseCount) {
        if (AppUtils.contextExist(context) && !TextUtils.isEmpty(surplusRoseCount)) {
            int rose = Integer.parseInt(surplusRoseCount);
            if (self != null && self.bottomView.binding.includeLayout.getChildCount() > 0 &&
                    self.bottomView.binding.includeLayout.getChildAt(0) instanceof LiveVideoTimerView) {
                LiveVideoTimerView str = (LiveVideoTimerView) self.bottomView.binding.includeLayout.getChildAt(0);
                str.binding.myRoseCounts.setText(context.getString(R.string.my_rose_counts, "" + rose));
            }
            // The threshold is the configured one-minute gift count, or 20 when the configuration
            // is missing or returns 0. For example, with a configured 0 and 15 roses, 15 < 20
            // shows the dialog; with 25 roses nothing happens.
            int minute = (configuration != null && configuration.getOne_minute_blind_date_gift() != 0) ? configuration.getOne_minute_blind_date_gift() : 20;
            if (rose < minute && (videoCallCountDownDialog == null || !videoCallCountDownDialog.isShowing())) {
                // The pay-tracking event is tagged before the dialog shows; an already showing
                // dialog skips both the tagging and the show.
                EventPaySuccessManager.Companion.getInstance().setBeforeEvent(EventPaySuccessManager.BeforeEvent.PRIVATE_NO_ROSE);
                if (videoCallCountDownDialog == null) {
                    videoCallCountDownDialog = new VideoCallCountDownDialog(context, "page_live_video_room");
                    Logger.i(TAG, "显示通话时长不足1分钟提示弹窗 :: rest = " + rose);
                }
                videoCallCountDownDialog.show();
                videoCallCountDownDialog.refreshContent("50");
            }
        }
    }

    /**
     * Seat 0 is the presenter, 1 the male guest and 2 the female guest. Other seat numbers, an
     * empty seat, a missing room or a null set are ignored.
     */
    private void notifyContributionSetChanged(LiveContribution contributionSet) {
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        if (videoRoom != null && contributionSet != null) {
            if (contributionSet.getSeat() == 0) {
                LiveMember presenter = videoRoom.member;
                if (presenter != null) {
                    self.presenterView.binding.contributionPersonView.setView(contributionSet,
                            videoRoom.room_id, presenter, ContributionListDialog.RoomType.VIDEO);
                }
            } else if (1 == contributionSet.getSeat()) {
                LiveMember maleMember = videoRoom.getMale();
                if (maleMember != null) {
                    self.maleView.binding.contributionPersonView.setView(contributionSet,
                            videoRoom.room_id, maleMember, ContributionListDialog.RoomType.VIDEO);
                }
            } else if (2 == contributionSet.getSeat()) {
                LiveMember femaleMember = videoRoom.getFemale();
                if (femaleMember != null) {
                    self.femaleView.binding.contributionPersonView.setView(contributionSet,
                            videoRoom.room_id, femaleMember, ContributionListDialog.RoomType.VIDEO);
                }
            }
        }
    }

    /**
     * Built only when no ask-gift dialog is showing. The room is captured final, so the positive
     * button opens the gift panel for that room's invited female even if the model changes later.
     * The negative button does nothing.
     */
    private void showAskGiftDialog() {
        if ((askGiftDialog == null || !askGiftDialog.isShowing()) && AppUtils.contextExist(context)) {
            final VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
            if (videoRoom != null && videoRoom.invite_female != null && videoRoom.invite_female.member != null) {
                askGiftDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog customDialog) {

                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog customDialog) {
                        onClickOpenGiftView(videoRoom.invite_female.member);
                        StatUtil.count(context, "click_video_agree_ask_gifts", "page_choose_gifts_view");
                        StatUtil.count(context, "click_send_gift", "page_ask_gift");
                    }
                });
                askGiftDialog.textContent.setText(Html.fromHtml(String.format(context.getString(R.string.prompt_male_send_gift_desc))));
                askGiftDialog.btnPositive.setText("送礼物");
                askGiftDialog.btnNegative.setText("狠心拒绝");
                StatUtil.viewPage(context, "page_ask_gift");
            }
        }
    }

    /**
     * Only the presenter starts the card countdown, and only when the pay-invited male holds a
     * card and a female is invited; the card's remaining_time is passed as seconds to
     * startCardTimer.
     */
    private void refreshUseCardTimer(CustomMsg customMsg) {
        if (customMsg.videoRoomMsg != null && customMsg.videoRoomMsg.videoRoom != null) {
            final VideoInvite inviteMale = customMsg.videoRoomMsg.videoRoom.getPayInviteMale();
            if (inviteMale != null && inviteMale.card != null &&
                    liveVideoManager.getModel().isMePresenter(currentMember.id) &&
                    customMsg.videoRoomMsg.videoRoom.invite_female != null) {
                startCardTimer(inviteMale.card.remaining_time);
            }
        }
    }

    /**
     * Without a videoRoomMsg, the stage and data are still redrawn from the model's current room.
     * The stage is refreshed before the data, both with the same presenter flag.
     */
    private void onRoomInfoUpdate(CustomMsg customMsg) {
        if (customMsg.videoRoomMsg != null) {
            liveVideoManager.getModel().setVideoRoomWithSame(customMsg.videoRoomMsg.videoRoom);
        }
        boolean isMePresenter = liveVideoManager.getModel().isMePresenter(currentMember.id);
        refreshStageVideoView(liveVideoManager.getModel().getVideoRoom(),
                liveVideoManager.getAgoraManager(), isMePresenter);
        refreshData(liveVideoManager.getModel().getVideoRoom(),
                liveVideoManager.getAgoraManager(), isMePresenter);
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();

        // In a private (unvisible) room, anyone who is neither the presenter nor found by
        // inVideoInvide is sent out of the room.
        if (videoRoom != null && !isMePresenter
                && videoRoom.inVideoInvide(currentMember.id) == null && videoRoom.unvisible) {
            finishActivity();
        }
    }

    /**
     * Only the presenter sees the consumption toast with the payer's nickname, and the male seat's
     * countdown is stopped and hidden.
     */
    private void consumeRoseNotice(CustomMsg customMsg) {
        if (customMsg.consumeRecord != null && customMsg.consumeRecord.member != null &&
                liveVideoManager.getModel().isMePresenter(currentMember.id)) {
            Toast.makeText(context, context.getString(R.string.live_video_consume_rose_notice,
                    customMsg.consumeRecord.member.nickname), Toast.LENGTH_SHORT).show();
            self.maleView.binding.videoLiveCountDownView.stopTimerWithVisibility(View.GONE);
        }
    }

    /**
     * Only for members whose sex value is 1 and who are not the presenter. price is in hundredths
     * and divided with integer division, so 550 shows 5. The red-envelope dialog is shown
     * whichever toast branch runs.
     */
    private void rewardNotice(CustomMsg customMsg) {
        Reward reward = customMsg.reward;
        if (reward != null && currentMember != null &&
                !liveVideoManager.getModel().isMePresenter(currentMember.id) && currentMember.sex == 1) {
            Configuration configuration = PrefUtils.getConfig(context);
            // Configuration is reloaded from preferences here; the local variable shadows the
            // field. A price equal to the configured duration reward gets its own toast, and other
            // prices get the generic toast unless the member's grade is RANK_D.
            if (configuration != null && reward.price == configuration.getBlindDateDurationReward()) {
                Toast.makeText(context, context.getString(R.string.live_video_blind_duration_reward, reward.price / 100), Toast.LENGTH_SHORT).show();
            } else if (!Grade.RANK_D.value.equals(currentMember.grade)) {
                Toast.makeText(context, context.getString(R.string.live_video_reward, reward.price / 100), Toast.LENGTH_SHORT).show();
            }
            String openBeforeTitleText = context.getString(R.string.live_video_blind_red_envelopes_title);
            String openAfterTitleText = context.getString(R.string.live_video_blind_red_envelopes_title2);
            String openAfterContentText = reward.price / 100 + "";
            String openAfterBottomText = "已存入钱包";
            showRedEnvelopesDialog(openBeforeTitleText, openAfterTitleText, openAfterContentText, openAfterBottomText);
        }
    }

    /**
     * The dialog is built once and reused. It first shows the closed envelope; tapping it switches
     * to the opened view with the three texts and calls setHandlerCloseTime(5000).
     */
    private void showRedEnvelopesDialog(CharSequence openBeforeText, final CharSequence openAfterTitleText, final CharSequence openAfterContentText, final CharSequence openAfterBottomText) {
        if (liveRewardDialog == null) {
            liveRewardDialog = new LiveRewardDialog(context);
        }
        liveRewardDialog.show();
        StatUtil.viewPage(context, "page_red_bag_live_video");
        liveRewardDialog.binding.redEnvelopeView.setOpenBeforeView(openBeforeText, null, true, new OnVideoViewClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.count(context, "click_open_red_bag", "page_live_video_room");
                liveRewardDialog.binding.redEnvelopeView.setOpenAfterView(openAfterTitleText, openAfterContentText, openAfterBottomText);
                liveRewardDialog.setHandlerCloseTime(5000);
            }
        });
    }

    /**
     * Decides between CDN pull and the channel path, clears seats whose occupant changed, sets the
     * member's audio role, then refreshes each occupied seat's mic and video. It does nothing
     * without a room, an AgoraManager and a usable context, apart from hiding the error layout.
     */
    @Override
    public void refreshStageVideoView(final VideoRoom videoRoom, AgoraManager agoraManager, boolean isMe) {
        // The error layout is hidden first; playCDNStream below may show it again with its own
        // waiting text.
        hideErrorMsgLayout();
        if (videoRoom != null && agoraManager != null && AppUtils.contextExist(context)) {
            // The presenter's video views are cleared when the presenter left or was replaced, so
            // a stale frame is not kept.
            if (videoRoom.member == null || !self.presenterView.isBeforeMember(videoRoom.member)) {
                self.presenterView.clearVideoViews();
            }
            // cdnMode holds the previous pull mode and useCdnNow holds the mode the room asks for
            // now. Only a change between the two tears down one path and starts the other. Agora
            // to CDN leaves the channel and plays the stream. CDN to Agora destroys the stream and
            // joins the channel if no join has been made yet.
            boolean useCdnNow = videoRoom.useCDNPull(currentMember.id);
            Logger.i(TAG, "cdnMode:" + useCdnNow);
            if (useCdnNow && !cdnMode) {
                agoraTocdn = true;
                agoraManager.leaveChannel();
                playCDNStream(agoraTocdn, videoRoom);
            } else if (!useCdnNow && cdnMode) {
                agoraTocdn = false;
                clearCDNStream();
                resetStageItem();
                showStageView();
                if (!agoraManager.isJoinChannelInvoked()) {
                    agoraManager.resetRtcEngine(liveVideoManager.rtcEngineEventHandler);
                    agoraManager.joinChannel(videoRoom.getAgoraRole(currentMember.id));
                    liveVideoManager.enableFUnity();
                }
            }
            // After any switch, the steady-state checks below run on every call. CDN mode restarts
            // playback when the player stopped or the pull URL changed. Channel mode stops a
            // stream that is still running.
            cdnMode = useCdnNow;
            if (cdnMode && (!self.rtmpView.isWorking() || !self.rtmpView.sameCDN(self.rtmpView.getPullUrl(), videoRoom.pull_url))) {
                playCDNStream(agoraTocdn, videoRoom);
            }
            if (!cdnMode && self.rtmpView.isWorking()) {
                clearCDNStream();
            }
            // When the room is not live in CDN mode, the stream is cleared; the end-of-date text
            // "相亲结束" appears only when there is no video_url replay to fall back on.
            if (cdnMode && !videoRoom.beLive()) {
                clearCDNStream();
                if (TextUtils.isEmpty(videoRoom.video_url)) {
                    showErrorMsgLayout("相亲结束");
                }
            }
            // isJoinChannelInvoked keeps each refresh from joining the channel again;
            // resetStageItem runs before the join, so no old frames stay on the seats.
            if (!cdnMode && !agoraManager.isJoinChannelInvoked()) {
                resetStageItem();
                agoraManager.resetRtcEngine(liveVideoManager.rtcEngineEventHandler);
                agoraManager.joinChannel(videoRoom.getAgoraRole(currentMember.id));
                liveVideoManager.enableFUnity();
            }
            // When the female seat empties, its remote-frame flag is cleared, the local frame flag
            // too if the current member sat there, the stored expression-favor state is blanked
            // and the favor timer stops. The views are cleared both on empty and on a new
            // occupant.
            LiveMember femaleMember = videoRoom.getFemale();
            if (femaleMember == null || !self.femaleView.isBeforeMember(femaleMember)) {
                if (femaleMember == null) {
                    liveVideoManager.getModel().setFemaleRemoteVideoFrame(false);
                    if (self.femaleView.isBeforeMember(currentMember)) {
                        liveVideoManager.getModel().setLocalVideoFrame(false);
                    }
                    PrefUtils.putString(context, "expression_favor_state", "");
                    audienceExpressionFavorModule.stopTimer();
                }
                self.femaleView.clearVideoViews();
            }
            // The male seat gets the same treatment as the female one, without the
            // expression-favor reset.
            LiveMember maleMember = videoRoom.getMale();
            if (maleMember == null || !self.maleView.isBeforeMember(maleMember)) {
                if (maleMember == null) {
                    liveVideoManager.getModel().setMaleRemoteVideoFrame(false);
                    if (self.maleView.isBeforeMember(currentMember)) {
                        liveVideoManager.getModel().setLocalVideoFrame(false);
                    }
                }
                self.maleView.clearVideoViews();
            }

            // Non-presenters who may speak but hold no seat keep their current role here. For the
            // presenter the role is never changed in this method; only the mute state is set while
            // on stage.
            if (!isMe) {
                if (videoRoom.memberCanSpeak(currentMember.id)) {
                    if (videoRoom.inVideoRoom(currentMember.id) != null) {
                        // 已上麦
                        agoraManager.changeRole(AgoraManager.AgoraRole.MIC_SPEAKER);
                    }
                } else {
                    if (videoRoom.inVideoRoom(currentMember.id) != null) {

                        // 已上麦、被ban
                        agoraManager.changeRole(AgoraManager.AgoraRole.MIC_SPEAKER);
                        agoraManager.muteLocalAudioStream(true);
                    } else {
                        // 未上麦
                        agoraManager.changeRole(AgoraManager.AgoraRole.AUDIENCE);
                    }
                }
            } else {
                // A presenter on stage is muted exactly when memberCanSpeak is false, so this call
                // also unmutes once speaking is allowed again.
                if (videoRoom.inVideoRoom(currentMember.id) != null) {
                    agoraManager.muteLocalAudioStream(!videoRoom.memberCanSpeak(currentMember.id));
                }
            }

            // The position codes for refreshMic are 0 for the male seat, 1 for the female seat and
            // 2 for the presenter. The presenter seat is refreshed only when videoRoom.member is set.
            if (videoRoom.member != null) {
                refreshMic(videoRoom, videoRoom.member.member_id, 2);
                // The member id is decrypted to the numeric uid for setVideoLayout, which encrypts
                // it back to match it against seat member ids.
                setVideoLayout(videoRoom, agoraManager,
                        AESUtil.decryptInt(videoRoom.member.member_id, AESUtil.KeyIv.MEMBER));
            }

            if (femaleMember != null) {
                refreshMic(videoRoom, femaleMember.member_id, 1);
                setVideoLayout(videoRoom, agoraManager,
                        AESUtil.decryptInt(femaleMember.member_id, AESUtil.KeyIv.MEMBER));
            } else {
                self.femaleView.hideLoading();
            }

            // An empty male seat also stops the pay timer and hides the male countdown, because
            // both are tied to a male guest being present.
            if (maleMember != null) {
                refreshMic(videoRoom, maleMember.member_id, 0);
                setVideoLayout(videoRoom, agoraManager,
                        AESUtil.decryptInt(videoRoom.getMale().member_id, AESUtil.KeyIv.MEMBER));
            } else {
                self.maleView.hideLoading();
                liveVideoManager.stopPayTimer();
                self.maleView.binding.videoLiveCountDownView.stopTimerWithVisibility(View.GONE);
            }
            // The compositing layout is recomputed from the sorted stage uids at the end of every
            // refresh that gets past the null checks.
            agoraManager.setVideoCompositingLayout(videoRoom.getSortedStageUids());
        }
    }

    /**
     * The message input is shown only for team rooms that are not private; otherwise its
     * visibility is left as it was.
     */
    private void showStageView() {
        self.presenterView.setVisibility(View.VISIBLE);
        self.femaleView.setVisibility(View.VISIBLE);
        self.maleView.setVisibility(View.VISIBLE);
        self.bottomView.setVisibility(View.VISIBLE);
        self.notice.setVisibility(View.VISIBLE);
        VideoRoom video = getVideoRoom();
        if (video != null && video.team != null && !video.unvisible) {
            self.msgInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the stage views keep their layout space while the CDN stream
     * plays.
     */
    private void hideStageView() {
        self.presenterView.setVisibility(View.INVISIBLE);
        self.femaleView.setVisibility(View.INVISIBLE);
        self.maleView.setVisibility(View.INVISIBLE);
        self.bottomView.setVisibility(View.INVISIBLE);
        self.notice.setVisibility(View.INVISIBLE);
        self.msgInput.setVisibility(View.INVISIBLE);
    }

    private void clearCDNStream() {
        Logger.w(TAG, "clearCDNStream");
        self.rtmpView.destroy();
    }

    /**
     * Plays only while the room is live; otherwise the stream is cleared. The waiting text stays
     * on screen until rtmpPullListener's first frame or error hides it.
     */
    private void playCDNStream(boolean isConvertFromAgora, VideoRoom videoRoom) {
        if (videoRoom != null && videoRoom.beLive()) {
            String url = videoRoom.pull_url;
            hideStageView();
            showErrorMsgLayout("准备中，请稍候....");
            // After a channel-to-CDN switch, the flag is cleared and the waiting text is replaced
            // with the leaving-the-mic text; both branches play the same pull URL with the same
            // listener.
            if (isConvertFromAgora) {
                agoraTocdn = false;
                showErrorMsgLayout("下麦中，请稍候.");
                Logger.w(TAG, "playCDNStream latestly is mic speaker");
                self.rtmpView.play(url, rtmpPullListener);
            } else {
                self.rtmpView.play(url, rtmpPullListener);
            }
        } else {
            Logger.w(TAG, "videoRoom status:" + (videoRoom != null ? videoRoom.status : "null"));
            clearCDNStream();
        }
    }

    /**
     * The uid is encrypted back to the member id string and compared with the presenter, female
     * and male ids in that order; only the first match is refreshed. An empty encryption result or
     * a room that is not live does nothing. cdnMode here is a local value computed fresh, and it
     * shadows the field.
     */
    private void setVideoLayout(VideoRoom videoRoom, AgoraManager agoraManager, int uid) {
        Logger.i(TAG, "setVideoLayout :: uid = " + uid);
        String encryptUid = AESUtil.encrypt("" + uid, AESUtil.KeyIv.MEMBER);
        if (!TextUtils.isEmpty(encryptUid) && videoRoom != null && agoraManager != null && videoRoom.beLive()) {
            boolean cdnMode = videoRoom.useCDNPull(currentMember.id);
            LiveMember femaleMember = videoRoom.getFemale();
            LiveMember maleMember = videoRoom.getMale();
            // The presenter's replay video is stopped before the live video is attached.
            if (videoRoom.member != null && encryptUid.equals(videoRoom.member.member_id)) {
                self.presenterView.stopVideo();
                self.presenterView.refreshVideo(cdnMode, videoRoom.member, agoraManager);
            } else if (femaleMember != null && encryptUid.equals(femaleMember.member_id)) {
                if (!self.femaleView.isBeforeMember(femaleMember)) {
                    // The expression-favor timer starts only when a new female takes the seat, not
                    // on each refresh for the same female.
                    audienceExpressionFavorModule.startTimer(videoRoom);
                }
                self.femaleView.refreshVideo(cdnMode, femaleMember, agoraManager);
            } else if (maleMember != null && encryptUid.equals(maleMember.member_id)) {
                self.maleView.refreshVideo(cdnMode, maleMember, agoraManager);
            }
        }
    }

    /**
     * Positions other than 0, 1 and 2 are ignored.
     */
    @Override
    public void refreshMic(VideoRoom videoRoom, String member_id, int position) {
        if (position == 0) {
            self.maleView.refreshMic(videoRoom, member_id);
        } else if (position == 1) {
            self.femaleView.refreshMic(videoRoom, member_id);
        } else if (position == 2) {
            self.presenterView.refreshMic(videoRoom, member_id);
        }
    }

    @Override
    public void setNetworkStatusVisibility(int visibility){
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        self.loading.setVisibility(visibility);
    }

    /**
     * user is compared with equals, so it must not be null whenever a room is passed. The
     * presenter is checked first, then the male and then the female; an id that matches no seat
     * changes nothing.
     */
    @Override
    public void setTextLoadingVisibility(VideoRoom videoRoom, String user, int visibility) {
        Logger.i(TAG, "设置加载进度条-setTextLoadingVisibility :: visibility = " + visibility + ", memberId = " + user);
        if (videoRoom != null) {
            LiveMember presenter = null;
            if (videoRoom.member != null && user.equals(videoRoom.member.member_id)) {
                presenter = videoRoom.member;
            }

            LiveMember maleMember = videoRoom.getMale();
            LiveMember femaleMember = videoRoom.getFemale();
            if (presenter != null) {
                self.presenterView.toggleLoading(visibility);
            } else if (maleMember != null && user.equals(maleMember.member_id)) {
                self.maleView.toggleLoading(visibility);
            } else if (femaleMember != null && user.equals(femaleMember.member_id)) {
                self.femaleView.toggleLoading(visibility);
            }
        }
    }

    /**
     * Each progress value from the male seat's countdown goes to useCardEndAndHangUp, which
     * decides when the call ends.
     */
    @Override
    public void startCardTimer(int second) {
        self.maleView.binding.videoLiveCountDownView.startTimer(second, new TimerCallBack() {
            @Override
            public void progress(int progress) {
                liveVideoManager.useCardEndAndHangUp(progress);
            }
        });
    }

    @Override
    public void initAddTimeUsingRoses(VideoRoom videoRoom, int visibility) {
        if (videoRoom != null) {
            self.maleView.binding.videoLiveCountDownView.setAddTimeUsingRoses(videoRoom.room_id, 0);
        }
    }

    /**
     * The cast assumes the first child is the LiveVideoTimerView added by refreshBottomView;
     * before that view exists, the call does nothing.
     */
    @Override
    public void setLiveTimer(boolean isStart) {
        if (self.bottomView.binding.includeLayout.getChildCount() > 0) {
            LiveVideoTimerView video = (LiveVideoTimerView) self.bottomView.binding.includeLayout.getChildAt(0);
            if (isStart) {
                video.startTimer();
            } else {
                video.stopTimer();
            }
        }
    }

    @Override
    public void setNetworkQuality(int txQuality, int rxQuality) {
    }

    @Override
    public void checkLiveSOSView(int uid, VideoRoom videoRoom) {
        self.presenterView.binding.sosView.checking(uid, videoRoom);
    }

    /**
     * Observers are unregistered first, so incoming room messages cannot redraw the stage while it
     * is being torn down; then all pending handler work is dropped and the monitor, seats,
     * loaders, countdown, gift effects and laughter are stopped. The CDN stream is not cleared
     * here.
     */
    @Override
    public void stopLiveAndResetView() {
        registerImObserver(false);
        handler.removeCallbacksAndMessages(null);
        emptyLiveMonitor.stop();
        resetStageItem();
        self.presenterView.binding.textLoadingView.setVisibility(View.GONE);
        self.maleView.binding.textLoadingView.setVisibility(View.GONE);
        self.femaleView.binding.textLoadingView.setVisibility(View.GONE);
        self.maleView.binding.videoLiveCountDownView.stopTimerWithVisibility(View.GONE);
        self.giftSendAndEffectView.stopGiftEffect();
        self.presenterView.binding.laughterView.stopLaughter();
    }

    @Override
    public void resetStageItem() {
        self.presenterView.clearVideoViews();
        self.maleView.clearVideoViews();
        self.femaleView.clearVideoViews();
    }

    /**
     * The presenter seat is just cleared, while a guest seat also shows the offline text "嘉宾离线".
     * An id that matches no seat is ignored.
     */
    @Override
    public void resetStageItem(String member_id) {
        VideoRoom videoRoom = getVideoRoom();
        if (videoRoom != null && member_id != null) {
            LiveMember femaleMember = videoRoom.getFemale();
            LiveMember maleMember = videoRoom.getMale();
            if (videoRoom.member != null && member_id.equals(videoRoom.member.member_id)) {
                self.presenterView.clearVideoViews();
            } else if (femaleMember != null && member_id.equals(femaleMember.member_id)) {
                self.femaleView.clearVideoViews();
                self.femaleView.showLoading("嘉宾离线");
            } else if (maleMember != null && member_id.equals(maleMember.member_id)) {
                self.maleView.clearVideoViews();
                self.maleView.showLoading("嘉宾离线");
            }
        }
    }

    @Override
    public void initSingleRoseBtn(Gift gift) {

    }

    /**
     * Clears the stream and all seats before asking the host activity to finish; when detached,
     * only the cleanup runs.
     */
    @Override
    public void finishActivity() {
        Logger.w(TAG, "finishActivity");
        clearCDNStream();
        self.presenterView.clearVideoViews();
        self.maleView.clearVideoViews();
        self.femaleView.clearVideoViews();
        if (mListener != null) {
            mListener.finishActivity();
        }
    }

    @Override
    public void refreshContribution(List<LiveContribution> contributionArr) {
        if (contributionArr != null) {
            for (int i = 0; i < contributionArr.size(); i++) {
                notifyContributionSetChanged(contributionArr.get(i));
            }
        }
    }

    /**
     * Wraps a single-gift API call: the spinner shows for the request's duration, and on success
     * the effect is drawn toward target and the repeat-click counter is bumped on the button, or
     * on msgInput when no button was given. Errors are ignored.
     */
    protected class SendEggAndRoseCallBack implements ApiRequestCallBack<Gift> {

        private LiveMember target;
        private SingleGiftButton singleGiftButton;

        public SendEggAndRoseCallBack(LiveMember target, SingleGiftButton singleGiftButton) {
            this.target = target;
            this.singleGiftButton = singleGiftButton;
        }

        @Override
        public void onStart() {
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            setLoadingVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Gift gift) {
            // A null target skips both the effect and the counter.
            if (target != null) {
                showGiftEffect(target.member_id, null, gift);
                if (singleGiftButton == null) {
                    self.msgInput.repeatClickGift(1);
                } else {
                    singleGiftButton.repeatClickGift(1);
                }
            }
        }

        @Override
        public void onError(String message) {

        }
    }

    /**
     * Handles the result of applying for the mic: shows the spinner during the request, then
     * merges the returned room into the model and redraws stage and data. Errors are ignored.
     */
    protected class LiveVideoLiveApplyCallBack implements ApiRequestCallBack<VideoRoom> {

        @Override
        public void onStart() {
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            setLoadingVisibility(View.GONE);
        }

        @Override
        public void onSuccess(VideoRoom videoRoom) {
            if (videoRoom != null) {
                liveVideoManager.getModel().setVideoRoomWithSame(videoRoom);
                // The model's copy is re-read after the merge, so the refresh uses the stored
                // state rather than the raw response.
                videoRoom = liveVideoManager.getModel().getVideoRoom();
                boolean isMePresenter = liveVideoManager.getModel().isMePresenter(currentMember.id);
                refreshStageVideoView(videoRoom, liveVideoManager.getAgoraManager(), isMePresenter);
                refreshData(videoRoom, liveVideoManager.getAgoraManager(), isMePresenter);
            }
        }

        @Override
        public void onError(String reason) {

        }
    }

    /**
     * Runs after the throttled 408 delay and asks for a retry only when IM is neither logged in
     * nor logging in. Confirming stops and then restarts the live session; cancelling does
     * nothing.
     */
    private class ErrorRunnable implements Runnable {

        @Override
        public void run() {
            if ((NIMClient.getStatus() != StatusCode.LOGINED) && (NIMClient.getStatus() != StatusCode.LOGINING) &&
                    AppUtils.contextExist(context)) {
                CustomDialog dialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                        new CustomDialog.CustomDialogCallback() {

                            @Override
                            public void onNegativeBtnClick(CustomDialog customDialog) {

                            }

                            @Override
                            public void onPositiveBtnClick(CustomDialog customDialog) {
                                liveVideoManager.stopLive();
                                liveVideoManager.startLive();
                            }
                        });
                dialog.textContent.setText("您可能已离线\n" + NimLiveUtils.getErrorMessage(408) +
                        "\n点击确定重试");
                dialog.show();
            }
        }
    }

    /**
     * Copies the five fields the gift panel reads from a LiveMember into a fresh Member; members
     * without an id are ignored.
     */
    @Override
    public void onClickOpenGiftView(LiveMember toMember) {
        if (toMember != null && !TextUtils.isEmpty(toMember.member_id)) {
            Member member = new Member();
            member.avatar_url = toMember.avatar_url;
            member.nickname = toMember.nickname;
            member.member_id = toMember.member_id;
            member.is_matchmaker = toMember.is_matchmaker;
            member.sex = toMember.sex;
            self.giftSendAndEffectView.sendGift(member, getVideoRoom(),
                    SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
        }
    }

    /**
     * After a successful send, the add-friend button is switched for each seat on which the
     * receiver is invited, and the effect is drawn locally with the consume record.
     */
    protected SendGiftsView.SendGiftListener sendGiftListener = new SendGiftsView.SendGiftListener() {
        @Override
        public void onSuccess(String memberId, GiftConsumeRecord giftConsumeRecord) {
            VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
            if (videoRoom != null) {
                if (videoRoom.getInviteMale(memberId) != null) {
                    self.maleView.binding.bottomAddFriend.setButtonByType(true, memberId);
                }
                if (videoRoom.getInviteFemale(memberId) != null) {
                    self.femaleView.binding.bottomAddFriend.setButtonByType(true, memberId);
                }
            }
            showGiftEffect(memberId, giftConsumeRecord, null);
        }

        @Override
        public void onCLickMemberInfo(String member_id) {
            onClickShowDetailDialog(member_id);
        }

        @Override
        public void onViewOpened() {
        }
    };

    /**
     * Only one member dialog is kept: a new one is built only when none is showing. Its @ button
     * is greyed and made unclickable on this screen.
     */
    @Override
    public void onClickShowDetailDialog(String member_id) {
        if (!TextUtils.isEmpty(member_id)) {
            if (AppUtils.contextExist(context)) {
                VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                if (videoMemberManageDialog == null || !videoMemberManageDialog.isShowing()) {
                    videoMemberManageDialog = new VideoMemberManageDialog(context, videoRoom,
                            liveVideoManager.getModel().getManager(),
                            new ButtonCallBack() {
                                @Override
                                public void onButton(ActionType eventType, Object data, Object args, int position) {
                                    notifyDataClickDialogButton(eventType, data, args, position);
                                }
                            });
                    videoMemberManageDialog.show();
                    videoMemberManageDialog.setModel(VideoMemberManageDialog.Model.VIDEO);
                    videoMemberManageDialog.setData(member_id, "page_live_video_room");
                    videoMemberManageDialog.getAtButton().setTextColor(ContextCompat.getColor(context, R.color.mi_text_gray_color));
                    videoMemberManageDialog.getAtButton().setClickable(false);
                }
            }
        }
    }

    @Override
    public void notifyDataClickDialogButton(ActionType eventType, Object data, Object args, int position) {
        // args must be a V2Member, otherwise the click is ignored. The instanceof check also
        // rejects null.
        if (args != null && args instanceof V2Member) {
            String member_id = "";
            V2Member member = (V2Member) args;
            member_id = member.id;
            // Only END uses the extracted member_id; both gift actions pass the whole V2Member to
            // the gift panel and differ only in their stat events. Other action types are ignored.
            switch (eventType) {
                case END:
                    liveVideoManager.hangUpVideo(member_id);
                    break;
                case GIVE_GIFT:
                    self.giftSendAndEffectView.sendGift(member, getVideoRoom(),
                            SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
                    StatUtil.count(context, "click_video_dialog_send_gifts", "page_choose_gifts_view");
                    break;
                case GIVE_GIFT_CHAT:
                    self.giftSendAndEffectView.sendGift(member, getVideoRoom(),
                            SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
                    StatUtil.count(context, "click_video_dialog_send_gifts", "page_choose_gifts_view");
                    StatUtil.count(context, "click_send_gift_chat", "page_live_video_room");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClickSendSingleRose() {

    }

    @Override
    public void onClickMoreButton() {
        Logger.i(TAG, "onClickMoreButton :: ");
        self.videoMoreButtonView.setVisibilityWithAnim();
    }

    /**
     * The room is merged into the model, but the redraw uses target itself rather than re-reading
     * the model as LiveVideoLiveApplyCallBack does.
     */
    @Override
    public void putVideoNoticeSuccess(VideoRoom target) {
        if (target != null) {
            liveVideoManager.getModel().setVideoRoomWithSame(target);
            boolean isMe = liveVideoManager.getModel().isMePresenter(currentMember.id);
            refreshStageVideoView(target, liveVideoManager.getAgoraManager(), isMe);
            refreshData(target, liveVideoManager.getAgoraManager(), isMe);
        }
    }

    @Override
    public void notifyLoadingSetVisibility(int visibility) {
        setLoadingVisibility(visibility);
    }

    /**
     * A conversation id of 0 is treated as none and leaves the stored id unchanged.
     */
    @Override
    public void onLaudSuccess(int conversationId) {
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        if (videoRoom != null && conversationId != 0) {
            videoRoom.conversation_id = conversationId;
        }
    }

    /**
     * Builds a local SEND_GIFT_ROSE message from the current member to memberId. Callers pass
     * either a consume record or a gift and leave the other null; an empty memberId shows nothing.
     */
    public void showGiftEffect(String memberId, GiftConsumeRecord consumeRecord, Gift gift) {
        if (!TextUtils.isEmpty(memberId)) {
            CustomMsg customMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
            customMsg.giftConsumeRecord = consumeRecord;
            customMsg.gift = gift;
            customMsg.account = currentMember.id;
            customMsg.toAccount = memberId;
            self.giftSendAndEffectView.showGiftEffect(customMsg, true);
        }
    }

    /**
     * The listener is replaced on every refresh, so each tap uses the member from the latest
     * refresh.
     */
    private void onClickMic(View view, final LiveMember member) {
        if (view != null && member != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveVideoManager.openOrOffMic(member);
                }
            });
        }
    }

    private void onClickShowInviteDialog(View view, VideoRoom videoRoom, int sex) {
        if (view != null && videoRoom != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInviteDialog(videoRoom, sex);
                }
            });
        }
    }

    /**
     * Invite dialogs are not cancelable. hasInvited treats genderType 0 as the male seat and any
     * other value as the female seat. success shows the invite text only while that seat is still
     * empty.
     */
    private void showInviteDialog(final VideoRoom videoRoom, int sex) {
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
        if (videoRoom != null) {
            inviteDialog = new VideoInviteDialog(context, new VideoInviteDialog.InviteSuccessListener() {
                @Override
                public boolean hasInvited(int genderType) {
                    boolean isTrue = true;
                    if (genderType == 0) {
                        if (videoRoom.getMale() == null) {
                            isTrue = false;
                        }
                    } else {
                        if (videoRoom.getFemale() == null) {
                            isTrue = false;
                        }
                    }
                    return isTrue;
                }

                @Override
                public void success(int genderType) {
                    if (genderType == 0 && videoRoom.getMale() == null) {
                        self.maleView.showInviteText(videoRoom);
                    } else if (genderType == 1 && videoRoom.getFemale() == null) {
                        self.femaleView.showInviteText(videoRoom);
                    }
                }

                @Override
                public void roomMember(int sex, List<Member> list) {
                    refreshVideoRoomMember(sex, list);
                }
            });
            inviteDialog.setParams(videoRoom.room_id, sex,
                    videoRoom.team != null, videoRoom.unvisible);
            inviteDialog.setCancelable(false);
            inviteDialog.show();
            // A touch on the dialog's mask restarts the empty-room monitor and returns false, so
            // the touch still reaches the dialog.
            inviteDialog.getMask().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    emptyLiveMonitor.restart();
                    return false;
                }
            });
        }
    }

    /**
     * A new dialog is built for each message; both buttons only close it.
     */
    private void showFemaleDurationDialog(CustomMsg customMsg) {
        if (AppUtils.contextExist(context)) {
            CustomDialog dialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog customDialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog customDialog) {

                }
            });
            dialog.textContent.setText("" + customMsg.content);
            dialog.show();
        }
    }

    /**
     * Each label reads "requested/total"; sex 0 writes the left label and other values the right
     * one, matching the invite bindings in refreshPresenterView. parseInt throws if the text after
     * "/" is not a number.
     */
    private void refreshVideoRoomMember(int sex, List<Member> list) {
        if (list != null) {
            if (sex == 0) {
                String num = self.presenterView.binding.liveMemberLeftText.getText().toString().trim();
                if (!TextUtils.isEmpty(num) && num.contains("/")) {
                    String[] numArr = num.split("/");
                    if (numArr.length > 1) {
                        int current = Integer.parseInt(numArr[1]);
                        // A list shorter than the shown total is skipped, so the count never
                        // shrinks from a partial list. For example, with "2/5" shown, a list of 3
                        // is ignored, while a list of 6 with 4 requests shows "4/6".
                        if (list.size() < current) {
                            return;
                        }
                    }
                }
            } else {
                String num = self.presenterView.binding.liveMemberText.getText().toString().trim();
                if (!TextUtils.isEmpty(num) && num.contains("/")) {
                    String[] numArr = num.split("/");
                    if (numArr.length > 1) {
                        int current = Integer.parseInt(numArr[1]);
                        if (list.size() < current) {
                            return;
                        }
                    }
                }
            }

            // An empty list gives "0/0", but only when no total is shown yet or the total is 0.
            String manNum = "0/0";
            if (list.size() > 0) {
                int inviteManNum = 0;
                for (Member member : list) {
                    if (member.requests) {
                        inviteManNum++;
                    }
                }
                manNum = inviteManNum + "/" + list.size();
            }

            if (sex == 0) {
                self.presenterView.binding.liveMemberLeftText.setVisibility(liveVideoManager.getModel().roomIsPrivate() ?
                        View.GONE : View.VISIBLE);
                self.presenterView.binding.liveMemberLeftText.setText(manNum);
            } else {
                self.presenterView.binding.liveMemberText.setVisibility(liveVideoManager.getModel().roomIsPrivate() ?
                        View.GONE : View.VISIBLE);
                self.presenterView.binding.liveMemberText.setText(manNum);
            }
        }
    }

    private void onClickInviteJoinTeam(View view, final String memberId) {
        if (view != null && !TextUtils.isEmpty(memberId)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveVideoManager.showInviteJoinTeamDiolog(memberId);
                }
            });
        }
    }

    private void onClickSendWechat(View view, final String memberId) {
        if (view != null && !TextUtils.isEmpty(memberId)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveVideoManager.sendWechat(memberId);
                    StatUtil.count(context, "click_send_wechat", "page_live_video_room");
                }
            });
        }
    }


    private void onClickShowEditGuestInfoDialog(View view, final String memberId, final int sex) {
        if (view != null && !TextUtils.isEmpty(memberId)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sex == 0) {
                        StatUtil.count(context, "click_edit_male_info", "page_live_video_room");
                    } else {
                        StatUtil.count(context, "click_edit_female_info", "page_live_video_room");
                    }
                    liveVideoManager.showEditGuestInfoDialog(memberId, liveVideoManager.getModel().getVideoRoom());
                }
            });
        }
    }

    /**
     * Only matchmakers see the floating message, placed just below the status bar by setting its
     * top margin to the stored status-bar height.
     */
    @Override
    public void onNewMsg(Msg msg) {
        if (currentMember.isMatchmaker) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int statusBarHeight = PrefUtils.getStatusBarHeight(context);
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            self.topFloatView.setLayoutParams(layoutParams);
            self.topFloatView.showMsg(msg);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        liveVideoManager.onNewIntent(intent);
    }

    /**
     * All setup runs once, on the first call. The order matters: context comes before
     * CurrentMember, configuration and the manager; the model is filled from the intent before
     * initData reads the title; the kick check comes before the fetch; and the fetch runs only
     * when hasVideoPermission returns true. Otherwise setPermissionResult later fetches from the
     * stored model values or closes the screen.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView :: VideoBaseFragment ::");
        if (self == null) {
            self = DataBindingUtil.inflate(inflater, R.layout.fragment_live_video, container, false);
            context = getActivity();
            AppBus.getInstance().register(this);
            currentMember = CurrentMember.mine(context);
            configuration = PrefUtils.getConfig(context);
            liveVideoManager = new TeamLiveVideoManager(this, context);
            audienceExpressionFavorModule = new AudienceExpressionFavorModule(context, this);

            // The intent extras are "video_room" (may be null), "video_name" (defaults to ""),
            // "team_id" (may be null) and "video_type" (defaults to false).
            VideoRoom videoRoom = (VideoRoom) getActivity().getIntent().getSerializableExtra("video_room");
            isRequestedMic = videoRoom != null && videoRoom.requested;

            String teamName = "";
            if (getActivity().getIntent().getStringExtra("video_name") != null) {
                teamName = getActivity().getIntent().getStringExtra("video_name");
            }
            String teamId = getActivity().getIntent().getStringExtra("team_id");
            boolean roomType = getActivity().getIntent().getBooleanExtra("video_type", false);

            liveVideoManager.getModel().setVideoRoomWithSame(videoRoom);
            liveVideoManager.getModel().setTeamName(teamName);
            liveVideoManager.getModel().setTeamId(teamId);
            liveVideoManager.getModel().setRoomType(roomType);

            emptyLiveMonitor = new EmptyLiveMonitor(context);
            emptyLiveMonitor.start();
            StatUtil.viewPage(context, "page_live_video_room");

            // 埋点页面变量
            StatUtil.gioPageVar(this, videoRoom);
            initData();
            initListener();

            boolean isSet = AppUtils.hasVideoPermission(context, new OnVideoViewClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivity();
                }
            });
            // A member whose kick for this chat room was recorded by kickOutObserver is sent out
            // at once; the early return skips the fetch and the mask and SOS listeners.
            if (videoRoom != null && KickoutEvent.isMeKickedOut(context, videoRoom.chat_room_id)) {
                Toast.makeText(context, "你已被管理员踢出房间", Toast.LENGTH_SHORT).show();
                finishActivity();
                return self.getRoot();
            }
            if (isSet) {
                Logger.writeLog(TAG, "有权限，进入视频相亲页");
                liveVideoManager.fetchRoomInfo(videoRoom, true, teamName, teamId);
            }

            // A tap anywhere on the mask first closes an open more-button menu, and otherwise
            // counts as activity for the empty-room monitor. Returning false lets the touch carry
            // on to other handlers.
            self.mask.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.e(TAG, "onTouch:" + event);
                    if (self.videoMoreButtonView.getVisibility() == View.VISIBLE) {
                        self.videoMoreButtonView.setVisibilityWithAnim();
                    } else {
                        emptyLiveMonitor.restart();
                    }
                    return false;
                }
            });

            // A kick from the SOS view merges the returned room and redraws only the stage, not
            // the data.
            self.presenterView.binding.sosView.setListener(new LiveSOSView.RoomBlockUserListener<VideoRoom>() {
                @Override
                public void onKickout(VideoRoom room) {
                    if (room != null) {
                        liveVideoManager.getModel().setVideoRoomWithSame(room);
                        refreshStageVideoView(liveVideoManager.getModel().getVideoRoom(),
                                liveVideoManager.getAgoraManager(), liveVideoManager.getModel().isMePresenter(currentMember.id));
                    }
                }
            });
        }
        return self.getRoot();
    }

    /**
     * A gift sent from the expression-favor screen is drawn locally toward the current female
     * guest. The message is built as SEND_GIFT_ROSE and then retyped as VIDEO_ROOM_GIFT before
     * showGiftEffect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(TAG, "onActivityResult :: requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_EXPRESSION_FAVOR && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                GiftConsumeRecord record = (GiftConsumeRecord) data.getSerializableExtra("expressionFavorGift");
                if (record != null && self != null && liveVideoManager != null) {
                    VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                    if (videoRoom != null) {
                        LiveMember femaleMember = videoRoom.getFemale();
                        if (femaleMember != null) {
                            CustomMsg customMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
                            customMsg.msgType = CustomMsgType.VIDEO_ROOM_GIFT;
                            customMsg.giftConsumeRecord = record;
                            customMsg.account = currentMember.id;
                            customMsg.toAccount = femaleMember.member_id;
                            self.giftSendAndEffectView.showGiftEffect(customMsg, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * The host activity must implement LiveVideoActivtyInterface; otherwise a ClassCastException
     * is thrown that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            isAttach = true;
            mListener = (LiveVideoActivtyInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement LiveVideoActivtyInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
        mListener = null;
    }

    public boolean getAttach() {
        return isAttach;
    }

    /**
     * Fills in the default seat backgrounds and the title; the title is read from the model, so it
     * needs the room set earlier in onCreateView.
     */
    private void initData() {
        // 填充默认值
        self.maleView.binding.bgImg.setImageResource(R.drawable.daltavia_img_video_live_male_bg);
        self.femaleView.binding.bgImg.setImageResource(R.drawable.daltavia_img_video_live_female_bg);
        String title = "";
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        if (videoRoom != null && !TextUtils.isEmpty(videoRoom.name)) {
            title = videoRoom.name;
        }
        self.presenterView.binding.title.setText(title);
    }

    private void initListener() {
        self.presenterView.binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, "initListener :: onClick =========================");
                onClickBack();
            }
        });
    }

    /**
     * Handles the presenter view's back button with this priority: close the more-button menu,
     * otherwise close the gift panel, otherwise show the exit dialog. Every press except the menu
     * case restarts the empty-room monitor.
     */
    private void onClickBack() {
        if (self.videoMoreButtonView.getVisibility() == View.VISIBLE) {
            self.videoMoreButtonView.setVisibilityWithAnim();
            Logger.i(TAG, "initListener :: video more button view is visible +++++++++++++++++++++");
        } else {
            emptyLiveMonitor.restart();
            if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
                self.giftSendAndEffectView.binding.sendGiftsView.hide();
            } else {
                liveVideoManager.showExitDialog();
            }
        }
    }

    /**
     * Rebuilds the non-video parts of the screen from the room: the title and gift panel, the
     * presenter and guest seats, the empty-room flag, the bottom bar, the notice, the more-button
     * menu position and the side list.
     */
    @Override
    public void refreshData(VideoRoom videoRoom, AgoraManager agoraManager, boolean isMe) {
        if (videoRoom != null) {
            String title = !TextUtils.isEmpty(videoRoom.name) ? videoRoom.name : "";
            self.presenterView.binding.title.setText(title);
            self.giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.VIDEO_ROOM,
                    SendGiftsView.GiftSceneType.VIDEO, videoRoom.room_id);
            refreshPresenterView(videoRoom, agoraManager, isMe);
            refreshAudienceView(videoRoom, isMe);
            // The room counts as empty only when neither guest is invited.
            if (videoRoom.invite_male == null && videoRoom.invite_female == null) {
                emptyLiveMonitor.setEmptyLive(true, isMe);
            } else {
                emptyLiveMonitor.setEmptyLive(false, isMe);
            }
            self.bottomView.refreshView(videoRoom, isMe);
            refreshBottomView(videoRoom, isMe);
            // 更新房间通知内容
            if (!TextUtils.isEmpty(videoRoom.notice)) {
                self.notice.setText(videoRoom.notice);
            } else {
                // When the room has no notice, the text already shown is copied into the room
                // object, so a later refresh keeps it.
                if (self.notice.getText() != null) {
                    videoRoom.notice = self.notice.getText().toString();
                }
            }

            // The menu is placed 4 px below the more button's on-screen bottom. Before layout the
            // button reports y 0 and height 0, giving 4, which is below 20, so the 198dp dimension
            // is used instead.
            int[] position = new int[2];
            self.presenterView.binding.moreButton.getLocationOnScreen(position);
            int margin = position[1] + self.presenterView.binding.moreButton.getHeight() + 4;
            int height = context.getResources().getDimensionPixelSize(R.dimen.margin_width_198dp);
            int margin_right = context.getResources().getDimensionPixelSize(R.dimen.padding_width_10dp);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) self.videoMoreButtonView.getLayoutParams();
            layoutParams.setMargins(0, margin >= 20 ? margin : height, margin_right, 0);
            self.videoMoreButtonView.setLayoutParams(layoutParams);
            self.videoMoreButtonView.refreshView(context, videoRoom, this);
            self.sideVideoListView.setView(videoRoom);
        }
    }

    /**
     * The replay video_url plays only for non-presenters while the room is not live and the live
     * status is REST; every other case stops it. The presenter gets the laughter source and the
     * mic and invite click bindings.
     */
    private void refreshPresenterView(final VideoRoom videoRoom, AgoraManager agoraManager, boolean isMe) {
        self.presenterView.refreshView(videoRoom, isMe, this);
        if (!videoRoom.beLive() && !TextUtils.isEmpty(videoRoom.video_url) &&
                liveVideoManager.getModel().getLiveStatus() == AgoraManager.LiveStatus.REST) {
            if (!isMe) {
                self.presenterView.playVideo(videoRoom.video_url);
            }
        } else {
            self.presenterView.stopVideo();
        }

        if (isMe) {
            self.presenterView.binding.laughterView.setSource(true, agoraManager.getRtcEngine(),
                    PrefUtils.getString(context, "/laughter.mp3"));
            onClickMic(self.presenterView.binding.micImg, videoRoom.member);
            onClickShowInviteDialog(self.presenterView.binding.liveMemberLeftText, videoRoom, 0);
            onClickShowInviteDialog(self.presenterView.binding.liveMemberText, videoRoom, 1);
        } else {
            // Non-presenters get the rose button targeted at the presenter, which reads
            // videoRoom.member.member_id, so the room must have a presenter on this path.
            GiftResponse response = liveVideoManager.getModel().getGiftResponse();
            self.presenterView.binding.singleRoseBtn.refreshButton(videoRoom,
                    videoRoom.member.member_id, response == null ? null : response.rose,
                    new SendEggAndRoseCallBack(videoRoom.member, self.presenterView.binding.singleRoseBtn));
        }

        self.presenterView.binding.matchmakerInfo.matchmakerInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoRoom.member != null) {
                    onClickShowDetailDialog(videoRoom.member.member_id);
                }
            }
        });
    }

    /**
     * An empty seat shows the invite placeholder, and for the presenter a tap opens the invite
     * dialog (0 male, 1 female). A filled seat shows the guest, with against_gift on the male's
     * smash button and rose on the female's button. The presenter also gets mic, edit-info,
     * invite-to-team and wechat bindings.
     */
    private void refreshAudienceView(VideoRoom videoRoom, boolean isMe) {
        GiftResponse response = liveVideoManager.getModel().getGiftResponse();
        if (videoRoom.invite_male == null) {
            self.maleView.showEmptyInviteView(videoRoom, isMe, VideoAudienceView.OperationType.MALE);
            if (isMe) {
                onClickShowInviteDialog(self.maleView.binding.middleLayout, videoRoom, 0);
            }
        } else {
            final LiveMember male = videoRoom.invite_male.member;
            self.maleView.showDataView(videoRoom, videoRoom.invite_male, isMe, this);
            self.maleView.binding.smashEggsBtn.refreshButton(videoRoom, male.member_id,
                    response == null ? null : response.against_gift,
                    new SendEggAndRoseCallBack(male, self.maleView.binding.smashEggsBtn));
            if (isMe) {
                onClickMic(self.maleView.binding.micImg, male);
                onClickShowEditGuestInfoDialog(self.bottomView.binding.maleInfoBtn, male.member_id, 0);
                onClickInviteJoinTeam(self.maleView.binding.inviteJoinTeamBtn, male.member_id);
                onClickSendWechat(self.maleView.binding.addWechat, male.member_id);
            }
        }
        if (videoRoom.invite_female == null) {
            self.femaleView.showEmptyInviteView(videoRoom, isMe, VideoAudienceView.OperationType.FEMALE);
            if (isMe) {
                onClickShowInviteDialog(self.femaleView.binding.middleLayout, videoRoom, 1);
            }
        } else {
            final LiveMember female = videoRoom.invite_female.member;
            self.femaleView.showDataView(videoRoom, videoRoom.invite_female, isMe, this);
            self.femaleView.binding.singleRoseBtn.refreshButton(videoRoom, female.member_id,
                    response == null ? null : response.rose,
                    new SendEggAndRoseCallBack(female, self.femaleView.binding.singleRoseBtn));
            if (isMe) {
                onClickMic(self.femaleView.binding.micImg, female);
                onClickShowEditGuestInfoDialog(self.bottomView.binding.femaleInfoBtn, female.member_id, 1);
                onClickInviteJoinTeam(self.femaleView.binding.inviteJoinTeamBtn, female.member_id);
                onClickSendWechat(self.femaleView.binding.addWechat, female.member_id);
            }
        }
    }

    protected void refreshBottomView(VideoRoom videoRoom, boolean isMe) {
        // The LiveVideoTimerView is added only once, as the first child; setLiveTimer and
        // refreshMyRoseCounts rely on finding it at index 0.
        if (self.bottomView.binding.includeLayout.getChildCount() == 0) {
            self.bottomView.binding.includeLayout.addView(new LiveVideoTimerView(context));
        }
        LiveVideoTimerView video = (LiveVideoTimerView) self.bottomView.binding.includeLayout.getChildAt(0);
        video.refreshView(videoRoom, isMe);
        video.binding.hangUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveVideoManager.showExitDialog();
                StatUtil.count(context, "click_hang_up_video", "page_live_video_room");
            }
        });

        // Only non-presenters get the apply button. Its applied state latches through
        // isRequestedMic, and it is hidden in private rooms.
        if (!isMe) {
            video.binding.applyLiveBtn.setUp(videoRoom, new LiveVideoLiveApplyCallBack());
            if (isRequestedMic || videoRoom.requested) {
                isRequestedMic = true;
                video.binding.applyLiveBtn.setApplyed();
            }
            video.binding.applyLiveBtn.setVisibility(videoRoom.unvisible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventPaySuccessManager.Companion.getInstance().scene(getVideoRoom());
    }

    /**
     * Gift effects stop whenever the fragment stops; the live session keeps running.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.w(TAG, "onStop :: VideoBaseFragment ::");
        self.giftSendAndEffectView.stopGiftEffect();
    }

    /**
     * Balances the AppBus registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        Logger.e(TAG, "onDestroy :: VideoBaseFragment ::");
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Called when the host activity finishes. It clears the stream, stops the live session and
     * replay, and resets the expression-favor state and timer along with the no-favor and guardian
     * views.
     */
    @Override
    public void activityFinished() {
        Logger.e(TAG, "activityFinished");
        clearCDNStream();
        liveVideoManager.stopLive();
        self.presenterView.stopVideo();
        self.noFavorTextView.hideView();
        PrefUtils.putString(context, "expression_favor_state", "");
        if (audienceExpressionFavorModule != null) {
            audienceExpressionFavorModule.stopTimer();
        }

        self.guardianAngelEnterView.stopAnimation();
    }

    /**
     * Same priority as onClickBack, except that a member holding a seat gets the exit dialog.
     * Everyone else must press twice within 2000 ms: the first press shows a toast and, in
     * non-private rooms, opens the side list; the second closes it, calls the exit API and
     * finishes.
     */
    @Override
    public void onBackPressed() {
        Logger.i(TAG, "initListener :: onBackPressed -------------------------");
        if (self.videoMoreButtonView.getVisibility() == View.VISIBLE) {
            self.videoMoreButtonView.setVisibilityWithAnim();
            Logger.i(TAG, "initListener :: video more button view is visible +++++++++++++++++++++");
        } else {
            emptyLiveMonitor.restart();
            VideoRoom videoRoom = getVideoRoom();
            if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
                self.giftSendAndEffectView.binding.sendGiftsView.hide();
            } else if (videoRoom != null && videoRoom.inVideoRoom(currentMember.id) != null) {
                liveVideoManager.showExitDialog();
            } else {
                // For example, a press at 0 ms stores the time, a press at 1500 ms exits, and a
                // press at 2500 ms shows the toast again and restarts the window.
                if (System.currentTimeMillis() - backPressedMillis < 2000) {
                    self.sideVideoListView.startCloseAnimation();
                    liveVideoManager.apiExitVideoRoom(videoRoom);
                    finishActivity();
                } else {
                    if (videoRoom == null || !videoRoom.unvisible) {
                        self.sideVideoListView.startOpenAnimation();
                    }
                    Toast.makeText(context, "再按一次退出房间", Toast.LENGTH_SHORT).show();
                    backPressedMillis = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Returns null until the model holds a room.
     */
    @Override
    public VideoRoom getVideoRoom() {
        return liveVideoManager.getModel().getVideoRoom();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public CustomAcceptDialog getExitDialog() {
        return liveVideoManager.customAcceptDialog;
    }

    @Override
    public void stopLive() {
        liveVideoManager.stopLive();
    }

    /**
     * When permission is granted, the room is fetched using the values stored in the model during
     * onCreateView; a refusal closes the screen.
     */
    @Override
    public void setPermissionResult(boolean isSet) {
        if (isSet) {
            Logger.writeLog(TAG, "setPermissionResult :: 有权限，进入视频相亲页");
            liveVideoManager.fetchRoomInfo(liveVideoManager.getModel().getVideoRoom(), true,
                    liveVideoManager.getModel().getTeamName(), liveVideoManager.getModel().getTeamId());
        } else {
            finishActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
