/*
 * A long-running Android service that keeps the NIM instant-messaging session observed and turns
 * incoming custom messages into invitation screens, call screens and toasts. Each start command
 * may promote the service to the foreground, re-registers the NIM observers, starts a chained
 * fetch of base configuration, added configuration and splash data into one JSON string in
 * preferences, and prefetches gift icons. The online-status observer keeps the
 * "netease_im_need_login" and kick-out preference flags in step with the connection, while the
 * message observer sends each custom message by type to one of the do...Msg handlers. Those
 * handlers find open activities through the application object and decide whether to open, refresh
 * or finish them. onDestroy removes the observers and clears the static alive flag.
 */
package com.elvavik.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.elvavik.MiApplication;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.CupidVideoInviteActivity;
import com.daltavia.activity.ExpressionFavorDialogActivity;
import com.daltavia.activity.InviteDialogActivity;
import com.daltavia.activity.LiveCommentDialogActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.NimKickoutActivity;
import com.daltavia.activity.PrivateBlindDateInActivity;
import com.daltavia.activity.PublicBlindDateActivity;
import com.daltavia.activity.TopNotificationActivity;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoCertificationActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.Configuration;
import com.daltavia.model.ConfigurationAdded;
import com.daltavia.model.NewConversation;
import com.daltavia.model.Splash;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.presenter.AppStateManager;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.PushUtils;

import java.util.Date;
import java.util.List;

import me.daltavia.R;
import me.daltavia.growing.EventToMicSpeakerManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaltaviaService extends Service {

    /**
     * Used both as the log tag and as the notification channel id in onStartCommand, so the
     * channel and the foreground notification builder always agree on the id.
     */
    private final String TAG = DaltaviaService.class.getSimpleName();

    /**
     * Set to the service itself in onCreate; every observer, Retrofit callback and handler below
     * reads it, so none of them may run before onCreate.
     */
    private Context context;
    /**
     * Static so other code can check whether an instance exists without binding: true from
     * onCreate until onDestroy.
     */
    public static boolean alive = false;
    /**
     * Intent extra that marks starts made through startForegroundService; onStartCommand only
     * calls startForeground when it is present, so a plain startService on older versions never
     * posts the notification.
     */
    private static final String EXTRA_FOREGROUND = "foreground";
    /**
     * Id of the ongoing notification passed to startForeground; the platform rejects an id of
     * zero, so this must stay non-zero.
     */
    private static final int NOTIFY_FOREGROUND = 65290;

    /**
     * Reads the visibility flag kept on MiApplication and also passes it to Logger.showToast.
     * Callers in imMessageObserver put this call after the type test with &&, so it is only
     * evaluated for messages of the matching type.
     */
    private boolean appVisible() {
        MiApplication application = (MiApplication) context.getApplicationContext();
        boolean daltavia = application.appVisible;
        Logger.showToast(context, "伊对APP是否可见：" + daltavia);
        return daltavia;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Keeps a reference to the service as its own context; it stays valid until onDestroy
        // because the service outlives its callbacks only through this field.
        context = this;
        alive = true;
    }

    /**
     * From Android O on, a service started from the background must go through
     * startForegroundService, and then calls startForeground in onStartCommand.
     */
    public static void startServiceWithCompat(Context context) {
        // The foreground extra is only attached on the Android O branch, which is the only case
        // where onStartCommand must call startForeground.
        Intent intent = new Intent(context, DaltaviaService.class);
        // From Android O a service started this way must call startForeground shortly after
        // starting, otherwise the system stops it; onStartCommand does so when it sees
        // EXTRA_FOREGROUND.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent.putExtra(EXTRA_FOREGROUND, true));
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding clients get no IBinder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start command to the analytics agent before any work is done.
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // The intent is null when the system restarts the service after killing it, and such a
        // restart carries no foreground extra, so no notification is posted then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && intent != null && intent.getBooleanExtra(EXTRA_FOREGROUND, false)) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not duplicate it, so repeated start
            // commands can run this safely; IMPORTANCE_MIN keeps the ongoing notification as quiet
            // as the platform allows.
            manager.createNotificationChannel(new NotificationChannel(TAG, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            startForeground(NOTIFY_FOREGROUND, new Notification.Builder(this, TAG)
                    .setSmallIcon(R.drawable.push_small).setContentTitle(getString(R.string.app_name)).build());
        }
        // Runs on every start command, not only the first, because onStartCommand is called for
        // each startService call.
        PushUtils.initGetui(this);

        Logger.d(TAG, "onStartCommand:" + intent +","+flags+","+startId);

        // remove first, then register
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);

        // Starts the configuration chain; each of the three requests is issued from both the
        // success and failure callback of the previous one, so all three are always attempted, in
        // order.
        configInit();

        // 预下载礼物图片
        downLoadGift();

        // This flag is set by imObserver on a kick-out and cleared only on LOGINED, so until a
        // fresh login succeeds the kick-out dialog reappears on every service start.
        if (PrefUtils.getBoolean(this, "netease_im_kick_out", false)){
            NimKickoutActivity.Companion.showDialog(this);
        }

        // The default Service implementation returns START_STICKY, so the system may restart the
        // service with a null intent after killing it.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Maps connection status to the need-login flag: only LOGINED clears it, LOGINING and
     * CONNECTING leave it unchanged, and every other status sets it to true (for kick-outs only
     * when a current member exists).
     */
    private Observer<StatusCode> imObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            Logger.i(TAG, "User status changed to: " + DaltaviaService.this + "," + code);

            if (code == StatusCode.UNLOGIN) {
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
            } else if (code == StatusCode.NET_BROKEN) {
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
                // 无网络
            } else if (code == StatusCode.FORBIDDEN) {
                // 封禁
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
            } else if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
                // 被踢
                CurrentMember mine = CurrentMember.mine(DaltaviaService.this);
                // A kick-out is only recorded when a logged-in member with an id exists; otherwise
                // neither flag changes and no dialog is shown.
                if (mine != null && !TextUtils.isEmpty(mine.id)) {
                    PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
                    // 保存被踢出登录时间
                    PrefUtils.putString(DaltaviaService.this, "netease_im_kick_out_time",
                            DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    PrefUtils.putBoolean(DaltaviaService.this, "netease_im_kick_out", true);

                    NimKickoutActivity.Companion.showDialog(DaltaviaService.this);
                }
            } else if (code == StatusCode.LOGINING || code == StatusCode.LOGINED || code == StatusCode.CONNECTING) {
                // LOGINING and CONNECTING are transitional, so the flags keep their previous value
                // until LOGINED or a failure status arrives.
                if (code == StatusCode.LOGINED) {
                    // 登录成功
                    PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", false);
                    PrefUtils.putBoolean(DaltaviaService.this,"netease_im_kick_out",false);
                }
            } else {
                // 未知状态
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
            }
        }
    };

    /**
     * Handles only custom-type messages; every other message type is ignored. Each custom message
     * is converted, counted and logged, passed through the login and screen gate, then sent to the
     * first handler whose type matches, and the loop moves on with continue.
     */
    private Observer<List<IMMessage>> imMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages != null) {
                for (IMMessage imMessage : imMessages) {
                    if (imMessage.getMsgType() == MsgTypeEnum.custom) {
                        CustomMsg customMsg = NimLiveUtils.msgToCustom(imMessage);
                        if (customMsg == null) {
                            return;
                        }
                        // Counted before the login gate, so messages that are dropped further down
                        // are still reported.
                        StatUtil.gioNimSuccess(context, customMsg.msgType);

                        // Serialising for the log may throw; the catch keeps a logging failure
                        // from stopping dispatch.
                        try {
                            Logger.writeLog(TAG, "imMessageObserver :: customMsg = " + customMsg.toJson(false));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Nothing is dispatched when no one is logged in or while the avatar
                        // upload or video certification screen is open, so no invitation screen
                        // opens over those flows.
                        if (!AppUtils.hasLogin(DaltaviaService.this)
                                || AppStateManager.Companion.getInstance().inActivity(context, UploadAvatarActivity.class)
                                || AppStateManager.Companion.getInstance().inActivity(context, VideoCertificationActivity.class)) {
                            return;
                        }

                        // The bus post happens even when doVideoInviteMsg returns early through
                        // one of its filters, so bus subscribers see every video invite that
                        // arrives while the app is visible.
                        if (customMsg.msgType == CustomMsgType.CM_VIDEO_INVITE
                                && appVisible()) {//收到视频邀请
                            // The mic type is set before the handler runs, so it is already in
                            // place when any screen opened by doVideoInviteMsg starts.
                            EventToMicSpeakerManager.Companion.getInstance().setOnMicType(EventToMicSpeakerManager.OnMicType.ROOM_IN_INVITE);
                            doVideoInviteMsg(customMsg);
                            AppBus.getInstance().post(customMsg);
                            continue;
                        }

                        // Log upload requests are served regardless of app visibility, and the
                        // upload result is ignored.
                        if (customMsg.msgType == CustomMsgType.CM_UPLOAD_LOG) {
                            LogUploader.getInstance().doUploadLog(DaltaviaService.this, new LogUploader.UploadCallback() {
                                @Override
                                public void onResult(boolean result) {

                                }
                            });
                            continue;
                        }

                        if (customMsg.msgType == CustomMsgType.VIDEO_CALL
                                && appVisible()) {//收到一对一视频电话
                            doVideoCallMsg(customMsg);
                            continue;
                        }

                        if (customMsg.msgType == CustomMsgType.VIDEO_BLIND_DATE_REQUEST
                                && appVisible()) {//收到视频相亲请求
                            doVideoBlindDataRequestMsg(customMsg);
                            continue;
                        }

                        if (customMsg.msgType == CustomMsgType.IN_VIDEO_ROOM
                                && appVisible()) { //收到丘比特推荐
                            doCupidVideoInviteMsg(customMsg);
                            continue;
                        }

                        if (customMsg.msgType == CustomMsgType.CM_PRIVATE_VIDEO_INVITE
                                && appVisible()) { //收到私密房引导弹窗
                            doPrivateInviteDialog(customMsg);
                            continue;
                        }

                        if (customMsg.msgType == CustomMsgType.TEAM_VIDEO_ROOM
                                && appVisible()) { //收到群组房邀请推荐
                            doTeamVideoInviteMsg(customMsg);
                            continue;
                        }

                        // Unlike most types, a private-room call is acted on even when the app is
                        // not visible: any running video call is ended and the live room is
                        // started.
                        if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_PRIVATE) { //私密房呼叫
                            EventToMicSpeakerManager.Companion.getInstance().setOnMicType(EventToMicSpeakerManager.OnMicType.VIDEO_CALL_TO_PRIVATE);
                            doPrivateLiveInviteMsg(customMsg);
                            continue;
                        }

                        // Shows the expression-favor dialog to a female guest. The page name
                        // defaults to the private page; it becomes the public page only when an
                        // open live room is visible (unvisible false). Example: open room with
                        // unvisible true gives "page_female_private_expression_favor", no open
                        // live activity also gives the private name, and a member who is the
                        // room's cupid gets no dialog at all.
                        if (customMsg.msgType == CustomMsgType.BLIND_DATE_FEMALE_LIKE_QA) {
                            MiApplication miApplication = (MiApplication) context.getApplicationContext();
                            LiveVideoActivity2 liveVideoActivity = miApplication.getActivity(LiveVideoActivity2.class);

                            VideoRoom videoRoom = null;
                            if (liveVideoActivity != null && !liveVideoActivity.isFinishing()) {
                                videoRoom = liveVideoActivity.getVideoRoom();
                            }

                            // Default page name when no open live room is found or the room is
                            // private.
                            String pageName = "page_female_private_expression_favor";
                            if (videoRoom != null) {
                                if (videoRoom.isCupid(CurrentMember.mine(context).id)) {
                                    return;
                                }

                                if (!videoRoom.unvisible) {
                                    pageName = "page_female_public_expression_favor";
                                }
                            }

                            ExpressionFavorDialogActivity.Companion.show(context, customMsg.like_qa, ExpressionFavorDialogActivity.Role.GUEST_FEMALE, null, pageName);
                            continue;
                        }

                        // A popup is skipped when the message's account equals the current
                        // member's id, so a member never sees a popup they sent; an empty account
                        // never matches.
                        if (customMsg.msgType == CustomMsgType.POPUP_INVITE
                                && appVisible()) { //单独弹窗消息
                            CurrentMember member = CurrentMember.mine(context);
                            boolean isSend = (member != null && !TextUtils.isEmpty(customMsg.account) && customMsg.account
                                    .equals(member.id));
                            if (isSend) {
                                return;
                            }

                            InviteDialogActivity.Companion.show(context, customMsg.popupMsg);
                            continue;
                        }

                        // The score dialog is shown without a visibility check.
                        if (customMsg.msgType == CustomMsgType.NEW_VIDEO_INVITE_SCORE) { //邀请弹窗打分
                            LiveCommentDialogActivity.Companion.show(context, customMsg.commentMsg);
                            continue;
                        }

                        // Only conversations of the audio blind-date type are forwarded on the
                        // bus; other conversation types and a null conversation are dropped. No
                        // continue is needed because this is the last check.
                        if (customMsg.msgType == CustomMsgType.AUDIO_BD_RECOMMEND) { //语音相亲推荐
                            if (customMsg.conversation != null && customMsg.conversation.isCurrentType(NewConversation.Type.AUDIO_BLIND_DATE)) {
                                AppBus.getInstance().post(customMsg.conversation);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Only team sessions are acted on: their unread count is saved and, if MainActivity is open,
     * pushed to its team fragment. Other session types are only logged.
     */
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            if (messages != null) {
                for (RecentContact recentContact : messages) {
                    Logger.i(TAG, "messageObserver :: contactId = " + recentContact.getContactId()
                            + ", sessionType = " + recentContact.getSessionType().getValue()
                            + ", fromNick = " + recentContact.getFromNick()
                            + ", unreadCount = " + recentContact.getUnreadCount());

                    if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                        // The saved count keeps the unread badge correct even when MainActivity is
                        // not open to receive the refresh below.
                        NimLiveUtils.saveTeamUnreadCount(context, recentContact.getContactId(), recentContact.getUnreadCount());

                        MiApplication miApplication = (MiApplication) context.getApplicationContext();
                        MainActivity mainActivity = miApplication.getActivity(MainActivity.class);
                        if (mainActivity != null) {
                            mainActivity.refreshTeamFragmentUnreadCount(recentContact.getContactId(), recentContact.getUnreadCount());
                        }
                    }
                }
            }
        }
    };

    /**
     * A successful response with a non-null body replaces the stored "configuration" JSON; on
     * failure or an empty body the previously stored value stays as it is.
     */
    private void configInit() {
        Logger.i(TAG, "configInit ::");
        MiApi.getInstance().getConfigurations()
                . enqueue(new Callback<Configuration>() {

                    @Override
                    public void onFailure(Call<Configuration> call,
                                          Throwable t) {
                        Logger.i(TAG, "configInit :: onFailure :: message = " + t.getMessage());
                        // The chain goes on after a failure, so added configuration and splash are
                        // still fetched.
                        getConfigFromAddedApi();
                    }

                    @Override
                    public void onResponse(
                            Call<Configuration> call,
                            Response<Configuration> response) {
                        Configuration configuration = null;
                        if (response.isSuccessful()) {
                            configuration = response.body();
                            if (configuration != null) {
                                PrefUtils.putString(context, "configuration", new Gson().toJson(configuration));
                            }
                            Logger.i(TAG, "configInit :: onResponse :: configuration = " + configuration);
                        }

                        getConfigFromAddedApi();
                    }
                });
    }

    /**
     * Merges the added configuration into the stored base configuration and writes the combined
     * JSON back.
     */
    private void getConfigFromAddedApi() {
        Logger.i(TAG, "getConfigFromAddedApi ::");
        MiApi.getInstance().getConfigFromAddedApi().enqueue(new Callback<ConfigurationAdded>() {

            @Override
            public void onFailure(Call<ConfigurationAdded> call, Throwable t) {
                Logger.i(TAG, "getConfigFromAddedApi :: onFailure :: message = " + t.getMessage());
                getConfigSplash();
            }

            @Override
            public void onResponse(Call<ConfigurationAdded> call, Response<ConfigurationAdded> response) {
                ConfigurationAdded configurationAdded = null;
                if (response.isSuccessful()) {
                    configurationAdded = response.body();
                    // Reads the base configuration back from preferences; configInit writes it
                    // before calling this, so a fresh base is used when its fetch succeeded, an
                    // older stored one when it failed.
                    Configuration configuration = PrefUtils.getConfig(context);
                    // If no base configuration has ever been stored, the added configuration is
                    // discarded because there is nothing to attach it to.
                    if (configurationAdded != null && configuration != null) {
                        configuration.setConfigurationAdded(configurationAdded);
                        PrefUtils.putString(context, "configuration", new Gson().toJson(configuration));
                    }

                    Logger.i(TAG, "getConfigFromAddedApi :: onResponse :: configuration = " + configuration + ", configurationAdded = " + configurationAdded);
                }

                // Splash is fetched whether or not this request succeeded, completing the
                // three-step chain.
                getConfigSplash();
            }
        });
    }

    /**
     * Last step of the chain: attaches the splash to the stored configuration and saves it again.
     * A failure is only logged and the stored configuration is left untouched.
     */
    private void getConfigSplash() {
        MiApi.getInstance().getSplash().enqueue(new Callback<Splash>() {
            @Override
            public void onFailure(Call<Splash> call, Throwable t) {
                Logger.i(TAG, "getConfigSplash :: onFailure :: message = " + t.getMessage());
            }

            @Override
            public void onResponse(Call<Splash> call, Response<Splash> response) {
                Splash splash = null;
                if (response.isSuccessful()) {
                    splash = response.body();

                    Configuration configuration = PrefUtils.getConfig(context);
                    if (splash != null && configuration != null) {
                        // The splash image is cached ahead of time so it is already local when it
                        // is next shown; an empty image URL skips the download but the splash is
                        // still saved.
                        if (!TextUtils.isEmpty(splash.getImage())) {
                            ImageDownloader.getInstance().downLoadCaches(context, splash.getImage());
                        }

                        configuration.setSplash(splash);
                        PrefUtils.putString(context, "configuration", new Gson().toJson(configuration));
                    }

                    Logger.i(TAG, "getConfigSplash :: " + configuration + ", splash = " + splash);
                }
            }
        });
    }

    /**
     * Opens the screen for a blind-date video invite. Messages without room or invite data, with
     * an empty invite id, or aimed at the other sex are dropped, as are members who are
     * matchmakers or audio cupids or for whom NimLiveUtils.isNoSingle is true.
     */
    private void doVideoInviteMsg(CustomMsg customMsg) {
        if (customMsg.videoRoomMsg == null) {
            return;
        }
        if (customMsg.videoRoomMsg.videoInviteMsg == null) {
            return;
        }

        int inviteSex = customMsg.videoRoomMsg.videoInviteMsg.inviteSex;
        Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: inviteSex = " + inviteSex);

        CurrentMember me = CurrentMember.mine(context);
        // inviteSex must equal the member's own sex for the invite to be shown.
        if (me.isMatchmaker || me.isAudioCupid || me.sex != inviteSex || NimLiveUtils.isNoSingle(context)) {
            return;
        }

        VideoRoom myVideoRoom = customMsg.videoRoomMsg.videoRoom;
        if (myVideoRoom == null) {
            return;
        }

        String inivte_id = customMsg.videoRoomMsg.videoInviteMsg.invite_id;
        if (TextUtils.isEmpty(inivte_id)) {
            return;
        }

        Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: inivte_id = " + inivte_id);

        try {
            Logger.writeLog(TAG, "doVideoInviteMsg::" + customMsg.videoRoomMsg.toJson(false));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MiApplication application = (MiApplication) context.getApplicationContext();
        LiveVideoActivity2 liveVideoActivity = application.getActivity(LiveVideoActivity2.class);
        // When a live room activity is already open, the invite is delivered to it as a new intent
        // with action "video_invite" carrying videoRoomMsg, and the private dialog is shown as
        // well. This branch returns before the reception and setting-time checks, so those never
        // block it.
        if (liveVideoActivity != null && !liveVideoActivity.isFinishing()) {
            Intent intent = new Intent(context, LiveVideoActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("video_invite");
            intent.putExtra("videoRoomMsg", customMsg.videoRoomMsg);

            startActivity(intent);

            PrivateBlindDateInActivity.Companion.show(context, customMsg);

            return;
        }

        // 进入接待页时不处理
        if (AppStateManager.Companion.getInstance().inReception(context)) {
            return;
        }

        // Invites are also dropped while inEnterAppSettingTime reports true.
        if (AppStateManager.Companion.getInstance().inEnterAppSettingTime(context)) {
            return;
        }

        // Decision order: private room and registered shows the private dialog; live on, or
        // private room with invites closed, shows the private dialog; public room with invites
        // closed drops the invite; anything else goes to startLiveVideoCallActivity. Example:
        // public room, "close_video_invite" true, not live, drops it; private room, not
        // registered, invites closed, shows the private dialog.
        if (myVideoRoom.unvisible && AppUtils.isYDTTRegister(context)) {// 接收私密房邀请
            PrivateBlindDateInActivity.Companion.show(context, customMsg);
            return;
        } else if (NimLiveUtils.liveOn(context) || (myVideoRoom.unvisible && PrefUtils.getBoolean(context, "close_video_invite"))) {//user in live now, or private invite closed
            PrivateBlindDateInActivity.Companion.show(context, customMsg);
        } else if (!myVideoRoom.unvisible && PrefUtils.getBoolean(context, "close_video_invite")) { //user close video invite
            return;
        } else {
            startLiveVideoCallActivity(customMsg);
        }

    }

    /**
     * Does nothing unless popInviteDialog allows a popup. Private rooms always get the private
     * dialog; for public rooms the abInviteShowTopDialog switch chooses the top notification or
     * the full public blind-date screen. Requires customMsg.videoRoomMsg.videoRoom to be non-null.
     */
    private void startLiveVideoCallActivity(CustomMsg customMsg) {
        if(NimLiveUtils.popInviteDialog(context)){
            boolean showTopDialog = CommonUtils.abInviteShowTopDialog();
            Logger.i(TAG, "startLiveVideoCallActivity :: showTopDialog = " + showTopDialog);

            if (customMsg.videoRoomMsg.videoRoom.unvisible) {
                PrivateBlindDateInActivity.Companion.show(context, customMsg);
            } else if (showTopDialog) {
                TopNotificationActivity.Companion.show(context, customMsg.videoRoomMsg, TopNotificationActivity.Model.BLIND_DATE_INVITE);
            } else {
                PublicBlindDateActivity.Companion.show(customMsg, context);
            }
        }
    }

    /**
     * Handles one-to-one video call messages by status, only when popups are allowed and the call
     * involves the current member (inVideoCall returns non-null).
     */
    private void doVideoCallMsg(CustomMsg customMsg) {
        if (!NimLiveUtils.popInviteDialog(context)) {// 不允许弹窗
            return;
        }

        CurrentMember my = CurrentMember.mine(context);
        VideoCall myVideoCall = customMsg.videoCall;
        if (myVideoCall != null && myVideoCall.inVideoCall(my.id) != null) {
            // Both sides are compared in seconds, treating timestamp as epoch seconds. Example:
            // timestamp 1000 and now 1059 gives 59, so the call rings; at 1060 the difference is
            // 60 and the waiting call is ignored.
            long curTime = System.currentTimeMillis() / 1000;
            if (VideoCall.Status.WAITING == myVideoCall.status && (curTime - myVideoCall.timestamp) < 60) { // 60秒中有效
                // The receiver who is in a room or video room without being live gets the private
                // dialog variant; otherwise the ring screen opens only when no live is on, and a
                // member who is live sees nothing.
                if (NimLiveUtils.isRoomOrVideoRoomAndUnLive(context) && myVideoCall.isReceiver(my.id)) {
                    Logger.i(TAG, "PrivateBlindDateInActivity show ");
                    PrivateBlindDateInActivity.Companion.showVideoCall(context, customMsg);
                } else if (!NimLiveUtils.liveOn(context)) {//user in normal now
                    VideoRingActivity.show(context, myVideoCall, VideoCallMode.RECEIVE_CALL);
                }
            } else if (VideoCall.Status.ACCEPT == myVideoCall.status) {
                MiApplication application = (MiApplication) context.getApplicationContext();
                VideoRingActivity ringActivity = application.getActivity(VideoRingActivity.class);
                VideoCallActivity videoCallActivity = application.getActivity(VideoCallActivity.class);
                PrivateBlindDateInActivity privateBlindDateInActivity = application.getActivity(PrivateBlindDateInActivity.class);

                if (privateBlindDateInActivity != null && !TextUtils.isEmpty(privateBlindDateInActivity.getVidoeCallId()) && !privateBlindDateInActivity.isFinishing()) {
                    Logger.i(TAG, "doVideoCallMsg:  privateBlindDateInActivity ");
                } else if ((ringActivity != null && !ringActivity.isFinishing()) || (videoCallActivity != null && !videoCallActivity.isFinishing())) {
                    Logger.i(TAG, "doVideoCallMsg:  onNew intent");
                    Intent intent = new Intent(context, VideoCallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("videoCall", myVideoCall);
                    startActivity(intent);

                    if (ringActivity != null && !ringActivity.isFinishing()) {
                        ringActivity.finish();
                    }
                }
            } else if (VideoCall.Status.REFUSE == myVideoCall.status || VideoCall.Status.CANCEL == myVideoCall.status) {
                MiApplication application = (MiApplication) context.getApplicationContext();
                VideoRingActivity videoRingActivity = application.getActivity(VideoRingActivity.class);
                PrivateBlindDateInActivity privateBlindDateInActivity = application.getActivity(PrivateBlindDateInActivity.class);
                if (videoRingActivity != null && !videoRingActivity.isFinishing()
                        && myVideoCall.call_id.equals(videoRingActivity.getVideoCall().call_id)) {
                    videoRingActivity.finish();

                    Toast toast = Toast.makeText(context,
                            VideoCall.Status.REFUSE == myVideoCall.status ? getString(R.string.video_call_refuse_invite)
                                    : getString(R.string.video_call_cancel_invite), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }

                if (privateBlindDateInActivity != null && !privateBlindDateInActivity.isFinishing()
                        && myVideoCall.call_id.equals(privateBlindDateInActivity.getVidoeCallId())) {
                    privateBlindDateInActivity.finish();

                    Toast toast = Toast.makeText(context,
                            VideoCall.Status.REFUSE == myVideoCall.status ? getString(R.string.video_call_refuse_invite)
                                    : getString(R.string.video_call_cancel_invite), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            } else if (VideoCall.Status.HANG_UP == myVideoCall.status && !my.id.equals(customMsg.account)) {
                MiApplication application = (MiApplication) context.getApplicationContext();
                final VideoCallActivity videoCallActivity = application.getActivity(VideoCallActivity.class);
                if (videoCallActivity != null && !videoCallActivity.isFinishing()) {
                    VideoCall local = videoCallActivity.getVideoCall();

                    // Skipped when the local call is already hung up, so the screen is not
                    // finished twice and the toast does not repeat.
                    if (local == null || VideoCall.Status.HANG_UP != local.status) {
                        videoCallActivity.setVideoCall(myVideoCall);
                        // The activity is finished only when stopVideo reports true; the toast is
                        // shown either way.
                        if (videoCallActivity.stopVideo()) {
                            videoCallActivity.finish();
                        }

                        Toast toast = Toast.makeText(context, R.string.video_call_hang_up, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            } else if (VideoCall.Status.BUSY == myVideoCall.status) {
                MiApplication application = (MiApplication) context.getApplicationContext();
                VideoRingActivity ringActivity = application.getActivity(VideoRingActivity.class);

                if (ringActivity != null && !ringActivity.isFinishing()) {
                    Toast toast = Toast.makeText(context, R.string.video_call_busy_invite, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        }
    }

    /**
     * Handles video blind-date requests that involve the current member: waiting opens the invite
     * screen, accept leaves the invite channel and closes it, refuse, cancel and cupid-rest close
     * it with a toast, and ROSE_NO_ENOUGH takes no action.
     */
    private void doVideoBlindDataRequestMsg(CustomMsg customMsg) {
        CurrentMember my = CurrentMember.mine(context);
        VideoBlindDateRequest myVideoBlindDateRequest = customMsg.videoBlindDateRequest;
        if (myVideoBlindDateRequest != null &&
                myVideoBlindDateRequest.inVideoBlindData(my.id) != null) {
            if (VideoBlindDateRequest.Status.WAITING == myVideoBlindDateRequest.status) {
                // A waiting request is not shown when NimLiveUtils prohibits chat video invites,
                // on the reception page, or during the setting-time window.
                if (!NimLiveUtils.isProhibitChatVideoInvite(context, false, null) &&
                        !AppStateManager.Companion.getInstance().inReception(context) &&
                        !AppStateManager.Companion.getInstance().inEnterAppSettingTime(context)) {
                    ChatVideoInviteActivity.show(context, myVideoBlindDateRequest);
                }
            } else if (VideoBlindDateRequest.Status.ACCEPT == myVideoBlindDateRequest.status) {
                MiApplication application = (MiApplication) context.getApplicationContext();
                ChatVideoInviteActivity ringActivity = application.getActivity(ChatVideoInviteActivity.class);
                if (ringActivity != null && !ringActivity.isFinishing()) {
                    // The channel is left before the screen is finished.
                    NimLiveUtils.leaveChannelWithChatVideoInvite(context, myVideoBlindDateRequest.video_room);
                    ringActivity.finish();
                }
            } else if (VideoBlindDateRequest.Status.REFUSE == myVideoBlindDateRequest.status
                    || VideoBlindDateRequest.Status.CANCEL == myVideoBlindDateRequest.status) {
                MiApplication application = (MiApplication) context.getApplicationContext();
                ChatVideoInviteActivity chatVideoInviteActivity = application.getActivity(ChatVideoInviteActivity.class);
                if (chatVideoInviteActivity != null && !chatVideoInviteActivity.isFinishing()) {
                    chatVideoInviteActivity.finish();

                    // The toast is skipped only when the request was cancelled by its own
                    // initiator. Example: the member initiates and cancels, no toast; the other
                    // side cancels, a cancel toast; a refuse always gives the refuse toast.
                    if (VideoBlindDateRequest.Status.CANCEL != myVideoBlindDateRequest.status || !myVideoBlindDateRequest.isInitiator(my.id)) {
                        Toast toast = Toast.makeText(context,
                                VideoBlindDateRequest.Status.REFUSE == myVideoBlindDateRequest.status ? getString(R.string.video_call_refuse_invite)
                                        : getString(R.string.video_call_cancel_invite), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            } else if (VideoBlindDateRequest.Status.CUPID_REST == myVideoBlindDateRequest.status) {
                MiApplication application = (MiApplication) context.getApplicationContext();
                ChatVideoInviteActivity ringActivity = application.getActivity(ChatVideoInviteActivity.class);
                if (ringActivity != null && !ringActivity.isFinishing()) {
                    ringActivity.finish();
                    Toast toast = Toast.makeText(context, R.string.chat_video_invite_cupid_rest, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            } else if (VideoBlindDateRequest.Status.ROSE_NO_ENOUGH == myVideoBlindDateRequest.status) {
            }
        }
    }

    /**
     * Shows a private-room guide popup only when popups are allowed, outside the reception page
     * and setting-time window, for members who are not matchmakers or audio cupids, when the room
     * has a guest of the opposite sex and isNoSingle is false.
     */
    private void doPrivateInviteDialog(CustomMsg customMsg) {
        if (!NimLiveUtils.popInviteDialog(context)) {// 不允许弹窗
            return;
        }

        if (AppStateManager.Companion.getInstance().inReception(context) || AppStateManager.Companion.getInstance().inEnterAppSettingTime(context)) {
            return;
        }

        CurrentMember me = CurrentMember.mine(context);
        if (me.isMatchmaker || me.isAudioCupid) {//匹配师、丘比特推荐私密房不弹窗
            return;
        }

        if (customMsg.getVideoRoom() == null
                || !customMsg.getVideoRoom().hasOppositeSexGuest(context)
                || NimLiveUtils.isNoSingle(context)) {
            return;
        }

        // Registered members always get the private dialog, even when invites are closed.
        if (AppUtils.isYDTTRegister(context)) {//已注册
            PrivateBlindDateInActivity.Companion.show(context, customMsg);
            return;
        }

        // Members who are live or have closed invites get the private dialog; the rest go through
        // startLiveVideoCallActivity, which still requires popInviteDialog.
        if (NimLiveUtils.liveOn(context) || PrefUtils.getBoolean(context, "close_video_invite")) {
            PrivateBlindDateInActivity.Companion.show(context, customMsg);
        } else {
            startLiveVideoCallActivity(customMsg);
        }
    }

    /**
     * Shows a cupid room recommendation after the same member and opposite-sex-guest checks as the
     * private invite, plus the cupid prohibition, reception, setting-time and closed-invite
     * checks.
     */
    private void doCupidVideoInviteMsg(CustomMsg customMsg) {
        CurrentMember me = CurrentMember.mine(context);
        if (me.isMatchmaker || me.isAudioCupid) {//匹配师、丘比特推荐私密房不弹窗
            return;
        }

        if (customMsg.getVideoRoom() == null
                || !customMsg.getVideoRoom().hasOppositeSexGuest(context)
                || NimLiveUtils.isNoSingle(context)) {
            return;
        }

        if (NimLiveUtils.isProhibitCupidVideoInvite(context, customMsg.getVideoRoom())) {
            return;
        }

        if (AppStateManager.Companion.getInstance().inReception(context) || AppStateManager.Companion.getInstance().inEnterAppSettingTime(context)) {
            return;
        }

        if (PrefUtils.getBoolean(context, "close_video_invite")) {
            return;
        }

        Configuration configuration = PrefUtils.getConfig(context);
        // A recommend_dialog_type of 0 opens the full recommendation screen; any other value, or
        // no stored configuration or added part, falls back to the top notification. Example:
        // configuration saved without an added part, top notification.
        if (configuration != null && configuration.getConfigurationAdded() != null && configuration.getConfigurationAdded().getRecommend_dialog_type() == 0) {
            CupidVideoInviteActivity.show(customMsg.videoRoomMsg.videoRoom, context, false);
        } else {
            TopNotificationActivity.Companion.show(context, customMsg.videoRoomMsg.videoRoom, TopNotificationActivity.Model.BLIND_DATE_RECOMMEND);
        }
    }

    /**
     * Team room invites require a room with a non-null team and pass the same cupid prohibition,
     * reception, setting-time and closed-invite checks as cupid invites.
     */
    private void doTeamVideoInviteMsg(CustomMsg customMsg) {
        if (customMsg.getVideoRoom() == null) {
            return;
        }

        if (customMsg.getVideoRoom().team == null) {
            return;
        }

        if (NimLiveUtils.isProhibitCupidVideoInvite(context, customMsg.getVideoRoom())) {
            return;
        }

        if (AppStateManager.Companion.getInstance().inReception(context)
                || AppStateManager.Companion.getInstance().inEnterAppSettingTime(context)
                || PrefUtils.getBoolean(context, "close_video_invite")) {
            return;
        }

        // The true argument is the same flag that doCupidVideoInviteMsg passes as false.
        CupidVideoInviteActivity.show(customMsg.videoRoomMsg.videoRoom, context, true);
    }

    /**
     * A private room call replaces any running one-to-one call: the call screen, when it still
     * exists, stops its video and finishes before the live room starts.
     */
    private void doPrivateLiveInviteMsg(CustomMsg customMsg) {
        VideoRoom room = customMsg.getVideoRoom();
        if (room == null) {
            return;
        }

        MiApplication application = (MiApplication) context.getApplicationContext();
        VideoCallActivity callActivity = application.getActivity(VideoCallActivity.class);
        if (AppUtils.contextExist(callActivity)) {
            callActivity.stopVideo();
            callActivity.finish();
        }

        NimLiveUtils.startVideoLive(context, room, null);
    }

    @Override
    public void onDestroy() {
        // Removes all three observers registered in onStartCommand so NIM holds no callbacks
        // pointing at the destroyed service.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);

        // Cleared before the superclass teardown, so code checking the flag sees the service as
        // gone from here on.
        alive = false;
        super.onDestroy();
    }

    /**
     * Downloads gift icons into the image cache one after another on a background thread; the
     * returned string is unused.
     */
    private class DownGiftAsyncTask extends AsyncTask<List<Gift>, String, String> {

        @Override
        protected String doInBackground(List<Gift>... params) {
            // Only the first list passed to execute is read.
            List<Gift> urlList = params[0];
            if (urlList != null && urlList.size() > 0) {
                for (int i = 0; i < urlList.size(); i++) {
                    ImageDownloader.getInstance().downLoadCaches(context, urlList.get(i).icon_url);
                }
            }
            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Prefetches the "audio" gift list for a member with a non-empty id; without such a member no
     * request is made.
     */
    private void downLoadGift() {
        CurrentMember mine = CurrentMember.mine(context);
        if (mine != null && !TextUtils.isEmpty(mine.id)) {
            MiApi.getInstance().getGifts(mine.id, "audio").enqueue(new Callback<GiftResponse>() {
                @Override
                public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                    // Unsuccessful responses are dropped silently, and network failures are only
                    // logged, so a failed prefetch is retried only on the next start command.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    GiftResponse giftResponse = response.body();
                    if (giftResponse != null && giftResponse.gift != null && giftResponse.gift.size() > 0) {
                        // A new task is created for each response because an AsyncTask instance
                        // can be executed only once.
                        new DownGiftAsyncTask().execute(giftResponse.gift);
                    }
                }

                @Override
                public void onFailure(Call<GiftResponse> call, Throwable t) {
                    Logger.i(TAG, "apiGetGifts :: onFailure :: fail message = " + t.getMessage());

                }
            });
        }
    }
}
