/*
 * Ties the NIM IM SDK to the signed-in member and opens or closes the live room screens. Login
 * info is built from CurrentMember each time, user infos come from the SDK's kept data or its
 * service, and custom messages decode into CustomMsg through the parser registered in init. The
 * start methods either open LiveActivity or LiveVideoActivity2 directly with the room as an extra
 * or first load the room through MiApi and open it in the Retrofit callback. The stop, liveOn and
 * prohibit checks all rest on alive, which asks the application for a running, unfinished instance
 * of a screen class, so their answers reflect the screens open at the moment of the call.
 */
package com.daltavia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvavik.MiApplication;
import com.elvavik.PayMethodsActivity;
import com.elvavik.ProductVipsActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.PayRoseProductActivity;
import com.daltavia.activity.ProductRosesActivity;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.model.LiveStatus;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomAttachParser;
import com.daltavia.model.live.custom.CustomMsg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The IM session (login with the signed-in member's id and token, user infos, custom messages)
 * and the entry to and exit from the audio and video live rooms.
 */
public class NimLiveUtils {

    public static void init(Context context) {
        NIMClient.init(context, loginInfo(context), new SDKOptions());
        // Lets incoming custom messages arrive with a CustomMsg attachment, which msgToCustom
        // reads.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    /**
     * The member's IM account is the member id; its token is the member token. Null before sign-in.
     */
    private static LoginInfo loginInfo(Context context) {
        CurrentMember me = CurrentMember.mine(context);
        // Empty strings count as missing, so a member with only one of id and token yields null.
        if (me == null || TextUtils.isEmpty(me.id) || TextUtils.isEmpty(me.token)) {
            return null;
        }
        return new LoginInfo(me.id, me.token);
    }

    public static void doLiveLogin(Context context) {
        // Logs in without a callback, so the result is not reported to anyone.
        doLiveLogin(context, null);
    }

    /**
     * Signs in to IM; on success the member's name and avatar are kept as the account's user info.
     * Without a signed-in member the callback fails with 302.
     */
    public static void doLiveLogin(final Context context, final RequestCallback<LoginInfo> callback) {
        final LoginInfo info = loginInfo(context);
        // Fails at once without calling the service; 302 maps to the account message in
        // getErrorMessage.
        if (info == null) {
            if (callback != null) {
                callback.onFailed(302);
            }
            return;
        }
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The member is read again at success time, and the saved info is keyed by the IM
                // account, which is the member id, so getUserInfo finds the member's own name and
                // avatar.
                CurrentMember me = CurrentMember.mine(context);
                NIMClient.getService(UserService.class).saveUserInfo(new NimUserInfo(info.getAccount(), me.nickname, me.avatar_url));
                // callback may be null; the login itself still happens.
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                // Failures and exceptions are passed on unchanged when a callback is given.
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /**
     * With checkStatus, nothing is done while IM is already signed in.
     */
    public static void doLiveLogin(Context context, RequestCallback<LoginInfo> callback, boolean checkStatus) {
        // In this case the callback is not called at all, not even onSuccess.
        if (checkStatus && NIMClient.getStatus() == StatusCode.LOGINED) {
            return;
        }
        doLiveLogin(context, callback);
    }

    public static void doLiveLogout(Context context) {
        NIMClient.getService(AuthService.class).logout();
    }

    public static NimUserInfo fetchUserInfo(String account, boolean remote, RequestCallback<List<NimUserInfo>> callback) {
        // The return value is the kept info at call time, null when unknown, while the callback
        // may answer later from the service.
        fetchUserInfo(Collections.singletonList(account), remote, callback);
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * Answers from the kept infos when remote is false and all are known, else asks the user service.
     */
    public static void fetchUserInfo(List<String> accounts, boolean remote, RequestCallback<List<NimUserInfo>> callback) {
        UserService service = NIMClient.getService(UserService.class);
        // With remote true the service is asked even for accounts that are already kept.
        if (!remote) {
            List<NimUserInfo> infos = new ArrayList<>();
            // One unknown account sends the whole list to the service: with a kept and b unknown,
            // both a and b are fetched and the kept a is not reused.
            for (String account : accounts) {
                NimUserInfo info = service.getUserInfo(account);
                if (info == null) {
                    service.fetchUserInfo(accounts).setCallback(callback);
                    return;
                }
                infos.add(info);
            }
            // Answered at once on the caller's thread; an empty list gives an empty result.
            callback.onSuccess(infos);
            return;
        }
        service.fetchUserInfo(accounts).setCallback(callback);
    }

    /**
     * The custom payload of a message, or null for other messages.
     */
    public static CustomMsg msgToCustom(IMMessage message) {
        // A null attachment fails instanceof, so plain messages give null.
        if (message != null && message.getAttachment() instanceof CustomMsg) {
            return (CustomMsg) message.getAttachment();
        }
        return null;
    }

    public static String getErrorMessage(int code) {
        // Any other code falls to default, which shows the number itself, such as 999.
        switch (code) {
            case 302:
                return "账号或密码错误";
            case 403:
                return "没有权限";
            case 404:
                return "对象不存在";
            case 408:
                return "请求超时";
            case 414:
                return "参数错误";
            case 415:
                return "网络连接出现错误";
            case 416:
                return "操作太频繁";
            case 417:
                return "账号已在其他设备登录";
            case 500:
                return "服务器内部错误";
            case 13003:
                return "你已被拉黑";
            case 13004:
                return "你已被禁言";
            default:
                return "未知错误(" + code + ")";
        }
    }

    /**
     * Keeps each team's unread count in one preference map under "TeamsUnread".
     */
    public static void saveTeamUnreadCount(Context context, String tid, int count) {
        Gson gson = new Gson();
        // Read, change and write of one JSON map: an empty or absent value makes Gson return null,
        // which is replaced by a new map below.
        Map<String, Integer> counts = gson.fromJson(PrefUtils.getString(context, "TeamsUnread", ""),
                new TypeToken<HashMap<String, Integer>>() {}.getType());
        if (counts == null) {
            counts = new HashMap<>();
        }
        // The same tid overwrites its count: stored {t1:3} with t1 set to 5 and then t2 to 2 gives
        // {t1:5,t2:2}.
        counts.put(tid, count);
        PrefUtils.putString(context, "TeamsUnread", gson.toJson(counts));
    }

    private static <T extends Activity> T alive(Context context, Class<T> clazz) {
        // The application context must be a MiApplication; a screen already finishing counts as
        // absent, so every check built on alive ignores screens that are closing.
        T activity = ((MiApplication) context.getApplicationContext()).getActivity(clazz);
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context such as a service or the application
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startLive(Context context, Room room, CustomMsg customMsg) {
        startLive(context, room, customMsg, null);
    }

    /**
     * Opens the audio live room; from names the entry for the statistics.
     */
    public static void startLive(Context context, Room room, CustomMsg customMsg, String from) {
        // A null room opens nothing.
        if (room == null) {
            return;
        }
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("room", room);
        intent.putExtra("customMsg", customMsg);
        // from may be null, as it is from the three-argument form.
        intent.putExtra("from", from);
        start(context, intent);
    }

    /**
     * Opens the video live room, in the team form when the room has a team.
     */
    public static void startVideoLive(Context context, VideoRoom videoRoom, CustomMsg customMsg) {
        if (videoRoom == null) {
            return;
        }
        Intent intent = new Intent(context, LiveVideoActivity2.class);
        // The mode string follows whether the room has a team; apiCreateVideoRoom applies the same
        // rule to its team id.
        intent.putExtra("video_room_model", videoRoom.team != null ? "team_video_room" : "normal_video_room");
        // The cast selects the Serializable overload of putExtra.
        intent.putExtra("video_room", (Serializable) videoRoom);
        intent.putExtra("customMsg", customMsg);
        start(context, intent);
    }

    public static void startLiveRoom(final Context context, String roomId) {
        // A fresh millisecond timestamp goes with every request.
        MiApi.getInstance().getRoom(roomId, false, System.currentTimeMillis(), "notify").enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                // Only a successful response with a body opens the room; other responses go to
                // MiApi.makeText and network failures to makeExceptionText.
                if (response.isSuccessful() && response.body() != null) {
                    startLive(context, response.body(), null);
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    public static void startVideoRoom(final Context context, String roomId) {
        CurrentMember me = CurrentMember.mine(context);
        MiApi.getInstance().getVideoRoomInfo(roomId, me.id, 1).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Same success rule as startLiveRoom, opening the video room instead.
                    startVideoLive(context, response.body(), null);
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * Enters the room a member is live in: a video room or an audio room.
     */
    public static void startLiveOrVideoRoom(Context context, LiveStatus liveStatus) {
        // VIDEO_ROOM and VIDEO_INVITE scenes open a video room by scene id, ROOM and
        // ROOMS_LIVE_MEMBER open the audio room, and any other scene does nothing.
        if (liveStatus.isCurrentSceneType(LiveStatus.SceneType.VIDEO_ROOM)
                || liveStatus.isCurrentSceneType(LiveStatus.SceneType.VIDEO_INVITE)) {
            startVideoRoom(context, liveStatus.getScene_id());
        } else if (liveStatus.isCurrentSceneType(LiveStatus.SceneType.ROOM)
                || liveStatus.isCurrentSceneType(LiveStatus.SceneType.ROOMS_LIVE_MEMBER)) {
            startLiveRoom(context, liveStatus.getScene_id());
        }
    }

    /**
     * Creates (or reopens) the member's video room with this name, private or in a team, and
     * enters it.
     */
    public static void apiCreateVideoRoom(final Context context, final String name, final boolean unvisible, final String teamId) {
        CurrentMember me = CurrentMember.mine(context);
        // An empty team id becomes null, so the request carries no team and the screen opens in
        // normal mode.
        final String team = TextUtils.isEmpty(teamId) ? null : teamId;
        MiApi.getInstance().getVideoRoom(me.id, name, team, unvisible).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                VideoRoom videoRoom = response.body();
                if (response.isSuccessful() && videoRoom != null) {
                    Intent intent = new Intent(context, LiveVideoActivity2.class);
                    intent.putExtra("video_room_model", team != null ? "team_video_room" : "normal_video_room");
                    intent.putExtra("video_room", (Serializable) videoRoom);
                    // Unlike startVideoLive, the name, team id and visibility flag also go along
                    // to the screen.
                    intent.putExtra("video_name", name);
                    intent.putExtra("team_id", team);
                    // unvisible is passed as given, both to the API and as video_type.
                    intent.putExtra("video_type", unvisible);
                    start(context, intent);
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * After an invite was sent: enters the answering room, or the member's own video room when the
     * server gave none.
     */
    public static void startVideoActivityWithInvite(Context context, VideoRoom videoRoom) {
        if (videoRoom != null) {
            startVideoLive(context, videoRoom, null);
        } else {
            // Without a room the screen gets only the normal mode and no room extra.
            Intent intent = new Intent(context, LiveVideoActivity2.class);
            intent.putExtra("video_room_model", "normal_video_room");
            start(context, intent);
        }
    }

    public static void startChatVideoInviteActivity(Context context, VideoBlindDateRequest request) {
        ChatVideoInviteActivity.show(context, request);
    }

    /**
     * An accepted chat video invite: whatever live runs is left and the invite's room is entered.
     */
    public static void leaveChannelWithChatVideoInvite(Context context, VideoRoom videoRoom) {
        // Each stop does nothing when its screen is not open, so this works from an audio room, a
        // video room or neither.
        stopLive(context);
        stopVideoLive(context);
        // The invite's room then opens in normal or team mode by its team, like any other video
        // room entry.
        startVideoLive(context, videoRoom, null);
    }

    /**
     * Closes the audio live room; true when one was open.
     */
    public static boolean stopLive(Context context) {
        LiveActivity activity = alive(context, LiveActivity.class);
        if (activity == null) {
            return false;
        }
        activity.finish();
        return true;
    }

    /**
     * Stops and closes the video live room; true when one was open.
     */
    public static boolean stopVideoLive(Context context) {
        LiveVideoActivity2 activity = alive(context, LiveVideoActivity2.class);
        if (activity == null) {
            return false;
        }
        // stopLive is called before finish, unlike the audio room, which is only finished.
        activity.stopLive();
        activity.finish();
        return true;
    }

    /**
     * True while the member is in an audio or video live room or a video call.
     */
    public static boolean liveOn(Context context) {
        // Stops at the first open screen found, in this order.
        return alive(context, LiveActivity.class) != null
                || alive(context, LiveVideoActivity2.class) != null
                || alive(context, VideoCallActivity.class) != null;
    }

    /**
     * True while the member watches an audio or video room without being on its stage.
     */
    public static boolean isRoomOrVideoRoomAndUnLive(Context context) {
        String id = CurrentMember.mine(context).id;
        LiveActivity liveActivity = alive(context, LiveActivity.class);
        // The audio room is checked first; when it is open the video room is not looked at.
        if (liveActivity != null) {
            Room room = liveActivity.getRoom();
            // A null room counts as watching, and so does a member who is not on stage.
            return room == null || room.getStageMember(id) == null;
        }
        LiveVideoActivity2 videoActivity = alive(context, LiveVideoActivity2.class);
        if (videoActivity != null) {
            VideoRoom videoRoom = videoActivity.getVideoRoom();
            // Same rule here: a null room, or null from inVideoRoom for this id, counts as
            // watching.
            return videoRoom == null || videoRoom.inVideoRoom(id) == null;
        }
        return false;
    }

    /**
     * Married members get no blind-date invites.
     */
    public static boolean isNoSingle(Context context) {
        CurrentMember me = CurrentMember.mine(context);
        // Comparing from the constant keeps a null marriage value from throwing.
        return me.detail != null && "已婚".equals(me.detail.getMarriage());
    }

    /**
     * Invite pop-ups need a signed-in member who is not ringing or in a call.
     */
    public static boolean popInviteDialog(Context context) {
        CurrentMember me = CurrentMember.mine(context);
        // A null member or an empty id gives false before any screen is looked up.
        return me != null && !TextUtils.isEmpty(me.id)
                && alive(context, VideoRingActivity.class) == null
                && alive(context, VideoCallActivity.class) == null;
    }

    private static boolean prohibit(Context context, boolean showToast, String targetId, boolean busy, String msg) {
        // Prohibited either when busy or when the target is the member itself; TextUtils.equals
        // also treats two nulls as equal.
        if (busy || TextUtils.equals(targetId, CurrentMember.mine(context).id)) {
            // The toast shows only when asked; the result is the same either way.
            if (showToast) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    /**
     * A video chat invite is refused to oneself and while live or in a call.
     */
    public static boolean isProhibitChatVideoInvite(Context context, boolean showToast, String targetId) {
        // Busy means live, in a call or ringing; the three invite checks here share this rule and
        // differ only in their message.
        return prohibit(context, showToast, targetId, liveOn(context) || alive(context, VideoRingActivity.class) != null,
                "正在视频中，无法发起视频邀请");
    }

    public static boolean isProhibitChatVideoInviteWithCupid(Context context, boolean showToast, String targetId, boolean toCupid) {
        // toCupid picks only the message, not the rule.
        return prohibit(context, showToast, targetId, liveOn(context) || alive(context, VideoRingActivity.class) != null,
                toCupid ? "正在视频中，无法邀请红娘视频" : "正在视频中，无法发起视频邀请");
    }

    public static boolean isProhibitVideoCallInvite(Context context, boolean showToast, String receiverId) {
        // Same busy rule for a one-to-one call, with the call message.
        return prohibit(context, showToast, receiverId, liveOn(context) || alive(context, VideoRingActivity.class) != null,
                "正在视频中，无法发起视频通话");
    }

    /**
     * A cupid's room invite is dropped while in a call, while ringing, or when already in that room.
     */
    public static boolean isProhibitCupidVideoInvite(Context context, VideoRoom videoRoom) {
        LiveVideoActivity2 activity = alive(context, LiveVideoActivity2.class);
        // The current room comes from the open video screen and is null when none is open.
        VideoRoom current = activity != null ? activity.getVideoRoom() : null;
        // When either room is null the same-room clause is false, so only a call or ringing screen
        // blocks the invite.
        return alive(context, VideoCallActivity.class) != null
                || alive(context, VideoRingActivity.class) != null
                || (current != null && videoRoom != null && TextUtils.equals(current.room_id, videoRoom.room_id));
    }

    /**
     * After a successful payment the payment screens are closed.
     */
    public static void cleanPayTopActivity(Context context) {
        // Each of the four screens is finished if open; their order does not matter, and with none
        // open nothing happens.
        Class<?>[] payScreens = {ProductRosesActivity.class, ProductVipsActivity.class, PayMethodsActivity.class, PayRoseProductActivity.class};
        for (Class<?> clazz : payScreens) {
            // asSubclass checks each array entry against Activity, so every listed class must be
            // an Activity.
            Activity activity = alive(context, clazz.asSubclass(Activity.class));
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
