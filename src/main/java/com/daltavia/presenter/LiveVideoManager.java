/*
 * Runs one live video room session for the current member: it loads the room over Retrofit, enters
 * the NIM chat room, joins the Agora channel in a role derived from the room, and then reacts to
 * engine callbacks. Room data, the presenter check and the first-frame flags live in mModel and
 * are read by nearly every step, while mView receives each visible change. The join path runs
 * fetchRoomInfo, then getVideoRoom or getVideoRoomInfo, then startLive, enterChatRoomEx and
 * joinVideoLiveRoom, and the handler callbacks trigger collectFees once the needed video frames
 * have appeared. stopLive undoes that path, and onNewIntent feeds room invites into
 * showAcceptDialog, whose answer returns through acceptCallback.
 */
package com.daltavia.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.faceunity.FUManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.NimAgoraStat;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.module.ApplyPrivateBlindDateModule;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Configuration;
import com.daltavia.model.LiveContribution;
import com.daltavia.model.LiveVideoModelImpl;
import com.daltavia.model.VideoInviteCall;
import com.daltavia.model.events.KickoutEvent;
import com.daltavia.model.live.ExperienceCards;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.preprocessing.VideoPreProcessing;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraErrorMsgUtils;
import com.daltavia.utils.AgoraEventHandler;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NetworkUtil;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.CustomAcceptDialog;
import com.daltavia.view.ILiveVideoUI;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;

import me.daltavia.R;
import me.daltavia.growing.EventPaySuccessManager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveVideoManager {
    protected ILiveVideoUI mView;
    protected AgoraManager agoraManager;
    protected Context context;
    /**
     * The tag comes from LiveVideoActivity2 rather than from this class, so log lines from here
     * carry that activity's name.
     */
    protected final String TAG = LiveVideoActivity2.class.getSimpleName();
    protected CurrentMember currentMember;
    /**
     * Holds the time of the last checkCollect call made from onNetworkQuality, which limits those
     * calls to one per 30 seconds. Its starting value of 0 lets the first qualifying callback
     * through at once, because now minus 0 is far above 30000 ms.
     */
    protected long currentTime;
    protected LiveVideoModelImpl mModel;
    /**
     * Kept in a field so showAcceptDialog can see whether an invite dialog is already on screen
     * and avoid stacking a second one.
     */
    public CustomAcceptDialog customAcceptDialog;
    /**
     * Reused across calls for the same reason: showExitDialog builds a new dialog only when none
     * exists or the old one is no longer showing.
     */
    private CustomDialog exitDialog;
    protected VideoLiveRequestModule videoLiveRequestModule;

    /**
     * Called with the seconds left on an experience card. A non-negative value is written into the
     * inviting male's card and the room is stored back in the model. A value of zero or less ends
     * the session for a non-presenter through a self hang-up of type 2 with no loading view. For
     * example, second = 0 does both, while second = -1 skips the card update but still hangs up.
     */
    public void useCardEndAndHangUp(final int second) {
        final VideoRoom videoRoom = mModel.getVideoRoom();
        if (videoRoom != null) {
            // Negative counts are never written into the card, so remaining_time stays at its last
            // value of zero or more.
            if (second >= 0 && videoRoom.invite_male != null) {
                if (videoRoom.invite_male.card != null) {
                    videoRoom.invite_male.card.remaining_time = second;
                    mModel.setVideoRoom(videoRoom);
                }
            }

            // The presenter's own countdown reaching zero does nothing here; only the other side
            // hangs itself up.
            if (second <= 0) {
                //如果是用户则倒计时结束执行挂断
                if (!mModel.isMePresenter(currentMember.id)) {
                    hangUpLiveVideo(videoRoom, currentMember.id, 2, false);
                }
            }
        }
    }

    /**
     * The uid is an Agora uid. It is matched to an invite by encrypting its decimal string with
     * the member key, so uid 42 becomes the encryption of "42". A paid invite that holds a card
     * refreshes the add-time view and, if the card status is NORMAL, asks the server to consume
     * it. A free invite, or one without a card, goes to consumeRoseNotice with the free flag.
     * Nothing happens when the model has no room or no invite matches.
     */
    private void collectFees(int uid){
        VideoRoom videoRoom = mModel.getVideoRoom();
        if (videoRoom != null) {
            // Logs only whether the lookup failed; the invite itself is not printed.
            VideoInvite inviteMale = videoRoom.getInviteMale(AESUtil.encrypt("" + uid, AESUtil.KeyIv.MEMBER));
            Logger.i(TAG, "inviteMale::" + (inviteMale == null));
            final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
            // When the current member is not the presenter and has sex code 1, this side never
            // charges, whatever the invite says.
            if (!isMePresenter && currentMember.sex == 1) {
                return;
            }
            if (inviteMale != null) {
                // This equals inviteMale.pay_fee == FREE. It decides between the card branch and
                // the rose notice below, and it is passed on to consumeRoseNotice.
                final boolean isFreeInvite;
                if (inviteMale.pay_fee == VideoInvite.PayFee.FREE) {
                    isFreeInvite = true;
                } else {
                    isFreeInvite = false;
                }
                if (inviteMale.card != null && !isFreeInvite) {
                    // The add-time view is reset with 0 before any card request, so it happens
                    // even when the card status is neither NORMAL nor USED.
                    mView.initAddTimeUsingRoses(videoRoom,0);
                    if (inviteMale.card.status == ExperienceCards.Status.NORMAL) {
                        //消耗体验卡
                        MiApi.getInstance().consumeRoseVideo(videoRoom.room_id).enqueue(new Callback<ApiResult>() {
                            @Override
                            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                                if (response.isSuccessful()) {
                                    Logger.writeLog(TAG, "消耗体验卡成功-collectFees :: status = " + response.body().status);
                                } else {
                                    Logger.writeLog(TAG, "消耗体验卡失败-collectFees :: error = " +
                                            MiApi.getErrorText(context, response));

                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResult> call, Throwable t) {
                                Logger.writeLog(TAG, "消耗体验卡失败-collectFees-collectFees :: message = " + t.getMessage());
                            }
                        });
                    } else if (inviteMale.card.status == ExperienceCards.Status.USED) {
                    }
                } else {
                    //消耗礼物，查看是否收费
                    videoLiveRequestModule.consumeRoseNotice(isMePresenter, videoRoom, isFreeInvite);
                }
            }
        }
    }


    /**
     * 挂断\处罚下麦接口
     *
     * @param target_id 操作的用户id
     */
    private void hangUpLiveVideo(final VideoRoom videoRoom, String target_id, final int type, final boolean hasLoading) {
        // Requires a room with an owner and a non-empty target id. Type 1 goes further only when
        // the current member owns the room; other callers in this class pass 2 for a self hang-up.
        // On success the room from the server replaces the model's room, and the stage and data
        // views are redrawn. Error toasts appear only for type 1.
        if (videoRoom != null && videoRoom.member != null && !TextUtils.isEmpty(target_id)) {
            if (type == 1) {
                if (!currentMember.id.equals(videoRoom.member.member_id)) {
                    return;
                }
            }
            // The loading view is shown only when the caller asked for it, and each response path
            // hides it under the same condition.
            if (hasLoading) {
                mView.setLoadingVisibility(View.VISIBLE);
            }
            // Sends the room id, the room owner's member id and the member to remove.
            MiApi.getInstance().postHangUpMic(videoRoom.room_id, videoRoom.member.member_id, target_id).enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    // Every callback first checks that the context still exists, so a response
                    // arriving after the screen has closed changes nothing.
                    if (AppUtils.contextExist(context)) {
                        if (hasLoading) {
                            mView.setLoadingVisibility(View.GONE);
                        }
                        if (response.isSuccessful()) {
                            VideoRoom room = response.body();
                            if (room != null) {
                                // setVideoRoomWithSame is used rather than setVideoRoom, matching
                                // the other fetch paths that replace the room from a server
                                // response.
                                mModel.setVideoRoomWithSame(room);
                                final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
                                mView.refreshStageVideoView(
                                        mModel.getVideoRoom(),
                                        agoraManager,
                                        isMePresenter);
                                mView.refreshData(
                                        mModel.getVideoRoom(),
                                        agoraManager,
                                        isMePresenter);
                            }
                        } else {
                            if (type == 1) {
                                MiApi.makeText(context, response);
                            }
                        }
                        // Reads the unvisible flag from the room passed in, not from the response.
                        // A room marked private by doVideoRoomResponseError therefore closes the
                        // activity after any hang-up.
                        if (context instanceof Activity) {
                            if (videoRoom.unvisible) {
                                ((Activity) context).finish();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {
                    if (AppUtils.contextExist(context)) {
                        if (context instanceof Activity) {
                            // The same close-on-private rule applies when the request fails
                            // outright, so the screen does not stay open on a room it may not
                            // show.
                            if (videoRoom.unvisible) {
                                ((Activity) context).finish();
                            }
                        }
                        if (hasLoading) {
                            mView.setLoadingVisibility(View.GONE);
                        }
                        if (type == 1) {
                            MiApi.makeExceptionText(context, "请求失败", t);
                        }
                    }
                }
            });
        }
    }

    /**
     * With a known room it reloads by room id; with none it looks the room up by name and team.
     * joinChannel decides whether a successful load continues into startLive or only redraws the
     * views.
     */
    public void fetchRoomInfo(VideoRoom room,
                              boolean joinChannel,
                              String videoRoomName,
                              String teamId) {
        if (room != null) {
            getVideoRoomInfo(room.room_id, joinChannel);
        } else {
            getVideoRoom(joinChannel, videoRoomName, teamId);
        }
    }

    /**
     * Looks up the room for the current member by name, team and the model's room type. The
     * outcome depends on joinChannel: a join shows a full-screen waiting or error layout, while a
     * refresh stays silent on success and shows a toast on error.
     */
    private void getVideoRoom(final boolean joinChannel, String videoRoomName, String teamId) {
        mView.hideErrorMsgLayout();
        // Only a join shows the preparing message. A background refresh leaves the screen as it is
        // apart from hiding an old error layout.
        if (joinChannel) {
            mView.showErrorMsgLayout("准备中，请稍候.");
        }
        MiApi.getInstance().getVideoRoom(
                currentMember.id,
                videoRoomName,
                teamId,
                mModel.getRoomType()).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(final Call<VideoRoom> call, Response<VideoRoom> response) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        VideoRoom room = response.body();
                        if (room != null) {
                            // The room must be stored before startLive, because startLive reads it
                            // back from the model rather than taking it as a parameter.
                            mModel.setVideoRoomWithSame(room);
                            if (joinChannel) {
                                startLive();
                            } else {
                                final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
                                mView.refreshStageVideoView(
                                        mModel.getVideoRoom(),
                                        agoraManager,
                                        isMePresenter);
                                mView.refreshData(
                                        mModel.getVideoRoom(),
                                        agoraManager,
                                        isMePresenter);
                            }
                            // Contributions are reloaded after every successful non-null body, in
                            // both join and refresh mode.
                            refreshContribution(room);
                        }
                    } else {
                        // A failed join goes through doVideoRoomResponseError so the error layout
                        // and the private-room check both run. A failed refresh only shows a
                        // toast.
                        if (joinChannel) {
                            doVideoRoomResponseError(response);
                        } else {
                            MiApi.makeText(context, response);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    if (joinChannel) {
                        // The network failure text is appended under a fixed heading on its own
                        // line and shown in the error layout instead of a toast.
                        String error = "相亲房间初始化异常" + "\n" + MiApi.getExceptionText(context, "请求失败", t);
                        mView.showErrorMsgLayout(error);
                    } else {
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            }
        });
    }

    /**
     * Picks one message. A server error of "timeout" maps to the timeout string. Otherwise a lost
     * connection maps to the network-break string, and failing that the server's own error text is
     * used. With no parsed error the message is empty, and only the heading is shown.
     */
    private void doVideoRoomResponseError(Response<VideoRoom> response) {
        ApiResult error = MiApi.getErrorResMsg(response);
        String errorMsg = "";
        if (error != null && error.getError() != null) {
            if ("timeout".equals(error.getError())) {
                errorMsg = context.getString(R.string.daltavia_toast_network_timeout);
            } else {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    errorMsg = context.getString(R.string.daltavia_toast_network_break);
                } else {
                    errorMsg = error.getError();
                }
            }
        }
        mView.showErrorMsgLayout("相亲房间初始化错误\n" + errorMsg);

        // Reads the room already held by the model, not the failed response. On a first load with
        // nothing stored, the private-room branch below is skipped.
        VideoRoom videoRoom = mModel.getVideoRoom();
        //是否是私密房间
        if (videoRoom != null) {
            if (error != null && error.code == 50047) {
                // Marking the room unvisible later makes hangUpLiveVideo close the activity and
                // lets onNetworkQuality run its collect check.
                videoRoom.unvisible = true;
                // Opens the private blind-date application dialog for this room only when the
                // server returned error code 50047.
                ApplyPrivateBlindDateModule.Companion.getInstance().showApplyPrivateBlindDateDialog(context, videoRoom.room_id);
            }
        }
    }

    /**
     * An empty id returns at once, with no layout change and no request. The third request
     * argument is 0 when joining and 1 when only refreshing.
     */
    private void getVideoRoomInfo(String videoRoomId, final boolean joinChannel) {
        if (TextUtils.isEmpty(videoRoomId)) {
            return;
        }
        mView.hideErrorMsgLayout();
        if (joinChannel) {
            mView.showErrorMsgLayout("准备中，请稍候.");
        }
        MiApi.getInstance().getVideoRoomInfo(videoRoomId, currentMember.id, joinChannel ? 0 : 1).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (AppUtils.contextExist(context)) {
                    // Unlike getVideoRoom, the waiting layout is hidden as soon as any response
                    // arrives. The error branch then shows it again with the failure text.
                    mView.hideErrorMsgLayout();
                    if (response.isSuccessful()) {
                        VideoRoom room = response.body();
                        if (room != null) {
                            mModel.setVideoRoomWithSame(room);
                            // Manager status is taken from each fresh room response, so it follows
                            // server changes on every reload.
                            mModel.setManager(room.is_manager);
                            if (joinChannel) {
                                startLive();
                            } else {
                                boolean isMePresenter = mModel.isMePresenter(currentMember.id);
                                mView.refreshStageVideoView(
                                        mModel.getVideoRoom(),
                                        agoraManager,
                                        isMePresenter);
                                mView.refreshData(
                                        mModel.getVideoRoom(),
                                        agoraManager,
                                        isMePresenter);
                            }
                            refreshContribution(room);
                        }
                    } else {
                        if (joinChannel) {
                            doVideoRoomResponseError(response);
                        } else {
                            MiApi.makeText(context, response);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    Logger.i(TAG, "getVideoRoomInfo :: onFailure :: error message = " + t.getMessage());
                    mView.hideErrorMsgLayout();
                    if (joinChannel) {
                        String error = "相亲房间初始化异常" + "\n" + MiApi.getExceptionText(context, "请求失败", t);
                        mView.showErrorMsgLayout(error);
                    } else {
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            }
        });
    }

    /**
     * 开始直播
     */
    public void startLive() {
        // Needs a room already in the model; without one it shows the join-failed text and stops.
        VideoRoom videoRoom = mModel.getVideoRoom();
        if (videoRoom == null) {
            mView.showErrorMsgLayout(context.getString(R.string.live_video_join_failed) + "暂无数据");
            return;
        }
        final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
        // Only a non-presenter sets live status here, to LIVING or REST from the room. The
        // presenter's status is not changed on this path.
        if (!isMePresenter) {
            mModel.setLiveStatus(videoRoom.beLive() ? AgoraManager.LiveStatus.LIVING : AgoraManager.LiveStatus.REST);
        }
        //先注销再重新注册IM监听
        mView.registerImObserver(false);
        mView.registerImObserver(true);
        enterChatRoomEx(videoRoom);
    }

    private void enterChatRoomEx(final VideoRoom videoRoom) {
        // The chat room id comes from the room; the Agora join waits for this chat room entry to
        // succeed.
        EnterChatRoomData data = new EnterChatRoomData(videoRoom.chat_room_id);
        mView.showErrorMsgLayout("准备中，请稍候..");
        Logger.writeLog(TAG, "joinVideoLiveRoom-开始加入聊天室：" + videoRoom.chat_room_id);
        // The NIM join is timed through the stat helper's before call. success or error closes the
        // measurement in the callbacks.
        NimAgoraStat.Companion.getInstance(context).before(NimAgoraStat.SceneType.VIDEO_ROOM, NimAgoraStat.ServiceType.NIM);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                // Runs asynchronously, after the log line at the end of this method has already
                // been written.
                Logger.writeLog(TAG, "joinVideoLiveRoom-用户加入聊天室成功，房间ID：" + videoRoom.chat_room_id);
                NimAgoraStat.Companion.getInstance(context).success(NimAgoraStat.SceneType.VIDEO_ROOM, NimAgoraStat.ServiceType.NIM);
                // The role follows from the room: the presenter publishes, a member holding a
                // video invite joins as mic speaker, and everyone else joins as audience.
                if (mModel.isMePresenter(currentMember.id)) {
                    joinVideoLiveRoom(videoRoom, AgoraManager.AgoraRole.PRESENT);
                } else {
                    if (videoRoom.inVideoInvide(currentMember.id) != null) {
                        joinVideoLiveRoom(videoRoom, AgoraManager.AgoraRole.MIC_SPEAKER);
                    } else {
                        joinVideoLiveRoom(videoRoom, AgoraManager.AgoraRole.AUDIENCE);
                    }
                }
                // The kick check runs after the channel join has already started. A member who was
                // kicked out still starts joining, and then gets a toast and the activity closes.
                if (KickoutEvent.isMeKickedOut(context, videoRoom.chat_room_id)) {
                    Toast toast = Toast.makeText(context, "你已被管理员踢出房间", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    mView.finishActivity();
                }
            }

            @Override
            public void onFailed(int code) {
                Logger.writeLog(TAG, "joinVideoLiveRoom-用户加入聊天室失败，错误码：" + code);
                String errorMsg = NimLiveUtils.getErrorMessage(code);
                NimAgoraStat.Companion.getInstance(context).error(NimAgoraStat.SceneType.VIDEO_ROOM, NimAgoraStat.ServiceType.NIM, errorMsg);
                // The NIM error code is passed to the view with the message, so the view can react
                // to the specific code.
                mView.showErrorMsgLayout(context.getString(R.string.live_video_join_failed) + NimLiveUtils.getErrorMessage(code), code);
            }

            @Override
            public void onException(Throwable exception) {
                Logger.writeLog(TAG, "joinVideoLiveRoom-用户加入聊天室错误，exception message：" + exception.getMessage());
                NimAgoraStat.Companion.getInstance(context).error(NimAgoraStat.SceneType.VIDEO_ROOM, NimAgoraStat.ServiceType.NIM, "ex:" + exception.getMessage());
                mView.showErrorMsgLayout(String.format(context.getString(R.string.live_video_join_exception), exception.getMessage() + ""));
            }
        });
        Logger.writeLog(TAG, "joinVideoLiveRoom-结束加入聊天室：" + videoRoom.chat_room_id);
    }

    public void enableFUnity() {
        //开启前处理
        VideoPreProcessing  videoPreProcessing = new VideoPreProcessing();
        videoPreProcessing.enablePreProcessing(true);
        FUManager fuManager = FUManager.getInstance(context);
        //加载效果道具
        String errorCode = fuManager.loadItems();
        Logger.writeLog(TAG, "faceUnity: errorCode:" + errorCode);
    }

    private void joinVideoLiveRoom(final VideoRoom videoRoom, AgoraManager.AgoraRole agoraRole) {
        // Does nothing without a room or an AgoraManager. A null role skips all media setup but
        // still refreshes the data and may show the experience card dialog.
        if (videoRoom != null && agoraManager != null) {
            mView.showErrorMsgLayout("准备中，请稍候...");

            if (agoraRole != null) {
                // Credentials are saved even on the CDN path, where no channel is joined here.
                agoraManager.saveData(videoRoom.access_token, videoRoom.push_url, videoRoom.channel_id);
                // When the current member does not pull from CDN, the stage is cleared and the
                // engine is rebuilt with this class's handler before the join, so the callbacks
                // below are the ones that fire. Beauty effects are enabled only on this path.
                if (!videoRoom.useCDNPull(currentMember.id)) {
                    mView.resetStageItem();
                    agoraManager.resetRtcEngine(rtcEngineEventHandler);
                    agoraManager.joinChannel(videoRoom.access_token, videoRoom.push_url, videoRoom.channel_id, agoraRole);
                    enableFUnity();
                } else {
                    mView.hideErrorMsgLayout();
                    // The CDN path redraws the stage with the presenter flag fixed to false,
                    // whoever the current member is.
                    mView.refreshStageVideoView(
                            videoRoom,
                            agoraManager,
                            false);
                }
            }
            final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
            mView.refreshData(videoRoom, agoraManager, isMePresenter);
            // The experience card dialog is offered only in public rooms.
            if (!mModel.roomIsPrivate()) {
                videoLiveRequestModule.showExperienceCardDialog(isMePresenter);
            }
        }
    }

    /**
     * Every override first calls super and then posts its work to the UI thread, but only when the
     * context is an Activity. With any other context the only effect is what super does, except in
     * onAudioQuality, which reads the model before that check.
     */
    public AgoraEventHandler rtcEngineEventHandler = new AgoraEventHandler(TAG) {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    if (agoraManager != null) {
                        // Marks the channel as joined once the engine confirms it; this flag is
                        // set nowhere else in this class.
                        agoraManager.resetHeadSet();
                        agoraManager.setChannelJoined(true);
                    }
                    // Closes the Agora timing measurement that pairs with the NIM one started in
                    // enterChatRoomEx.
                    NimAgoraStat.Companion.getInstance(context).success(NimAgoraStat.SceneType.VIDEO_ROOM, NimAgoraStat.ServiceType.AGORA);
                    Logger.i(TAG, "客户端登录成功-onJoinChannelSuccess :: uid = " + uid);
                    mView.setNetworkStatusVisibility(View.VISIBLE);
                    mView.hideErrorMsgLayout();
                    final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
                    mView.refreshStageVideoView(
                            mModel.getVideoRoom(),
                            agoraManager,
                            mModel.isMePresenter(currentMember.id));

                    //女主播进入房间不收费
                    if (!isMePresenter) {
                        // A non-presenter whose room has no paying invite is charged as soon as
                        // the channel is joined. Paying invites wait for the first-frame callbacks
                        // below.
                        if (mModel.getVideoRoom() != null && mModel.getVideoRoom().getPayInviteMale() == null) {
                            Logger.i(TAG, "客户端登录成功-onJoinChannelSuccess :: free invite go pay");
                            // The uid here is the current member's own Agora uid, which
                            // collectFees encrypts to find the matching invite.
                            collectFees(uid);
                        }
                    }
                });
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> mView.hideErrorMsgLayout());
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    Logger.i(TAG, "有主播加入了频道-onUserJoined :: uid = " + uid);
                    VideoRoom videoRoom = mModel.getVideoRoom();
                    if (videoRoom != null) {
                        String memberId = AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
                        // When the joining uid belongs to the room owner, the room is marked
                        // LIVING.
                        if (videoRoom.member != null && videoRoom.member.member_id.equals(memberId)) {
                            mModel.setLiveStatus(AgoraManager.LiveStatus.LIVING);
                        }
                        mView.resetStageItem(memberId);
                        mView.refreshStageVideoView(
                                videoRoom,
                                agoraManager,
                                mModel.isMePresenter(currentMember.id));
                        // The presenter reloads the room on every join. Other members reload only
                        // when the uid is not among the stage member ids, which means someone not
                        // yet in the stored room.
                        if (mModel.isMePresenter(currentMember.id)) {
                            fetchRoomInfo(videoRoom, false, mModel.getTeamName(), mModel.getTeamId());
                        } else {
                            String account = AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
                            if (!videoRoom.getStageAllMemberIds().contains(account)) {
                                fetchRoomInfo(videoRoom, false, mModel.getTeamName(), mModel.getTeamId());
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);

            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    Logger.writeLog(TAG, "本地视频第一帧已显示-onFirstLocalVideoFrame ::");
                    // Hides the loading text on the current member's own tile once the camera's
                    // first frame is rendered.
                    mView.setTextLoadingVisibility(mModel.getVideoRoom(), currentMember.id, View.GONE);
                    // This flag is the local half of the two-frame check. onFirstRemoteVideoFrame
                    // reads it, and this method reads the remote flag, so whichever frame arrives
                    // second triggers the charge.
                    mModel.setLocalVideoFrame(true);
                    final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
                    if (!isMePresenter) {
                        // In a private room, a paying non-presenter is charged as soon as the
                        // local frame shows, if the remote side already set its flags. In a public
                        // room the female's remote frame must have been seen first.
                        if (mModel.roomIsPrivate()) {
                            if (mModel.getVideoRoom() != null && mModel.getVideoRoom().getPayInviteMale() != null) {
                                Logger.i(TAG, "双方视频第一帧已显示-onFirstLocalVideoFrame :: not free invite go pay");
                                // decryptInt turns the encrypted member id back into the int uid,
                                // which collectFees then re-encrypts to look up the invite.
                                collectFees(AESUtil.decryptInt(currentMember.id, AESUtil.KeyIv.MEMBER));
                            }
                        } else {
                            if (mModel.getFemaleRemoteVideoFrame() && //女用户视频第一帧显示
                                    mModel.getVideoRoom() != null &&
                                    mModel.getVideoRoom().getPayInviteMale() != null) {
                                Logger.i(TAG, "双方视频第一帧已显示-onFirstLocalVideoFrame :: not free invite go pay");
                                collectFees(AESUtil.decryptInt(currentMember.id, AESUtil.KeyIv.MEMBER));
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    // The remote uid is encrypted so it can be compared with member ids stored in
                    // the room.
                    String memberId = AESUtil.encrypt("" + uid, AESUtil.KeyIv.MEMBER);
                    mView.setTextLoadingVisibility(mModel.getVideoRoom(), memberId, View.GONE);
                    VideoRoom videoRoom = mModel.getVideoRoom();
                    if (videoRoom != null) {
                        final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
                        LiveMember female = videoRoom.getFemale();
                        //私密房间
                        if (mModel.roomIsPrivate()) {
                            //男用户开始收费
                            if (!isMePresenter
                                    && mModel.getLocalVideoFrame() //本地视频显示
                                    && videoRoom.getPayInviteMale() != null) {
                                collectFees(AESUtil.decryptInt(currentMember.id, AESUtil.KeyIv.MEMBER));
                            }
                            // Only the presenter tracks the invited male's remote frame, and only
                            // when the uid matches invite_male's member id.
                            if (isMePresenter && videoRoom.invite_male != null && videoRoom.invite_male.member.member_id.equals(memberId)) {
                                mModel.setMaleRemoteVideoFrame(true);
                                Logger.writeLog(TAG, "男用户远程视频第一帧已显示-onFirstRemoteVideoFrame :: uid = " + uid);
                            }
                            if (isMePresenter && videoRoom.getPayInviteMale() != null &&
                                    mModel.getMaleRemoteVideoFrame()
                                    && videoRoom.getMale() != null) {
                                collectFees(AESUtil.decryptInt(videoRoom.getMale().member_id, AESUtil.KeyIv.MEMBER));
                            }
                        } else {//公开房间
                            //女用户远程视频第一帧显示
                            if ((female != null && female.member_id.equals(memberId))) {
                                mModel.setFemaleRemoteVideoFrame(true);
                                Logger.writeLog(TAG, "女用户远程视频第一帧已显示-onFirstRemoteVideoFrame :: uid = " + uid);
                                if (!isMePresenter && mModel.getLocalVideoFrame() && videoRoom.getPayInviteMale() != null) {
                                    Logger.i(TAG, "双方视频第一帧已显示-onFirstRemoteVideoFrame :: not free invite go pay");
                                    collectFees(AESUtil.decryptInt(currentMember.id, AESUtil.KeyIv.MEMBER));
                                }
                            } else {//男用户远程视频第一帧显示
                                // Any other remote uid is checked only on the presenter side,
                                // against the invited male.
                                if (isMePresenter && videoRoom.invite_male != null && videoRoom.invite_male.member.member_id.equals(memberId)) {
                                    mModel.setMaleRemoteVideoFrame(true);
                                    Logger.writeLog(TAG, "男用户远程视频第一帧已显示-onFirstRemoteVideoFrame :: uid = " + uid);
                                }
                            }

                            // A public-room presenter charges for the male only after both the
                            // female's and the male's remote frames have been seen.
                            if (isMePresenter && videoRoom.getPayInviteMale() != null &&
                                    mModel.getFemaleRemoteVideoFrame() &&
                                    mModel.getMaleRemoteVideoFrame()
                                    && videoRoom.getMale() != null) {
                                collectFees(AESUtil.decryptInt(videoRoom.getMale().member_id, AESUtil.KeyIv.MEMBER));
                            }
                        }
                        VideoInvite inviteMale = videoRoom.getPayInviteMale();
                        if (isMePresenter && mModel.getMaleRemoteVideoFrame() && mModel.getFemaleRemoteVideoFrame() && inviteMale != null && inviteMale.card != null) {
                            if (videoRoom.invite_female != null) {
                            }
                        }
                    }
                });
            }
        }


        @Override
        public void onUserOffline(int uid, int reason) {
            // Whoever leaves, their stage tile is reset by encrypted member id; the model is not
            // reloaded here.
            super.onUserOffline(uid, reason);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    Logger.w(TAG, "有主播离开频道-onUserOffline :: uid = " + uid);
                    String memberId = AESUtil.encrypt(uid, AESUtil.KeyIv.MEMBER);
                    mView.resetStageItem(memberId);

                });
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    Logger.i(TAG, "角色发生变化-onClientRoleChanged :: oldRole = " + oldRole + ", newRole = " + newRole);
                    if (!mModel.isMePresenter(currentMember.id)) {
                        if (oldRole == AgoraManager.AgoraRole.AUDIENCE.value && newRole == AgoraManager.AgoraRole.MIC_SPEAKER.value) {
                            // This value is false here because the enclosing check has already
                            // excluded the presenter.
                            final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
                            mView.refreshStageVideoView(
                                    mModel.getVideoRoom(),
                                    agoraManager,
                                    isMePresenter);
                            mView.refreshData(
                                    mModel.getVideoRoom(),
                                    agoraManager,
                                    isMePresenter);
                            mView.setLiveTimer(true);
                            VideoRoom videoRoom = mModel.getVideoRoom();
                            // The charge on stage entry applies only when the room has no paying
                            // invite, the same rule used in onJoinChannelSuccess.
                            if (videoRoom != null && videoRoom.getPayInviteMale() == null) {
                                Logger.i(TAG, "角色发生变化-onClientRoleChanged :: free invite go pay");
                                collectFees(AESUtil.decryptInt(currentMember.id, AESUtil.KeyIv.MEMBER));
                            }
                            StatUtil.gioEventRoleToMicSpeaker(context, mModel.getVideoRoom(), null);
                        } else {
                            mView.setLiveTimer(false);
                        }
                        // Cleared to an empty string after every role change for non-presenters,
                        // including the audience-to-speaker move.
                        PrefUtils.putString(context, "expression_favor_state", "");
                    }
                });
            }
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    // Error 18 is ignored entirely: no UI change and no stat record. All other
                    // codes are recorded to the stat helper after their case runs, including 1003
                    // and 17.
                    if (err != 18) {
                        String errorMsg = AgoraErrorMsgUtils.getErrorMsg(err);
                        switch (err) {
                            case 1003:
                                // For code 1003, the video permission prompt gets a listener that
                                // exits the room through the API and closes the activity when
                                // clicked.
                                OnVideoViewClickListener onClickListener = new OnVideoViewClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        apiExitVideoRoom(mModel.getVideoRoom());
                                        mView.finishActivity();
                                    }
                                };
                                AppUtils.setVideoPermission(context, onClickListener);
                                break;
                            case 17:
                                mView.hideErrorMsgLayout();
                                break;
                            default:
                                // Codes with no mapped message show no toast but are still
                                // recorded.
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    Toast toast = Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                                break;
                        }
                        NimAgoraStat.Companion.getInstance(context).error(NimAgoraStat.SceneType.VIDEO_ROOM, NimAgoraStat.ServiceType.AGORA, "" + err + ":" + errorMsg);
                    }

                });
            }
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    // Tears down the whole session and reloads it with joinChannel true. This
                    // rebuilds the chat room entry and the channel join with fresh credentials
                    // from the server.
                    stopLive();
                    fetchRoomInfo(mModel.getVideoRoom(), true, mModel.getTeamName(), mModel.getTeamId());
                });
            }

        }

        @Override
        public void onNetworkQuality(final int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    VideoRoom videoRoom = mModel.getVideoRoom();
                    // Runs only for the presenter, with an invited male, in a room marked
                    // unvisible. It watches the second entry of the sorted stage uids, so that
                    // array needs at least two entries here.
                    boolean isMePresenter = mModel.isMePresenter(currentMember.id);
                    if (videoRoom != null
                            && isMePresenter
                            && videoRoom.invite_male != null
                            && videoRoom.unvisible) {
                        int[] stageUids = videoRoom.getSortedStageUids();
                        int queneUid = stageUids[1];
                        if (!TextUtils.isEmpty(queneUid + "")
                                && uid == queneUid) {
                            // Throttled to once every 30 s. With currentTime 100000 and a callback
                            // at 125000, the gap of 25000 skips the check; at 130000 it runs and
                            // currentTime becomes 130000.
                            if (System.currentTimeMillis() - currentTime >= 30 * 1000) {
                                currentTime = System.currentTimeMillis();
                                videoLiveRequestModule.checkCollect(videoRoom.invite_male.video_invite_id);
                            }
                        }
                    }
                });
            }


        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            super.onAudioQuality(uid, quality, delay, lost);
            // This reads the model and the presenter check on the engine's callback thread, and
            // posts only the SOS view check to the UI thread, passing the captured room.
            VideoRoom videoRoom = mModel.getVideoRoom();
            if (mModel.isMePresenter(currentMember.id) && videoRoom != null) {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(() -> mView.checkLiveSOSView(uid, videoRoom));
                }
            }
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            super.onLeaveChannel(stats);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> mView.setNetworkStatusVisibility(View.GONE));
            }
        }

        @Override
        public void onStreamPublished(String url, int error) {
            super.onStreamPublished(url, error);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> {
                    // A non-zero publish error marks the push as failed and applies the
                    // compositing layout again from the current sorted stage uids. A zero error
                    // changes nothing.
                    if (error != 0) {
                        if (agoraManager != null) {
                            agoraManager.setPushSuccess(false);
                            if (mModel.getVideoRoom() != null) {
                                //  设置直播合流布局
                                agoraManager.setVideoCompositingLayout(mModel.getVideoRoom().getSortedStageUids());
                            }
                        }
                    }
                });
            }
        }
    };

    /***********************************************************/
    /************************** 对方邀请 *************************/

    /**
     * 处理接受邀请后的返回结果
     */
    private Callback<VideoRoom> acceptCallback = new Callback<VideoRoom>() {
        // The server reports the outcome in invited_info.status. "no_rose_accept" opens the rose
        // purchase page, and "success" stores the returned room. Any other outcome except
        // "refuse", including a missing invited_info, shows a too-late toast whose wording depends
        // on the current member's sex code.
        @Override
        public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
            Toast toast = null;
            if (response.isSuccessful()) {
                VideoRoom videoRoom = response.body();
                if (videoRoom != null) {
                    if (videoRoom.invited_info != null && "no_rose_accept".equals(videoRoom.invited_info.status)) {
                        CommonUtils.gotoBuyRose(context, "click_accept_video_invite_no_rose%page_live_video_room");
                    } else if (videoRoom.invited_info != null && "success".equals(videoRoom.invited_info.status)) {
                        // Accepting an invite in the current room only swaps the model's room. An
                        // invite in another room also tears down the live session and starts it
                        // again. The room must be set first because startLive reads it from the
                        // model.
                        if (mModel.getVideoRoom() != null && videoRoom.room_id.equals(mModel.getVideoRoom().room_id)) {
                            mModel.setVideoRoom(videoRoom);
                        } else {
                            mModel.setVideoRoom(videoRoom);
                            Logger.writeLog(TAG, "acceptOrRejectInvite :: stopLive :: " + context);
                            stopLive();
                            startLive();
                        }
                    } else if (videoRoom.invited_info == null || !"refuse".equals(videoRoom.invited_info.status)) {
                        toast = Toast.makeText(context, currentMember.sex == 0 ? "手慢了，机会被别人抢走了" : "手慢了，别人先你一步", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                } else {
                    Logger.i(TAG, "acceptOrRejectInvite :: return video room is null");
                }
            } else {
                MiApi.makeText(context, response);
            }
        }

        @Override
        public void onFailure(Call<VideoRoom> call, Throwable t) {
            Logger.i(TAG, "apiPostInviteResult :: onFailure :: t = " + t.getMessage());
            MiApi.makeExceptionText(context, "请求失败", t);
        }
    };

    /***************************************************************
     * 显示对方邀请弹窗
     *
     * @param inviteId      邀请id
     * @param cupid         邀请用户
     * @param isFreeInvite  是否免费邀请
     * @param isFemaleInviteMale 是否女用户邀请男用户
     */
    private void showAcceptDialog(final String inviteId, final LiveMember cupid, final boolean isFreeInvite, final boolean isFemaleInviteMale) {
        // Only one invite dialog exists at a time, so an invite that arrives while one is showing
        // is dropped. An empty invite id shows nothing. The dialog cannot be dismissed with back,
        // so the member must accept or reject.
        if (customAcceptDialog == null || !customAcceptDialog.isShowing()) {
            if (!TextUtils.isEmpty(inviteId)) {
                customAcceptDialog = new CustomAcceptDialog(context, new CustomAcceptDialog.CustomAcceptDialogCallback() {
                    @Override
                    public void onPositiveBtnClick(@NotNull CustomAcceptDialog dialog) {
                        acceptOrRejectInvite(inviteId, 1);
                        StatUtil.count(context, "click_accept_video_invite", "page_live_video_room");
                    }

                    @Override
                    public void onNegativeBtnClick(@NotNull CustomAcceptDialog dialog) {
                        acceptOrRejectInvite(inviteId, 0);
                        StatUtil.count(context, "click_reject_video_invite", "page_live_video_room");
                    }
                });
                customAcceptDialog.show();
                VdsAgent.showDialog(customAcceptDialog);
                customAcceptDialog.setCancelable(false);
                // The cupid's sex code chooses which title word goes into the dialog text, and
                // that word is reused by every text variant below.
                String inviteCupid = cupid.sex == 0 ? "月老" : "红娘";
                customAcceptDialog.setContentText(context.getString(R.string.live_video_invite_dialog_desc, inviteCupid));
                // For a current member with sex code 0, the default text is replaced by the
                // free-invite text or by the rose-cost text from configuration. Without
                // configuration, a paid invite keeps the default text.
                if (currentMember.sex == 0) {
                    Configuration configuration = PrefUtils.getConfig(context);
                    if (isFreeInvite) {
                        customAcceptDialog.setContentText(context.getString(R.string.live_video_dialog_consume_free_roses, inviteCupid));
                    } else {
                        if (configuration != null) {
                            customAcceptDialog.setContentText(context.getString(R.string.live_video_dialog_consume_roses, inviteCupid, configuration.getVideoNeedRose()));
                        }
                    }
                    if (isFemaleInviteMale) {
                        StatUtil.viewPage(context, "page_receive_female_invite");
                    }
                }
                // Marks the invite as the event before any payment, and this is set whenever a
                // dialog is shown.
                EventPaySuccessManager.Companion.getInstance().setBeforeEvent(EventPaySuccessManager.BeforeEvent.INVITE_ME);
            }
        }
    }

    /**
     * 对方邀请的接口请求
     *
     * @param inviteId invite id
     * @param choice   0拒绝，1接受
     */
    private void acceptOrRejectInvite(String inviteId, int choice) {
        // Both accept and reject go through acceptCallback, so a rejection returning "refuse" ends
        // silently.
        MiApi.getInstance().acceptOrRejectInvite(currentMember.id, inviteId, choice).enqueue(acceptCallback);
    }


    /***********************************************************/
    /************************** 退出直播间 *************************/

    /**
     * 显示退出直播间询问框
     */
    public void showExitDialog() {

        // Builds the dialog only when none is showing. A non-presenter holding a video invite
        // hangs up with type 2 and returns without finishing; the screen then closes only if the
        // room is unvisible. Any other member calls the exit API, records the click and closes.
        if (exitDialog == null || !exitDialog.isShowing()) {
            exitDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    VideoRoom videoRoom = mModel.getVideoRoom();
                    if (videoRoom != null &&
                            !mModel.isMePresenter(currentMember.id)
                            && videoRoom.inVideoInvide(currentMember.id) != null) {
                        Logger.i(TAG, "showExitDialog :: onPositiveBtnClick :: in video invide，so hang up live video!");
                        hangUpLiveVideo(videoRoom, currentMember.id, 2, false);
                        return;
                    }
                    Logger.i(TAG, "showExitDialog :: onPositiveBtnClick :: not in video invide，so exit video room!");
                    apiExitVideoRoom(videoRoom);
                    StatUtil.count(context, "click_exit_video_room", "page_live_video_room");
                    mView.finishActivity();
                }
            });
            // When the context is gone the texts are not set and the activity is closed instead.
            if (AppUtils.contextExist(context)) {
                exitDialog.textContent.setText(getExitText());
                exitDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
                exitDialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);
            } else {
                mView.finishActivity();
            }
        }

    }

    public void apiExitVideoRoom(VideoRoom videoRoom) {
        // Skips the exit call when the request module is null; error toasts and the activity's
        // finish are left to callers.
        if (videoLiveRequestModule != null) {
            videoLiveRequestModule.apiExitVideoRoom(videoRoom, null);
        }
    }

    /**
     * 获取退出提示内容
     *
     * @return 提示内容
     */
    private String getExitText() {
        // The presenter gets one text. A queued member gets a text that names the other member in
        // the queue, and anyone else gets the plain exit text.
        String content = "";
        if (mModel.isMePresenter(currentMember.id)) {
            content = context.getString(R.string.live_video_exit_dialog_content);
        } else {
            if (mModel.getVideoRoom() != null && mModel.getVideoRoom().isInQueue(context)) {
                content = context.getString(R.string.live_video_InQueue_exit_dialog_content, mModel.getVideoRoom().inQueueOtherName);
            } else {
                content = context.getString(R.string.live_video_exit_dialog_content2);
            }

        }
        return content;
    }

    public LiveVideoModelImpl getModel() {
        return mModel;
    }

    public AgoraManager getAgoraManager() {
        return agoraManager;
    }

    public void openOrOffMic(final LiveMember member) {
        // A null member is ignored. On success the room from the response replaces the model's
        // room and the stage is redrawn. The member's slot index is 2 for the room owner, 0 for
        // sex code 0 and 1 otherwise, and refreshMic uses it to pick the tile to update.
        if (member != null) {
            videoLiveRequestModule.apiOpenOrOffMic(mModel.getVideoRoom(), member.member_id, new ApiRequestCallBack<VideoRoom>() {
                @Override
                public void onStart() {
                    mView.setLoadingVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd() {
                    mView.setLoadingVisibility(View.GONE);
                }

                @Override
                public void onSuccess(VideoRoom t) {
                    mModel.setVideoRoomWithSame(t);
                    mView.refreshStageVideoView(
                            t,
                            agoraManager,
                            mModel.isMePresenter(currentMember.id));
                    int userIndex;
                    if (t.member != null && t.member.member_id.equals(member.member_id)) {
                        userIndex = 2;
                    } else {

                        if (member.sex == 0) {
                            userIndex = 0;
                        } else {
                            userIndex = 1;
                        }
                    }
                    mView.refreshMic(t, member.member_id, userIndex);
                }

                @Override
                public void onError(String error) {

                }
            });

        }

    }

    public void hangUpVideo(final String targetId) {
        // The request type follows the same convention as hangUpLiveVideo: 1 when the presenter
        // removes someone, 2 otherwise. A successful reply replaces the model's room and redraws
        // the stage and data views.
        final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
        videoLiveRequestModule.apiHangUpVideo(mModel.getVideoRoom(), targetId, isMePresenter ? 1 : 2, new ApiRequestCallBack<VideoRoom>() {
            @Override
            public void onStart() {
                mView.setLoadingVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {
                mView.setLoadingVisibility(View.GONE);
            }

            @Override
            public void onSuccess(VideoRoom t) {
                mModel.setVideoRoomWithSame(t);
                final boolean isMePresenter = mModel.isMePresenter(currentMember.id);
                mView.refreshStageVideoView(
                        t,
                        agoraManager,
                        isMePresenter);
                mView.refreshData(
                        t,
                        agoraManager,
                        isMePresenter);
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    private void refreshContribution(VideoRoom videoRoom) {
        // A null room is skipped. The response body is passed to the view unchanged, even when it
        // is null, and failures are only logged.
        if (videoRoom != null) {
            MiApi.getInstance().getVideoRoomContribution(videoRoom.room_id).enqueue(new Callback<List<LiveContribution>>() {
                @Override
                public void onResponse(Call<List<LiveContribution>> call, Response<List<LiveContribution>> response) {
                    if (AppUtils.contextExist(context)) {
                        if (response.isSuccessful()) {
                            List<LiveContribution> contributionList = response.body();
                            mView.refreshContribution(contributionList);
                        } else {
                            Logger.i(TAG, "refreshContribution :: onResponse :: failure, error = " +
                                    MiApi.getErrorText(context, response));
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<LiveContribution>> call, Throwable t) {
                    if (AppUtils.contextExist(context)) {
                        Logger.i(TAG, "refreshContribution :: onFailure :: message = " + t.getMessage());
                    }
                }
            });
        }
    }

    public void stopLive() {
        // Undoes the join path in order: resets the view, stops the pay timer, leaves the Agora
        // channel, destroys the face effect items and exits the NIM chat room. The chat room exit
        // needs a room in the model.
        mView.stopLiveAndResetView();
        videoLiveRequestModule.stopTimer();
        if (agoraManager != null) {
            Logger.writeLog(TAG, "stopLive :: leaveChannel :: " + this);
            agoraManager.leaveChannel();
        }
        FUManager fuManager = FUManager.getInstance(context);
        fuManager.destroyItems();
        if (mModel.getVideoRoom() != null)
            NIMClient.getService(ChatRoomService.class).exitChatRoom(mModel.getVideoRoom().chat_room_id);
    }

    public void stopPayTimer() {
        // Stops only the pay timer and leaves the channel and chat room running; a null request
        // module is skipped.
        if (videoLiveRequestModule != null) {
            videoLiveRequestModule.stopTimer();
        }
    }

    @Instrumented
    public void onNewIntent(Intent intent) {
        // Only the "video_invite" action is handled. A room message takes priority: when present,
        // the call extra is not read, even if the message lacks an invite. Both sources show the
        // dialog only for invites that belong to the room currently in the model.
        VdsAgent.onNewIntent(this, intent);
        String action = intent.getAction();
        if ("video_invite".equals(action)) {
            VideoRoomMsg videoRoomMsg = (VideoRoomMsg) intent.getSerializableExtra("videoRoomMsg");
            VideoInviteCall videoInviteCall = (VideoInviteCall) intent.getSerializableExtra("videoInviteCall");
            if (videoRoomMsg != null) {
                if (videoRoomMsg.videoInviteMsg != null) {
                    //只处理当前房间的邀请
                    if (videoRoomMsg.isSameRoom(mModel.getVideoRoom())) {
                        String inviteId = videoRoomMsg.videoInviteMsg.invite_id;
                        LiveMember cupid = videoRoomMsg.videoRoom.member;
                        boolean isFreeInvite = videoRoomMsg.videoInviteMsg.is_free_invite;
                        boolean isFemaleInviteMale = videoRoomMsg.videoInviteMsg.female_invite_male;
                        showAcceptDialog(inviteId, cupid, isFreeInvite, isFemaleInviteMale);

                    }
                }
            } else if (videoInviteCall != null) {
                // The call path compares the call's room id with the model's room id, and nothing
                // happens when the model has no room.
                if (mModel.getVideoRoom() != null &&
                        videoInviteCall.video_room_id.equals(mModel.getVideoRoom().room_id)) {
                    showAcceptDialog(videoInviteCall.id, videoInviteCall.cupid, videoInviteCall.is_free_invite, videoInviteCall.female_invite_male);
                }
            }
        }
    }
}
