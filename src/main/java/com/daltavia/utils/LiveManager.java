/*
 * Singleton helper for live-room actions: asking the server to take a member off stage, switching
 * a member's mic, sending rose gifts, applying for the mic, and loading extend info and
 * contribution lists. Each request is enqueued on MiApi, and results come back through small
 * callback interfaces. The stage-off and mic-switch failures show a dialog whose positive button
 * calls the same public method again, so a retry repeats the checks. Chat-room custom messages go
 * out through the NIM ChatRoomService, with a remote extension map built from the current member
 * and optionally overridden by ExtendInfo. The instance holds one gift-confirmation dialog and one
 * Gson across calls.
 */
package com.daltavia.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Configuration;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.view.CustomHintDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.growing.EventSendGiftManager;
import me.daltavia.growing.EventToMicSpeakerManager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveManager {

    /**
     * Created eagerly with the class; the private constructor prevents other instances.
     */
    private static final LiveManager ourInstance = new LiveManager();
    /**
     * Kept between sendSingleRose calls and replaced only when it is absent or no longer showing.
     */
    private CustomHintDialog customHintDialog;
    private Gson gson = new Gson();

    public static LiveManager getInstance() {
        return ourInstance;
    }

    private LiveManager() {
    }

    /**
     * The boolean returned by onError is ignored by every caller in this class.
     */
    public interface CallBack<T> {
        void onSuccess(T t);

        boolean onError();

        void onCancel();
    }

    /**
     * 广播要求管理员快速下麦
     */
    public void broadCastStageOff(final Context context, final Room room, final String memberId, final CallBack<Room> callBack) {
        // A member who is not currently live ends the call silently, with no callback at all.
        if (room.getLivingMemberById(memberId) == null) {
            return;
        }
        MiApi.getInstance().blindDateOperate(room.room_id, memberId).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                // A successful response invokes no callback. A failure calls onError and offers a
                // retry dialog that reruns broadCastStageOff from the top.
                if (!response.isSuccessful()) {
                    ApiResult apiResult = MiApi.getErrorResMsg(response);
                    // The server's error text is used when the error body parses into an
                    // ApiResult, and otherwise a generic message derived from the HTTP status
                    // code.
                    showStageOffErrorDialog(context, room, memberId, callBack, apiResult != null ? apiResult.error : MiApi.getHttpError(response.code()));
                    callBack.onError();
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                callBack.onError();
                showStageOffErrorDialog(context, room, memberId, callBack, t.getMessage());
            }
        });
    }

    /**
     * 广播管理员开麦/关麦
     *
     * @param context
     * @param room
     * @param customMsg 自定义消息体
     * @param micType   0 关麦/1 开麦
     * @param callBack  回调处理消息队列
     */
    public void broadCastMicSwitch(final Context context, final Room room, final CustomMsg customMsg, final int micType, final CallBack<Room> callBack) {
        // The offline check applies only to opening (1); closing (0) is sent even for offline
        // members. The callback gets onCancel rather than onError here.
        if (micType == 1 && room.isMemberOffLine(customMsg.account)) { // 开麦 用户不在线，不能发开麦消息
            callBack.onCancel();
            Toast toast = Toast.makeText(context, R.string.live_error_user_offline, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        CurrentMember mine = CurrentMember.mine(context);
        // Sends the current member as the operator and customMsg.account as the target member.
        MiApi.getInstance().roomMicSwitch(room.room_id, mine.id, customMsg.account, micType).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful()) {
                    Room responseRoom = response.body();
                    if (responseRoom != null) {
                        if (micType == 1) {
                            Toast toast = Toast.makeText(context, "已邀请连麦", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                        // The returned room state is stored on customMsg before onSuccess, so the
                        // caller can broadcast the message with the server's current room.
                        customMsg.room = responseRoom;
                        callBack.onSuccess(responseRoom);
                    } else {
                        callBack.onError();
                    }
                } else {
                    callBack.onError();
                    ApiResult apiResult = MiApi.getErrorResMsg(response);
                    // Passing true makes the dialog offer a retry that calls broadCastMicSwitch
                    // again with the same arguments.
                    showMicSwitchErrorDialog(context, room, customMsg, micType, callBack, apiResult != null ? apiResult.error : MiApi.getHttpError(response.code()), true);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                callBack.onError();
                showMicSwitchErrorDialog(context, room, customMsg, micType, callBack, t.getMessage(), true);
            }
        });
    }

    private void showStageOffErrorDialog(final Context context, final Room room, final String memberId, final CallBack<Room> callBack, String message) {
        // If the screen is gone, no dialog is shown; the callback has already received onError by
        // this point.
        if (!AppUtils.contextExist(context)) {
            return;
        }
        CustomDialog customDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {

            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                broadCastStageOff(context, room, memberId, callBack);
            }
        });
        customDialog.textContent.setText("下场失败\n" + message + "\n是否重试？");
        customDialog.show();
        VdsAgent.showDialog(customDialog);
    }

    private void showMicSwitchErrorDialog(final Context context, final Room room, final CustomMsg customMsg, final int micType, final CallBack<Room> callBack, String message, final boolean resent) {
        // Activity 不可用，不显示弹窗
        if (!AppUtils.contextExist(context)) {
            return;
        }
        CustomDialog customDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {

            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                // When resent is false the dialog is informational, and confirming does nothing.
                // With micType 0 and message "timeout", the text reads 关麦失败, then timeout, then
                // 是否重试? when retry is allowed.
                if (resent) {
                    broadCastMicSwitch(context, room, customMsg, micType, callBack);
                }
            }
        });
        customDialog.textContent.setText((micType == 0 ? "关麦" : "开麦") + "失败" + "\n" + message + (resent ? "\n是否重试?" : ""));
        customDialog.show();
        VdsAgent.showDialog(customDialog);
    }

    public ChatRoomMessage sendChatRoomCustomMsg(ExtendInfo info, Context context, Room chatRoom, CustomMsg customMsg, boolean resent, final RequestCallback<Void> callback) {
        CurrentMember mine = CurrentMember.mine(context);
        // The custom message is both the text content (via toString) and the attachment. resent is
        // passed straight to sendMessage as its resend flag.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(chatRoom.chat_room_id, customMsg);
        message.setContent(customMsg.toString());
        message.setAttachment(customMsg);
        message.setFromAccount(mine.id);
        // 设置扩展字段
        Map<String, Object> map = getMsgExtension(context, info);
        message.setRemoteExtension(map);
        InvocationFuture<Void> invocationFuture = NIMClient.getService(ChatRoomService.class).sendMessage(message, resent);
        if (callback != null) {
            invocationFuture.setCallback(callback);
        }
        // Returned immediately, before the send completes; the outcome arrives only through the
        // optional callback.
        return message;
    }

    public Map<String, Object> getMsgExtension(Context context, ExtendInfo info) {
        // Starts from the current member's fields, then lets each non-empty info field override
        // them. For example, an info with an empty nickname and sex 0 keeps the member's own
        // nickname and sex. is_admin is always taken from info when info is present, and brand is
        // stored as a JSON string.
        Map<String, Object> map = getMsgExtension(context);
        if (info != null) {
            if (!TextUtils.isEmpty(info.account)) {
                map.put("account", info.account);
            }
            if (!TextUtils.isEmpty(info.nickname)) {
                map.put("nickname", info.nickname);
            }
            if (!TextUtils.isEmpty(info.avatar)) {
                map.put("avatar", info.avatar);
            }
            if (info.sex > 0) {
                map.put("sex", info.sex);
            }
            if (!TextUtils.isEmpty(info.type)) {
                map.put("type", info.type);
            }
            map.put("is_admin", info.is_admin);
            if (info.brand != null) {
                map.put("brand", gson.toJson(info.brand));
            }
        }
        return map;
    }

    public Map<String, Object> getMsgExtension(Context context) {
        // Keys are always account, nickname, sex and is_admin. avatar is added only when present,
        // and type is added as "vip" only for VIP members.
        CurrentMember mine = CurrentMember.mine(context);
        Map<String, Object> map = new HashMap<>();
        map.put("account", mine.id);
        map.put("nickname", mine.nickname);
        if (!TextUtils.isEmpty(mine.avatar_url)) {
            map.put("avatar", mine.avatar_url);
        }
        map.put("sex", mine.sex);
        if (mine.vip) {
            map.put("type", "vip");
        }
        map.put("is_admin", mine.is_room_admin);
        return map;
    }


    /**
     * 单次送玫瑰
     */
    public void sendSingleRose(final Context context, final Room room, final V2Member member, final Gift gift, final ApiRequestCallBack callBack) {
        // Invalid room, member or gift ends the call silently, with no callback.
        if (room == null || TextUtils.isEmpty(room.room_id) || member == null || TextUtils.isEmpty(member.id)) {
            return;
        }
        if (gift == null) {
            return;
        }

        CurrentMember mine = CurrentMember.mine(context);
        // Sending a rose to yourself is refused with a toast before any dialog or request.
        if (mine.id != null && mine.id.equals(member.id)) {
            Toast toast = Toast.makeText(context, R.string.live_error_rose_cannot_send_me, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // The callback reads the field at click time, so it checks the box of whichever dialog is
        // current.
        if (customHintDialog == null || !customHintDialog.isShowing()) {
            customHintDialog = new CustomHintDialog(context, new CustomHintDialog.CustomHintDialogCallback() {
                @Override
                public void onNegativeBtnClick(@NotNull CustomHintDialog dialog) {
                }

                @Override
                public void onPositiveBtnClick(@NotNull CustomHintDialog dialog) {
                    // Saves the "don't show again" choice under the same key that
                    // showSpendRosesDialog is given below.
                    PrefUtils.putBoolean(context, "no_show_spend_gift_dialog", customHintDialog.getCheckBox().isChecked());
                    postSingleGift(context, room, member, gift, callBack);
                }
            });
        }
        String dialogContent = context.getString(R.string.spend_roses_hint_dialog_content, gift.price);
        // When the dialog is not shown, the gift is posted here directly; when it is shown, only
        // its positive button posts. Either way, one path sends the request.
        boolean isShow = customHintDialog.showSpendRosesDialog(dialogContent, true, "no_show_spend_gift_dialog");
        if (!isShow) {
            postSingleGift(context, room, member, gift, callBack);
        }
    }

    private void postSingleGift(final Context context, final Room room, V2Member member, final Gift gift, final ApiRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        EventSendGiftManager.Companion.getInstance().beforeSend(room, member);
        // Each call sends exactly one gift (count 1L) of the given gift_id.
        MiApi.getInstance().postGifts(room.room_id, CurrentMember.mine(context).id, member.id, gift.gift_id, 1L).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // A destroyed context returns before onEnd, so callers that paired onStart with
                // onEnd do not get onEnd in that case.
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (callBack != null) {
                    callBack.onEnd();
                }
                if (response.isSuccessful()) {
                    if (callBack != null) {
                        callBack.onSuccess(response.body());
                    }
                    // After a successful send, single_rose_effect_count is reset to 10.
                    PrefUtils.putInt(context, "single_rose_effect_count", 10);
                } else {
                    String dialogContent = context.getString(R.string.buy_roses_dialog_content);
                    MiApi.makeTextWithBuyRosesDialog(context, dialogContent, "click_send_single_rose%page_live_love_room",response, room.room_id);
                }
                // afterSend runs for both success and error responses, but not on network failure
                // in onFailure.
                EventSendGiftManager.Companion.getInstance().afterSend(context, gift);
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (callBack != null) {
                    callBack.onEnd();
                }
                MiApi.makeExceptionText(context, "赠送失败", t);
            }
        });
    }

    public interface GetExtendCallBack<T> {
        void onEnd(T t);
    }

    public void getExtendInfo(final Context context, String roomId, String memberId, final GetExtendCallBack<ExtendInfo> callBack) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Only an empty room id is filtered out; a non-numeric id makes Integer.parseInt throw
        // before the request is sent.
        MiApi.getInstance().getExtendInfo(CurrentMember.mine(context).id, Integer.parseInt(roomId), "Room", memberId).enqueue(new Callback<ExtendInfo>() {
            @Override
            public void onResponse(Call<ExtendInfo> call, Response<ExtendInfo> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (response.isSuccessful()) {
                    ExtendInfo info = response.body();
                    // A successful response with an empty body invokes no callback.
                    if (info != null && callBack != null) {
                        callBack.onEnd(info);
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<ExtendInfo> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                MiApi.makeExceptionText(context, "请求失败:", t);
            }
        });
    }

    public void getRoomContribution(final Context context, String roomId, int itemCount, int page, final CallBack callBack) {
        // Zero arguments fall back to 5 items and page 1, so getRoomContribution(ctx, id, 0, 0,
        // cb) requests the first five entries. An empty list is reported as onError, not as an
        // empty onSuccess.
        MiApi.getInstance().getRoomContribution(roomId, itemCount == 0 ? 5 : itemCount, page == 0 ? 1 : page)
                .enqueue(new Callback<List<RoomContribution>>() {
                    @Override
                    public void onResponse(Call<List<RoomContribution>> call, Response<List<RoomContribution>> response) {
                        if (!AppUtils.contextExist(context)) {
                            return;
                        }
                        List<RoomContribution> roomContributions = response.body();
                        if (response.isSuccessful() && roomContributions != null && roomContributions.size() > 0) {
                            if (callBack != null) {
                                callBack.onSuccess(roomContributions);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<RoomContribution>> call, Throwable t) {
                        if (!AppUtils.contextExist(context)) {
                            return;
                        }
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
    }

    public interface ApplyMicCallback {
        void onSuccess(ActionType actionType);

        void showRosesEffect(Gift gift, String giftMemberId);
    }

    /**
     * 申请进入Mic
     *
     * @param context             上下文
     * @param room                房间
     * @param applyMicCallback 申请成功的回调
     */
    public void apiPostApplyMic(final Context context, final Room room, final ApplyMicCallback applyMicCallback) {
        if (room == null) {
            return;
        }

        // The on-mic type is recorded before the request, whatever its outcome.
        EventToMicSpeakerManager.Companion.getInstance().setOnMicType(EventToMicSpeakerManager.OnMicType.AUDIO_APPLY_MIC);
        final CurrentMember currentMember = CurrentMember.mine(context);
        MiApi.getInstance().postApplyMic(room.room_id, currentMember.id).enqueue(new Callback<MicRequests>() {
            @Override
            public void onResponse(Call<MicRequests> call, Response<MicRequests> response) {
                if (response.isSuccessful()) {
                    // The stored apply_mic flag is the default. Status "checking" sets it true and
                    // "cancel" sets it false, while any other status or a null body writes the old
                    // value back.
                    boolean applyMic = PrefUtils.getBoolean(context, "apply_mic", false);
                    MicRequests micRequests = response.body();
                    if (micRequests != null) {
                        if ("checking".equals(micRequests.status)) {
                            Configuration configuration = PrefUtils.getConfig(context);
                            int applyCount = 0;
                            if (configuration != null) {
                                applyCount = configuration.getApplyRoseCountWithRoomMode(room);
                            }
                            // The rose effect is shown only when sex is 0 and the room mode's
                            // configured count is positive. For example, a count of 3 shows a
                            // 3-rose gift aimed at the presenter id, or at null when the room has
                            // no presenter.
                            if (currentMember.sex == 0 && applyCount > 0) {
                                if (applyMicCallback != null) {
                                    applyMicCallback.showRosesEffect(createRosesGift(applyCount),
                                            room.presenter != null ? room.presenter.id : null);
                                }
                            }
                            applyMic = true;
                        } else if ("cancel".equals(micRequests.status)) {
                            applyMic = false;
                        }
                    }

                    PrefUtils.putBoolean(context, "apply_mic", applyMic);
                    if (applyMicCallback != null) {
                        applyMicCallback.onSuccess(ActionType.APPLY_MIC);
                    }
                } else {
                    // Error responses are turned into a check-code message that uses the no-roses
                    // text as its fallback.
                    MiApi.makeTextWithCheckCode(context, "click_apply_live_mic%page_live_love_room", context.getString(R.string.video_call_send_invite_no_roses), response, room.room_id);
                }
            }

            @Override
            public void onFailure(Call<MicRequests> call, Throwable t) {
            }
        });
    }

    /**
     * Builds a local display-only gift with price 1 and no gift_id, used just to drive
     * showRosesEffect.
     */
    private Gift createRosesGift(int applyCount) {
        Gift gift = new Gift();
        gift.name = "玫瑰花";
        gift.price = 1;
        gift.count = applyCount;
        return gift;
    }
}
