/*
 * Sends analytics events through two channels: a custom statistics endpoint reached through
 * StatApi, and the GrowingIO SDK. The viewPage, countOnClickOption, countOnSelected and onShow
 * helpers build an action name, pass it to count, and count hands it to stat. Stat fills a
 * parameter map from the current member and from values stored with PrefUtils, then enqueues the
 * request without handling its outcome. The gio helpers build page variables or event payloads and
 * check debugMode(); in debug mode some show a Toast instead of tracking, and others simply
 * return. Some payloads read state held by the EventToMicSpeakerManager and EventPaySuccessManager
 * singletons, so that state has to be set before the matching event fires; for example,
 * gioDialogCallInPageName sets the on-mic type that gioEventRoleToMicSpeaker later reads.
 */
package com.elvavik.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.collection.GrowingIO;
import com.elvavik.MiApplication;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.StatApi;
import com.elvavik.network.response.PayDetailResponse;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.PrivateBlindDateInActivity;
import com.daltavia.fragment.VideoBaseFragment;
import com.daltavia.model.Msg;
import com.daltavia.model.NewConversation;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.SweetheartMessage;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.SendGiftsView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.growing.EventPaySuccessManager;
import me.daltavia.growing.EventToMicSpeakerManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatUtil {

    private static final String TAG = StatUtil.class.getSimpleName();

    /**
     * The view name is passed as the position, so viewPage(ctx, "home") sends the action
     * "view@home".
     */
    public static void viewPage(Context context, String viewName) {
        count(context, "view", viewName);
    }

    /**
     * The option name becomes part of the action, so optionName "share" with position "top" sends
     * "click_option_share@top".
     */
    public static void countOnClickOption(Context context, String optionName, String position) {
        count(context, "click_option_" + optionName, position);
    }

    public static void countOnSelected(Context context, String optionName, String position) {
        count(context, "on_selected_" + optionName, position);
    }

    public static void onShow(Context context, String optionName, String position) {
        count(context, "on_show_member_" + optionName, position);
    }

    /**
     * A null position sends the bare action. Any other position, including an empty string, is
     * appended after "@", so "" gives "view@".
     */
    public static void count(Context context, String action, String position) {
        if (position == null) {
            stat(context, action);
        } else {
            stat(context, action + "@" + position);
        }
    }

    /**
     * Identifies the user by the current member id. When that id is empty, it falls back to
     * "device_id:" plus the device IMEI, so events sent before login still carry an identifier.
     */
    public static void stat(Context context, String actionName) {
        String user = null;
        if (TextUtils.isEmpty(CurrentMember.mine(context).id)) {
            user = "device_id:" + DeviceUtils.getIMEI(context);
        } else {
            user = CurrentMember.mine(context).id;
        }
        // Bucket, first-paid time and register time come from preferences stored elsewhere; each
        // one is sent only if it passes the checks below.
        String bucket = PrefUtils.getString(context, "user_bucket");

        String user_first_paid_at = PrefUtils.getString(context, "user_first_paid_at");
        String user_register_at = PrefUtils.getString(context, "user_register_at");
        Logger.i(TAG, "apiDataStat :: actionName=== " + actionName + "," + bucket + "," + user_first_paid_at + "," + user_register_at);
        Map<String, String> params = new HashMap<>();
        params.put("user", user);
        params.put("app", "YOUR_STAT_APP_ID");
        params.put("action", actionName);
        params.put("channel", "market_gxzhifubaotest");
        params.put("sex", CurrentMember.mine(context).sex + "");
        // A stored value is skipped when it is null, empty or the literal text "null", so the
        // server never receives a placeholder.
        if (null != bucket && bucket.length() > 0 && !bucket.equals("null")) {
            params.put("bucket", bucket);
        }
        // The first-paid time is also dropped when it is "0", so a stored "0" is sent the same way
        // as no payment time at all.
        if (null != user_first_paid_at && user_first_paid_at.length() > 0 && !user_first_paid_at.equals("null") && !user_first_paid_at.equals("0")) {
            params.put("first_paid_at", user_first_paid_at);
        }
        if (null != user_register_at && user_register_at.length() > 0 && !user_register_at.equals("null")) {
            params.put("register_at", user_register_at);
        }
        // The call is enqueued asynchronously and both callbacks are empty, so a failed request is
        // neither logged nor retried.
        StatApi.Companion.getInstance().apiStat(params).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * Same as the four-argument form, with a times value of 1.
     */
    public static void stat(Context context, String actionName, String user_name) {
        stat(context, actionName, user_name, 1);
    }

    /**
     * Unlike the two-argument stat, a null user_name falls back to the member id with no device-id
     * fallback, and the times count is passed on to apiStat.
     */
    public static void stat(Context context, String actionName, String user_name, int times) {
        String user = user_name == null ? CurrentMember.mine(context).id : user_name;
        String bucket = PrefUtils.getString(context, "user_bucket");

        String user_first_paid_at = PrefUtils.getString(context, "user_first_paid_at");
        String user_register_at = PrefUtils.getString(context, "user_register_at");
        Logger.i(TAG, "apiDataStat :: actionName=== " + actionName + "," + bucket + "," + user_first_paid_at + "," + user_register_at);
        Map<String, String> params = new HashMap<>();
        params.put("user", user);
        params.put("app", "YOUR_STAT_APP_ID");
        params.put("action", actionName);
        params.put("channel", "market_gxzhifubaotest");
        params.put("sex", CurrentMember.mine(context).sex + "");
        if (null != bucket && bucket.length() > 0 && !bucket.equals("null")) {
            params.put("bucket", bucket);
        }
        if (null != user_first_paid_at && user_first_paid_at.length() > 0 && !user_first_paid_at.equals("null") && !user_first_paid_at.equals("0")) {
            params.put("first_paid_at", user_first_paid_at);
        }
        if (null != user_register_at && user_register_at.length() > 0 && !user_register_at.equals("null")) {
            params.put("register_at", user_register_at);
        }
        StatApi.Companion.getInstance().apiStat(params, times).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    //gio埋点
    public static void gioPageVar(VideoBaseFragment fragment, VideoRoom room) {
        // In debug mode it returns before touching GrowingIO, so no page variables are set.
        if(debugMode()){
            return;
        }
        if (room == null || room.member == null) {
            return;
        }
        GrowingIO gio = GrowingIO.getInstance();
        // The visibility variable is the negation of unvisible, so a private room reports false.
        gio.setPageVariable(fragment, "VideoRoom_visible", !room.unvisible);
        gio.setPageVariable(fragment, "VideoRoom_nickname", room.member.nickname);
    }

    //gio埋点
    public static void gioPageVar(LiveActivity liveActivity, Room room) {
        if(debugMode()){
            return;
        }
        // An audio room with no presenter is skipped, because the nickname variable would have no
        // source.
        if (room == null || room.presenter == null) {
            return;
        }
        GrowingIO gio = GrowingIO.getInstance();
        gio.setPageVariable(liveActivity, "Room_mode", room.mode);
        gio.setPageVariable(liveActivity, "Room_nickname", room.presenter.nickname);
    }

    //gio埋点 来电弹窗页面名及上麦方式
    public static void gioDialogCallInPageName(PrivateBlindDateInActivity context, boolean isVideoCall, boolean isSystem) {
        // The page name is set before the debug check, so it applies in debug builds too.
        // isVideoCall true gives "VideoCallDialogActivity". Otherwise isSystem true gives
        // "SystemPrivateBlindDateInActivity" and false gives "PrivateBlindDateInActivity".
        GrowingIO gio = GrowingIO.getInstance();
        String pageName = isVideoCall ? "VideoCallDialogActivity" : (isSystem ? "System" : "") + "PrivateBlindDateInActivity";
        gio.setPageName(context, pageName);
        if(debugMode()){
            return;
        }
        // Only voice call-ins record an on-mic type on the shared manager.
        // gioEventRoleToMicSpeaker reads it later, so video calls keep whatever type was set
        // before.
        if (!isVideoCall) {
            EventToMicSpeakerManager.OnMicType onMicType = isSystem ? EventToMicSpeakerManager.OnMicType.SYSTEM_PRIVATE_SMALL_DIALOG : EventToMicSpeakerManager.OnMicType.CUPID_PRIVATE_SMALL_DIALOG;
            EventToMicSpeakerManager.Companion.getInstance().setOnMicType(onMicType);
        }
    }

    //gio埋点 有效的会话
    public static void gioEventEffectiveSession(Context context, NewConversation conversation, List<Msg> msgList) {
        if(debugMode()){
            return;
        }
        // At least two messages are required, since an effective conversation needs two replies
        // from the other side.
        if (!AppUtils.contextExist(context) || conversation == null || msgList == null || msgList.size() < 2) {
            return;
        }
        V2Member targetMember = conversation.targetMember();
        if (targetMember == null) {
            return;
        }

        //已经计算过，不再计算
        String key = "effective_conversation_" + conversation.getId();
        boolean isCounted = PrefUtils.getBoolean(context, key, false);
        if (isCounted) return;

        //循环遍历消息列表，判断条件达标。
        int countNum = 0;
        // Counts only messages sent by the target member, skipping those whose meta_type is
        // "Hint", and stops scanning once two are found.
        for (Msg msg : msgList) {
            if (msg.member != null && msg.member.member_id != null
                    && msg.member.member_id.equals(targetMember.id)
                    && !"Hint".equals(msg.meta_type)) {
                countNum++;
                //条件达标，有效会话+1
                if (countNum >= 2) break;
            }
        }
        // Example: [mine, target text, target Hint, target text] counts 2, so the flag is stored
        // and then the event is tracked. With only one non-Hint target message, nothing is stored
        // and a later call checks again.
        if (countNum >= 2) {
            PrefUtils.putBoolean(context, key, true);
            GrowingIO.getInstance().track("event_effective_conversation");
        }

    }

    //gio埋点 角色上麦
    public static void gioEventRoleToMicSpeaker(Context context, VideoRoom videoRoom, Room room) {
        // Either room is enough. If both are given, the audio room's scene overwrites the video
        // scene in the same payload, and both mic-type keys are sent.
        if (videoRoom == null && room == null) {
            return; //不在房间内，不打点
        }
        GrowingIO gio = GrowingIO.getInstance();
        String eventId = "event_role_to_mic_speaker";
        try {
            JSONObject jsonObject = new JSONObject();
            if (videoRoom != null) {
                jsonObject.put("scene", videoRoom.unvisible ? "video_room_private" : "video_room_public");
                // The on-mic type is whatever the singleton holds at this moment, for example the
                // value set by gioDialogCallInPageName.
                EventToMicSpeakerManager.OnMicType type = EventToMicSpeakerManager.Companion.getInstance().getOnMicType();
                String micType = type.getValue();
                jsonObject.put("video_on_mic_type", micType);
                // In debug mode a video room shows the Toast and returns before the audio-room
                // branch runs, so a non-null room is not shown.
                if(debugMode()){
                    Toast.makeText(context, "场景：" + jsonObject.optString("scene") + ",上麦方式：" + micType, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (room != null) {
                // The audio scene is "room_" followed by the room mode, for example "room_2" for
                // mode 2.
                jsonObject.put("scene", "room_" + room.mode);
                EventToMicSpeakerManager.OnMicType type = EventToMicSpeakerManager.Companion.getInstance().getOnMicType();
                String micType = type.getValue();
                jsonObject.put("audio_on_mic_type", micType);
                if(debugMode()){
                    Toast.makeText(context, "场景：" + jsonObject.optString("scene") + ",上麦方式：" + micType, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // A JSONException from put, or any other exception in the block, is caught and
            // printed, and the event is not sent.
            gio.track(eventId, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //gio埋点 送礼成功 event_send_gift_success
    public static void gioEventSendGiftSuccess(SendGiftsView.GiftSceneType typeScene,
                                               String targetType, String senderType, Gift gift) {
        String eventId = "event_send_gift_success";
        try {
            // The payload is built before the debug check, so a null gift throws a
            // NullPointerException that the catch below absorbs in every mode.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("scene_type", typeScene);
            jsonObject.put("target_type", targetType);
            jsonObject.put("sender_type", senderType);
            jsonObject.put("gift_name", gift.name);
            jsonObject.put("gift_price", gift.price);
            jsonObject.put("gift_count", gift.count);
            jsonObject.put("gift_id", gift.gift_id);
            if(debugMode()){
                return;
            }
            GrowingIO.getInstance().track(eventId, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //gio埋点 事件event_getui_success
    public static void gioGeTuiSuccess(Context context, String msgType) {
        String eventId = "event_getui_success";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", msgType);
            if(debugMode()){
                return;
            }
            GrowingIO.getInstance().track(eventId, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * gio埋点 事件event_side_video
     */
    public static void gioSideVideoList(Context context) {
        String eventId = "event_side_video";
        try {
            if(debugMode()){
                // In debug mode the Toast shows only the event id, instead of tracking it.
                Toast.makeText(context, " " + eventId + " ", Toast.LENGTH_SHORT).show();
                return;
            }
            GrowingIO.getInstance().track(eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //gio埋点 事件event_share
    public static void gioShareToMiniSuccess(String shareType, String shareScene) {
        String eventId = "event_share";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("shareType", shareType);
            // A null or empty share scene is reported as "other".
            jsonObject.put("shareScene", TextUtils.isEmpty(shareScene) ? "other" : shareScene);
            if(debugMode()){
                return;
            }
            GrowingIO.getInstance().track(eventId, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //gio埋点 事件event_nim_success
    public static void gioNimSuccess(Context context, CustomMsgType customMsgType) {
        String eventId = "event_nim_success";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customMsgType", customMsgType);
            if(debugMode()){
                return;
            }
            GrowingIO.getInstance().track(eventId, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * gio埋点 守护事件，即"守护"消息
     */
    public static void gioEventGuardian(Context context, V2Member guardian) {
        try {
            Logger.d(TAG, "gioEventGuardian:" + guardian);
            CurrentMember me = CurrentMember.mine(context);
            // The guardian is recognised as the current user by matching nickname and avatar URL,
            // not by member id.
            if (me.nickname.equals(guardian.nickname) && me.avatar_url.equals(guardian.avatar_url)) {
                Logger.i(TAG, "gioEventGuardian:me.guardian");
                // The scene comes from the top activity, which the application holds through a
                // weak reference. It may be cleared, or be neither live activity, in which case
                // the payload has no scene.
                WeakReference<Activity> weakReference = ((MiApplication) context.getApplicationContext()).topActivity;
                JSONObject jsonObject = new JSONObject();
                if (weakReference != null) {
                    Activity activity = weakReference.get();
                    if (activity != null) {
                        if (activity instanceof LiveVideoActivity2) {
                            // A video room reports a private or public scene from its unvisible
                            // flag, matching the values used by gioEventRoleToMicSpeaker.
                            boolean isPrivate = ((LiveVideoActivity2) activity).getVideoRoom().unvisible;
                            jsonObject.put("scene", isPrivate ? "video_room_private" : "video_room_public");
                        } else if (activity instanceof LiveActivity) {
                            Room room = ((LiveActivity) activity).getAudioRoom();
                            jsonObject.put("scene", "room_" + room.mode);
                        }
                    }
                }
                if(debugMode()){
                    // optString returns an empty string when no scene was set, so the Toast then
                    // shows an empty scene.
                    Toast.makeText(context, "守护场景：" + jsonObject.optString("scene"), Toast.LENGTH_SHORT).show();
                    return;
                }
                GrowingIO.getInstance().track("event_guardian", jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "gioEventGuardian:" + e.getMessage());
        }
    }

    /**
     * gio埋点 甜心事件，当前用户是甜心消息的一方时打点
     */
    public static void gioEventSweethart(Context context, SweetheartMessage sweet) {
        try {
            Logger.d(TAG, "gioEventSweethart:" + sweet);
            CurrentMember me = CurrentMember.mine(context);
            // Fires when the current user is on either side of the sweetheart message, the target
            // or the member, again matched by nickname and avatar URL.
            if ((me.nickname.equals(sweet.target.nickname) && me.avatar_url.equals(sweet.target.avatar_url))
                    || (me.nickname.equals(sweet.member.nickname) && me.avatar_url.equals(sweet.member.avatar_url))) {
                if(debugMode()){
                    return;
                }
                GrowingIO.getInstance().track("event_sweetheart");
                Logger.i(TAG, "gioEventSweethart: me.sweetheart");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "gioEventSweethart: " + e.getMessage());
        }
    }

    /**
     * gio埋点 守护天使事件，当前用户是被守护的一方时打点
     */
    public static void gioEventGuardianAngel(Context context, SweetheartMessage guardian) {
        try {
            Logger.d(TAG, "gioEventGuardianAngel:" + guardian);
            CurrentMember me = CurrentMember.mine(context);
            // Only the target side counts here, so the sender of the message triggers nothing.
            if (me.nickname.equals(guardian.target.nickname) && me.avatar_url.equals(guardian.target.avatar_url)) {
                if(debugMode()){
                    return;
                }
                GrowingIO.getInstance().track("event_guardian_angel");
                Logger.i(TAG, "gioEventGuardianAngel: me.angel");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "gioEventGuardianAngel: " + e.getMessage());
        }
    }

    /**
     * gio埋点 请求加好友 event_request_add_friend
     */
    public static void gioEventRequestAddFriend() {
        // The debug check comes before the try, so in debug mode nothing reaches GrowingIO.
        if(debugMode()){
            return;
        }
        try {
            GrowingIO.getInstance().track("event_request_add_friend");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * gio埋点 event_pay_success
     */
    public static void gioEventPaySuccess(Context context, PayDetailResponse data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("product_name", data.product.name);
            jsonObject.put("product_id", data.product.id);
            jsonObject.put("product_sku_type", data.product.sku_type + "");
            // The price arrives as a string and is parsed to a float, so "6.00" is sent as 6.0. A
            // non-numeric price throws NumberFormatException, which the catch absorbs, so no event
            // is sent.
            float price = Float.parseFloat(data.product.price);
            jsonObject.put("product_price", price);
            // The pay scene and the preceding event are read from the EventPaySuccessManager
            // singleton, so they reflect whatever was recorded there before this payment finished.
            String pay_scene = EventPaySuccessManager.Companion.getInstance().getPayScene().getValue();
            jsonObject.put("pay_scene", pay_scene);

            EventPaySuccessManager.BeforeEvent beforeEvent = EventPaySuccessManager.Companion.getInstance().getBeforeEvent();
            jsonObject.put("pay_before_event", beforeEvent.getValue());

            if (debugMode()) {
                // The debug Toast reads the price back through optDouble, so it shows the parsed
                // value, not the original string.
                Toast.makeText(context, "场景：" + pay_scene + ",前置事件：" + beforeEvent.getValue() + ",价格：" + jsonObject.optDouble("product_price"), Toast.LENGTH_SHORT).show();
                return;
            }
            GrowingIO.getInstance().track("event_pay_success", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不再打招呼事件 event_ignore
     */
    public static void gioEventIgnore(String scene) {
        // The scene is sent exactly as given, with no fallback for an empty value, unlike
        // gioShareToMiniSuccess.
        if(debugMode()){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("scene", scene);
            GrowingIO.getInstance().track("event_ignore", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single switch used by every GrowingIO helper here; it delegates to
     * CommonUtils.isDebugModel. The stat methods do not consult it.
     */
    public static boolean debugMode() {
        return CommonUtils.isDebugModel();
    }
}
