/*
 * Runs the shared life of a live room screen for subclasses that draw it. onCreate binds the
 * views, builds the RTC event handler and manager, takes the room from the "room" extra (or from a
 * carried custom message) and registers four observers. startLive then enters the chat room, saves
 * the room's token, push URL and channel, and fetches the room so that refreshHeader and
 * refreshStage can draw it. Incoming chat room messages for this room are filtered, added to
 * msgList when they are shown, and dispatched by type to the abstract effect methods. All timed
 * work runs on one main-thread handler, which stopLive and onDestroy clear.
 */
package com.daltavia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.params.RoomSyncRecord;
import com.elvavik.network.response.RoomSyncResponse;
import com.elvavik.utils.Logger;
import com.faceunity.FUManager;
import com.daltavia.model.LiveContribution;
import com.daltavia.model.SevenInviteMessage;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.preprocessing.VideoPreProcessing;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.YDHandler;
import com.daltavia.view.CreateRosePacketView;
import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.LaughterView;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.Loading;
import com.daltavia.view.MoreGuestVideoView;
import com.daltavia.view.RoomMsgInputView;
import com.daltavia.view.RosePacketDetailButton;
import com.daltavia.view.RosePacketView;
import com.daltavia.view.YDRtmpView;
import com.daltavia.view.adapter.LiveDynamicMsgAdapter;
import com.daltavia.view.adapter.LiveHeaderAudienceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The audio blind-date room that NimLiveUtils.startLive opens ("room", "customMsg", "from"): its
 * views, the chat room and RTC channel, the timers, and the chat room messages handed to the
 * screen's effects.
 */
public abstract class LiveBaseActivity extends AgoraBaseActivity {
    /**
     * Log tag, also passed to the RTC event handler.
     */
    public static final String TAG = "LiveActivity";
    public final long TIME_LIMIT_ONLINE_MEMBER = 10000;
    public final long TIME_LIMIT_ONLINE_NUMBER = 5000;
    public final long TIME_LIMIT_STAGE = 1000;
    public final long TIME_LIMIT_STAGE_STATE = 3000;
    public final long TIME_LIMIT_SPEAKING_STATE = 1000;
    public final long TIME_OUT_LIVE_END = 60000;
    public final long TIME_OUT_MIC_CONNECT = 15000;
    /**
     * Values accepted by leaveAudioCallRoom; any value other than LEAVE_INT_JOIN_LM takes the
     * audience path.
     */
    public final int LEAVE_INT_JOIN_LM = 1;
    public final int LEAVE_INT_END_LM = 2;
    public final int DEFAULT_CONTRIBUTION_LIST_COUNT = 10;
    public final String BANNED_TIME_STR = "，暂时不能发言";
    public long lastSpeakingStateSyncTime;

    public Context context;
    /**
     * The signed-in member, read in onCreate; its id is compared with the presenter, message
     * senders and targets throughout.
     */
    public CurrentMember me;
    public String from;
    /**
     * The current room; setAudioRoom never replaces it with null.
     */
    protected Room audioRoom;
    public AgoraManager agoraManager;
    public RtcEngineEventHandler rtcEngineEventHandler;
    /**
     * Bound to the main looper, so everything posted here (bubble hides, the 408 prompt) runs on
     * the UI thread. removeCallbacksAndMessages(null) in stopLive and onDestroy drops all of it at
     * once.
     */
    public final YDHandler handler = new YDHandler(Looper.getMainLooper());
    /**
     * Set only after the chat room has been entered.
     */
    public boolean liveInited;
    public boolean audienceNeedSyncOnlineNumber = true;
    public boolean currCdnMode;
    public boolean agoraTocdn;

    /**
     * Final lists that are changed in place; msgList receives every message that addMsg keeps.
     */
    public final ArrayList<ChatRoomMember> audienceList = new ArrayList<>();
    public final ArrayList<ChatRoomMember> contributionList = new ArrayList<>();
    public final ArrayList<String> contributionIds = new ArrayList<>();
    public final ArrayList<ChatRoomMessage> msgList = new ArrayList<>();
    public final HashMap<String, LiveContribution> videoItems = new HashMap<>();
    public LiveDynamicMsgAdapter dynamicMsgAdapter;
    public LiveHeaderAudienceAdapter audienceHorAdapter;

    public RelativeLayout root, layout_loading;
    public View header, stage, dynamic, miApply;
    public TextView textMusic, txtLoading;
    public Loading progressBar;
    public YDRtmpView rtmpView;
    public MoreGuestVideoView moreGuestVideoView;
    public LaughterView laughterView;
    public LiveSOSView sosView;
    public RoomMsgInputView roomMsgInputView;
    public GiftSendAndEffectView giftSendAndEffectView;
    public CreateRosePacketView createRosePacketView;
    public RosePacketView rosePacketView, luckAtRosePacketView;
    public RosePacketDetailButton rosePacketDetailButton;

    public final Runnable onlineNumberRunnable = new OnlineNumberRunnable(this);
    public final Runnable onlineMembersRunnable = new OnlineMembersRunnable(this);
    /**
     * afterLiveEnd wrapped as a field, so the same instance can be posted to the handler and
     * removed from it.
     */
    public final Runnable liveEndRunnable = new Runnable() {
        @Override
        public void run() {
            afterLiveEnd();
        }
    };
    private final Observer<StatusCode> imObserver = new ImObserver<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the room is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.daltavia_activity_live);
        context = this;
        me = CurrentMember.mine(this);
        audioRoom = (Room) getIntent().getSerializableExtra("room");
        from = getIntent().getStringExtra("from");
        root = findViewById(R.id.root);
        header = findViewById(R.id.header);
        stage = findViewById(R.id.stage);
        dynamic = findViewById(R.id.dynamic);
        miApply = findViewById(R.id.miApply);
        textMusic = findViewById(R.id.textMusic);
        layout_loading = findViewById(R.id.layout_loading);
        txtLoading = findViewById(R.id.txtLoading);
        progressBar = findViewById(R.id.progressBar);
        rtmpView = findViewById(R.id.rtmpView);
        moreGuestVideoView = findViewById(R.id.moreGuestVideoView);
        laughterView = findViewById(R.id.laughterView);
        sosView = findViewById(R.id.sosView);
        roomMsgInputView = findViewById(R.id.roomMsgInputView);
        giftSendAndEffectView = findViewById(R.id.giftSendAndEffectView);
        createRosePacketView = findViewById(R.id.createRosePacketView);
        rosePacketView = findViewById(R.id.rosePacketView);
        luckAtRosePacketView = findViewById(R.id.luckAtRosePacketView);
        rosePacketDetailButton = findViewById(R.id.rosePacketDetailButton);
        rtcEngineEventHandler = new RtcEngineEventHandler(this, TAG);
        agoraManager = new AgoraManager(this, AgoraManager.LiveMode.VIDEO_LIVE, rtcEngineEventHandler);
        CustomMsg customMsg = (CustomMsg) getIntent().getSerializableExtra("customMsg");
        // A room carried in a custom message replaces the "room" extra; a null one leaves the
        // extra's room in place.
        if (customMsg != null && customMsg.room != null) {
            setAudioRoom(customMsg.room);
        }
        // Registration comes last, after audioRoom is set, because each observer compares incoming
        // ids with the room.
        registerObservers(true);
    }

    public Room getRoom() {
        return audioRoom;
    }

    /**
     * Returns the same field as getRoom.
     */
    public Room getAudioRoom() {
        return audioRoom;
    }

    /**
     * Ignores null, so a failed or empty source never clears the room already held.
     */
    public void setAudioRoom(Room room) {
        if (room != null) {
            audioRoom = room;
        }
    }

    public boolean isMePresenter() {
        // False whenever the room, its presenter or the signed-in member is missing.
        return audioRoom != null && audioRoom.presenter != null && me != null && TextUtils.equals(audioRoom.presenter.id, me.id);
    }

    /**
     * Called with true in onCreate and false in onDestroy; the observers are fields, so both calls
     * pass the same instances.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMsgObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, register);
    }

    /**
     * Enters the room's chat room, then joins the RTC channel (the multi-guest mode joins from
     * refreshStage, which decides between the channel and the CDN stream).
     */
    public void startLive() {
        // Without a room nothing is entered; only the error text shows.
        if (audioRoom == null) {
            showErrorLayoutMsg(getString(R.string.live_error_init));
            return;
        }
        // The loading layout and spinner stay up until hideErrorLayoutMsg runs on success and the
        // room fetch's response or failure hides the spinner.
        layout_loading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData(audioRoom.chat_room_id), 1)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData param) {
                        // The callback can arrive after the screen is gone or the room is cleared,
                        // and then it does nothing.
                        if (!AppUtils.contextExist(context) || audioRoom == null) {
                            return;
                        }
                        liveInited = true;
                        hideErrorLayoutMsg();
                        // The token, push URL and channel are saved before any join, so the
                        // manager has them whether it joins here or later.
                        agoraManager.saveData(audioRoom.access_token, audioRoom.push_url, audioRoom.channel_id);
                        if (!audioRoom.isMoreVideoMode()) {
                            agoraManager.joinChannel(audioRoom.getAgoraRole(me.id));
                        }
                        // Announces this member's entry to the room, with no target account.
                        broadCastEnterExitMsg(CustomMsgType.ENTER_CHAT_ROOM, me.id, null);
                        fetchRoomInfo(false);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The failure code picks the text and decides whether the two-argument
                        // showErrorLayoutMsg raises the 408 prompt.
                        showErrorLayoutMsg(NimLiveUtils.getErrorMessage(code), code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Code 0 gives the generic text and a tappable error panel, but never the
                        // 408 prompt.
                        showErrorLayoutMsg(getString(R.string.live_error_init), 0);
                    }
                });
    }

    public void stopLive() {
        // Pending handler work is dropped first, so no delayed hide or runnable touches the room
        // after it has been left.
        handler.removeCallbacksAndMessages(null);
        if (audioRoom != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(audioRoom.chat_room_id);
        }
        if (agoraManager != null) {
            agoraManager.leaveChannel();
        }
    }

    /**
     * Calling with showLoading false relies on the spinner already being shown, as startLive does.
     */
    public void fetchRoomInfo(boolean showLoading) {
        if (audioRoom == null) {
            return;
        }
        if (showLoading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        MiApi.getInstance().getRoom(audioRoom.room_id, true, System.currentTimeMillis(), from).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                // The spinner hides on every response, successful or not. The room and views
                // change only while the screen is alive and the body is non-null, header first,
                // then stage.
                progressBar.setVisibility(View.GONE);
                if (AppUtils.contextExist(context) && response.isSuccessful() && response.body() != null) {
                    setAudioRoom(response.body());
                    refreshHeader();
                    refreshStage();
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                // On failure the room stays as it was.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reports the audience count; a room the server reports ended ends here too.
     */
    public void apiSyncRoomOnlineNumber(int onlineNumber, boolean liveEnd) {
        if (audioRoom == null) {
            return;
        }
        // Sends the count, this member's id and the liveEnd flag in one record.
        RoomSyncRecord record = new RoomSyncRecord(onlineNumber);
        record.member_id = me.id;
        record.live_end = liveEnd;
        MiApi.getInstance().syncRoom(audioRoom.room_id, record).enqueue(new Callback<RoomSyncResponse>() {
            @Override
            public void onResponse(Call<RoomSyncResponse> call, Response<RoomSyncResponse> response) {
                // Only a non-presenter ends locally when the server reports that the live ended;
                // the presenter's screen stays. Failures are ignored.
                if (AppUtils.contextExist(context) && response.isSuccessful() && response.body() != null
                        && response.body().live_end && !isMePresenter()) {
                    afterLiveEnd();
                }
            }

            @Override
            public void onFailure(Call<RoomSyncResponse> call, Throwable t) {
            }
        });
    }

    public void onJoinChannelSuccess() {
        // Runs on the UI thread, so callers on any thread can use it; the channel is marked joined
        // before refreshStage draws the stage.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                agoraManager.setChannelJoined(true);
                agoraManager.resetHeadSet();
                refreshStage();
            }
        });
    }

    /**
     * LEAVE_INT_JOIN_LM takes this member onto the mic, LEAVE_INT_END_LM back to the audience.
     */
    public void leaveAudioCallRoom(int type) {
        if (agoraManager == null) {
            return;
        }
        // Only the mic path unmutes the local audio; returning to the audience changes the role
        // and leaves the mute state as it was. Both paths then call toggleShowMicConnect for this
        // member with show false.
        if (type == LEAVE_INT_JOIN_LM) {
            agoraManager.changeRole(AgoraManager.AgoraRole.MIC_SPEAKER);
            agoraManager.muteLocalAudioStream(false);
        } else {
            agoraManager.changeRole(AgoraManager.AgoraRole.AUDIENCE);
        }
        toggleShowMicConnect(me.id, false);
    }

    public void enableFUnity() {
        // Turns on frame preprocessing, then logs what loadItems returns as its error code.
        new VideoPreProcessing().enablePreProcessing(true);
        Logger.writeLog(TAG, "faceUnity: errorCode:" + FUManager.getInstance(this).loadItems());
    }

    public void notifyVideoItemSetChanged(String memberId) {
        // Only the multi-guest mode draws per-seat video; the member's seat picks which item to
        // reset.
        if (audioRoom != null && audioRoom.isMoreVideoMode()) {
            moreGuestVideoView.resetItemVideoWithSeat(audioRoom.getStageMemberSeat(memberId));
        }
    }

    public void setStageViewByMode() {
        // Exactly one of the classic stage and the multi-guest view shows; with no room, the
        // classic stage shows.
        boolean moreVideo = audioRoom != null && audioRoom.isMoreVideoMode();
        stage.setVisibility(moreVideo ? View.GONE : View.VISIBLE);
        moreGuestVideoView.setVisibility(moreVideo ? View.VISIBLE : View.GONE);
    }

    public void showStageView() {
        moreGuestVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * showStageView and hideStageView toggle only the multi-guest view, and hiding uses INVISIBLE,
     * which keeps its layout space.
     */
    public void hideStageView() {
        moreGuestVideoView.setVisibility(View.INVISIBLE);
    }

    /**
     * Turns the loading layout into an error panel: spinner hidden, message shown.
     */
    public void showErrorLayoutMsg(String msg) {
        layout_loading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        txtLoading.setVisibility(View.VISIBLE);
        txtLoading.setText(msg);
    }

    /**
     * Shows the message; a tap logs in to the live service again, and a 408 asks whether to
     * restart the room.
     */
    public void showErrorLayoutMsg(String msg, int code) {
        showErrorLayoutMsg(msg);
        // Posted rather than run at once, so the prompt follows the error layout just set; it is
        // removed along with the rest of the handler's work.
        if (code == 408) {
            handler.post(new ShowError408Runnable(this));
        }
        // Any error shown through this overload makes the panel tappable; hideErrorLayoutMsg
        // removes the listener.
        layout_loading.setOnClickListener(new ShowErrorLayoutMsgListener(this, 1000));
    }

    public void hideErrorLayoutMsg() {
        layout_loading.setOnClickListener(null);
        layout_loading.setVisibility(View.GONE);
    }

    /**
     * Moves the chat list to the row at msgList's last index.
     */
    public void scrollToBottom() {
        ((ListView) dynamic.findViewById(R.id.msgList)).setSelection(msgList.size() - 1);
    }

    /**
     * A text from a guest on seats "2" to "4" shows for three seconds in that guest's bubble.
     */
    public void initChatBubble(ChatRoomMessage message) {
        if (audioRoom == null || message.getMsgType() != MsgTypeEnum.text || TextUtils.isEmpty(message.getContent())) {
            return;
        }
        int[] layouts = {R.id.layoutBubble1, R.id.layoutBubble2, R.id.layoutBubble3};
        int[] texts = {R.id.textBubble1, R.id.textBubble2, R.id.textBubble3};
        // Seat numbers are i + 2. A text from the guest on seat "3" (i = 1) appears in
        // layoutBubble2 and textBubble2 for 3000 ms, and the first matching seat wins.
        for (int i = 0; i < layouts.length; i++) {
            V2Member guest = audioRoom.getCurrentBlindGuest(String.valueOf(i + 2));
            if (guest != null && TextUtils.equals(guest.id, message.getFromAccount())) {
                showHideAnimation(message.getContent(), (RelativeLayout) stage.findViewById(layouts[i]),
                        (TextView) stage.findViewById(texts[i]), 3000);
                return;
            }
        }
    }

    /**
     * A VIP's text is kept in view at the end of the message list.
     */
    public void initVipChat(ChatRoomMessage message) {
        // The sender's remote extension marks a VIP with "type" equal to "vip".
        if (message.getRemoteExtension() != null && "vip".equals(message.getRemoteExtension().get("type"))) {
            scrollToBottom();
        }
    }

    /**
     * With content, shows it in the bubble for showMillis; without, hides the bubble.
     */
    public void showHideAnimation(String content, final RelativeLayout layout, TextView textView, int showMillis) {
        // Null content or a non-positive time hides the bubble at once instead of posting a hide.
        if (content == null || showMillis <= 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        textView.setText(content);
        layout.setVisibility(View.VISIBLE);
        // Each show posts its own hide after showMillis; stopLive and onDestroy clear any pending
        // hides.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.GONE);
            }
        }, showMillis);
    }

    /**
     * The adapter is checked for null, so messages still collect in msgList before one is set.
     */
    private void addMsg(ChatRoomMessage message) {
        msgList.add(message);
        if (dynamicMsgAdapter != null) {
            dynamicMsgAdapter.notifyDataSetChanged();
        }
        scrollToBottom();
    }

    private final Observer<List<ChatRoomMessage>> chatRoomMsgObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                // Only messages whose session id equals this room's chat room id pass; with no
                // room held, all are dropped.
                if (audioRoom != null && TextUtils.equals(audioRoom.chat_room_id, message.getSessionId())) {
                    doChatRoomMessage(message);
                }
            }
        }
    };

    private void doChatRoomMessage(ChatRoomMessage message) {
        // Plain text goes to the list, the seat bubble and the VIP check. Non-text, non-custom
        // messages, and custom ones that fail to parse or lack a type, fall through to the return
        // below.
        if (message.getMsgType() == MsgTypeEnum.text) {
            addMsg(message);
            initChatBubble(message);
            initVipChat(message);
            return;
        }
        CustomMsg customMsg = message.getMsgType() == MsgTypeEnum.custom ? NimLiveUtils.msgToCustom(message) : null;
        if (customMsg == null || customMsg.msgType == null) {
            return;
        }
        // Entry, exit, stage changes, roses and admin changes are added to msgList; mic, speaking,
        // kick, sync, apply, red packet and activity messages only drive effects.
        switch (customMsg.msgType) {
            case ENTER_CHAT_ROOM:
                addMsg(message);
                showEnterEffect(customMsg);
                break;
            case EXIT_CHAT_ROOM:
                addMsg(message);
                showExitEffect(customMsg);
                break;
            case NEW_STAGE_ON:
                addMsg(message);
                showStageOnEffect(customMsg);
                break;
            case NEW_STAGE_OFF:
                addMsg(message);
                showStageOffEffect(message, customMsg);
                break;
            case NEW_MIC_ON:
            case NEW_MIC_OFF:
                // A mic switch also redraws the stage after its effect.
                showMicSwitchEffect(customMsg);
                refreshStage();
                break;
            case NO_SPEAKING:
                showNoSpeakingEffect(customMsg);
                break;
            case KICK_OUT:
                showKickOutEffect(customMsg);
                break;
            case SEND_GIFT_ROSE:
                addMsg(message);
                showRosesEffect(customMsg);
                break;
            case SPEAKINGS:
                showSpeakingsEffect(customMsg);
                break;
            case ROOM:
            case ROOM_SYNC:
                showRoomSyncEffect(customMsg.room);
                break;
            case APPLY_MIC:
            case CANCEL_APPLY:
                refreshMicApply(customMsg);
                break;
            case SET_ADMIN:
            case CANCEL_ADMIN:
                addMsg(message);
                // Only the target member updates its own flag, true for SET_ADMIN and false for
                // CANCEL_ADMIN, and saves it to preferences.
                if (TextUtils.equals(customMsg.toAccount, me.id)) {
                    me.is_room_admin = customMsg.msgType == CustomMsgType.SET_ADMIN;
                    CurrentMember.saveMemberToPref(context, me);
                }
                break;
            case RED_PACKET:
                if (customMsg.red_packet != null && audioRoom != null) {
                    // The packet is stored on the room and the detail button is set up for
                    // everyone. The packet view itself opens only when canShowRosePacketView
                    // allows it for this member's member_id.
                    audioRoom.red_packet = customMsg.red_packet;
                    rosePacketDetailButton.initView(this, customMsg.red_packet);
                    if (customMsg.red_packet.canShowRosePacketView(me.member_id)) {
                        rosePacketView.showView(this, customMsg.red_packet);
                    }
                }
                break;
            case RED_PACKET_LUCK:
                luckAtRosePacketView.showView(this, customMsg.red_packet);
                break;
            case ACTIVE_NUM:
                refreshHeader();
                break;
            default:
                break;
        }
    }

    private final Observer<List<IMMessage>> imMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                // These are one-to-one messages, not chat room ones, so an invite is taken from
                // any sender without a room id check.
                CustomMsg customMsg = message.getMsgType() == MsgTypeEnum.custom ? NimLiveUtils.msgToCustom(message) : null;
                if (customMsg != null && customMsg.msgType == CustomMsgType.CM_ROOM_INVITE && customMsg.roomInvite != null) {
                    showSevenBlindDateAcceptDialog(customMsg.roomInvite);
                }
            }
        }
    };

    private final Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            // A kick from another chat room is ignored; a kick from this one leaves the room and
            // closes the screen.
            if (audioRoom != null && TextUtils.equals(audioRoom.chat_room_id, event.getRoomId())) {
                stopLive();
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters before super; leaving the chat room and channel is stopLive's work, not this
        // method's.
        registerObservers(false);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public abstract void initHeader();

    public abstract void initStage();

    public abstract void initDynamic();

    public abstract void initFooter();

    /**
     * refreshHeader runs after each room fetch and on ACTIVE_NUM messages.
     */
    public abstract void refreshHeader();

    /**
     * Called after a room fetch, a channel join and each mic switch message.
     */
    public abstract void refreshStage();

    public abstract void updateContribution(int seat, LiveContribution contribution);

    /**
     * Called by leaveAudioCallRoom with this member's id and false.
     */
    public abstract void toggleShowMicConnect(String memberId, boolean show);

    public abstract void notifyAudienceListChanged();

    /**
     * Receives the invite from any one-to-one CM_ROOM_INVITE message.
     */
    public abstract void showSevenBlindDateAcceptDialog(SevenInviteMessage sevenInviteMessage);

    public abstract void broadCastNoSpeaking(CustomMsg customMsg);

    public abstract void broadCastRoomSync();

    /**
     * startLive calls this with ENTER_CHAT_ROOM, this member's id and a null target.
     */
    public abstract void broadCastEnterExitMsg(CustomMsgType msgType, String account, String toAccount);

    public abstract void broadCastStageOffMsg(String memberId);

    public abstract void broadCastMicSwitchMsg(String memberId, int type);

    /**
     * Gets the room carried by ROOM and ROOM_SYNC messages, which may be null.
     */
    public abstract void showRoomSyncEffect(Room room);

    public abstract void showEnterEffect(CustomMsg customMsg);

    public abstract void showExitEffect(CustomMsg customMsg);

    public abstract void showStageOnEffect(CustomMsg customMsg);

    public abstract void showStageOffEffect(ChatRoomMessage message, CustomMsg customMsg);

    public abstract void showMicSwitchEffect(CustomMsg customMsg);

    public abstract void showNoSpeakingEffect(CustomMsg customMsg);

    public abstract void showSpeakingsEffect(CustomMsg customMsg);

    public abstract void showKickOutEffect(CustomMsg customMsg);

    public abstract void showRosesEffect(CustomMsg customMsg);

    public abstract void refreshMicApply(CustomMsg customMsg);

    /**
     * Reached from liveEndRunnable and from a sync response that reports the live ended while this
     * member is not the presenter.
     */
    public abstract void afterLiveEnd();

    public abstract void applyAudioBlindDate();
}
