/*
 * Issues the network calls behind a video live room and shows the dialogs and toasts around them.
 * These cover leaving the room, toggling and hanging up mic seats, sending a single gift,
 * answering seat invites, charging roses after a delay, and prompting about experience cards and a
 * low rose balance. The current member and stored configuration are read once in the constructor
 * and reused by every method. Retrofit calls are enqueued and report through an optional
 * ApiRequestCallBack. The timer field links consumeRoseNotice to stopTimer, which every charge
 * response calls, and smashEggsRequestEnd keeps a second gift post out while one is in flight.
 */
package com.daltavia.activity.module;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.exception.ApolloException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.ProfileQuery;
import com.daltavia.graphql.Client;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Configuration;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.YDHandler;
import com.daltavia.view.CustomHintDialog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.daltavia.R;
import me.daltavia.growing.EventPaySuccessManager;
import me.daltavia.growing.EventSendGiftManager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Context is used for strings, toasts, dialogs and preferences; only some callbacks check
 * AppUtils.contextExist before using it, and the timer path also needs it to be an Activity.
 */
public class VideoLiveRequestModule {
    private final String TAG = VideoLiveRequestModule.class.getSimpleName();
    private Context context;
    private Configuration configuration;
    private CurrentMember currentMember;
    /**
     * Bound to the main looper so showNoRoseDialog can move Apollo callbacks onto the UI thread
     * before it builds toasts or dialogs.
     */
    public YDHandler handler = new YDHandler(Looper.getMainLooper());

    /**
     * currentMember must have a non-null id, because several methods call currentMember.id.equals
     * before any other check.
     */
    public VideoLiveRequestModule(Context context) {
        this.context = context;
        currentMember = CurrentMember.mine(context);
        configuration = PrefUtils.getConfig(context);
    }


    /**
     * 退出房间
     */
    public void apiExitVideoRoom(VideoRoom videoRoom, final ApiRequestCallBack callBack) {
        // A null room returns without calling the callback at all, so a caller waiting on
        // onSuccess gets nothing.
        if (videoRoom == null) {
            return;
        }

        // Only a successful response with a body reaches onSuccess; an unsuccessful response and a
        // failure just end, and a failure is only logged, so no onStart, onEnd or onError is ever
        // sent from this method.
        MiApi.getInstance()
                .postExitVideoRoom(videoRoom.room_id, currentMember.id)
                .enqueue(new Callback<VideoRoom>() {
                    public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (callBack != null) callBack.onSuccess(response.body());
                        }
                    }

                    public void onFailure(Call<VideoRoom> call, Throwable t) {
                        Logger.i(TAG, "apiExitVideoRoom :: onFailure :: t = " + t.getMessage());
                    }
                });
    }

    /**
     * 打开/关闭麦位
     */
    public void apiOpenOrOffMic(VideoRoom videoRoom, String target_id, final ApiRequestCallBack callBack) {
        // Only the room owner (own id equal to videoRoom.member.member_id) may change a seat, and
        // only for a non-empty target; otherwise the method returns before onStart.
        if (videoRoom != null && videoRoom.member != null && currentMember.id.equals(videoRoom.member.member_id)
                && !TextUtils.isEmpty(target_id)) {
            if (callBack != null) callBack.onStart();

            // The type sent depends on the target's current state: memberCanSpeak true gives 0,
            // false gives 1.
            int type = videoRoom.memberCanSpeak(target_id) ? 0 : 1;

            MiApi.getInstance().postOpenOrOffMic(videoRoom.room_id, currentMember.id, target_id, type)
                    .enqueue(new Callback<VideoRoom>() {
                        @Override
                        public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                            // Here onEnd is called before onSuccess, while acceptVideoInvite calls
                            // onEnd after it; callers that rely on the order must match the method
                            // they use.
                            if (callBack != null) callBack.onEnd();
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (callBack != null) callBack.onSuccess(response.body());
                                }
                            } else {
                                // A non-2xx response shows the server error text, while a 2xx
                                // response without a body ends with onEnd alone.
                                MiApi.makeText(context, response);
                            }
                        }

                        @Override
                        public void onFailure(Call<VideoRoom> call, Throwable t) {
                            if (callBack != null) callBack.onEnd();
                            MiApi.makeExceptionText(context, "请求失败", t);
                        }
                    });
        }
    }


    /**
     * Type 1 requires the caller to own the room and is the only type that shows errors; any other
     * type skips the ownership check and fails silently apart from onEnd.
     */
    public void apiHangUpVideo(VideoRoom videoRoom, String target_id, int type, final ApiRequestCallBack callBack) {
        if (videoRoom == null || videoRoom.member == null || TextUtils.isEmpty(target_id)) {
            return;
        }

        if (type == 1) {
            if (!currentMember.id.equals(videoRoom.member.member_id)) {
                return;
            }
        }

        if (callBack != null) callBack.onStart();

        // videoRoom.member is read here even when type is not 1 and the ownership check was
        // skipped; a room without member has already returned above.
        MiApi.getInstance().postHangUpMic(videoRoom.room_id, videoRoom.member.member_id, target_id)
                .enqueue(new Callback<VideoRoom>() {
                    @Override
                    public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                        if (callBack != null) callBack.onEnd();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (callBack != null) callBack.onSuccess(response.body());
                            }
                        } else {
                            // Same type 1 rule as the ownership check: other hang-up types give no
                            // user-visible error.
                            if (type == 1) MiApi.makeText(context, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoRoom> call, Throwable t) {
                        if (callBack != null) callBack.onEnd();
                        if (type == 1) MiApi.makeExceptionText(context, "请求失败", t);

                    }
                });
    }


    /**
     * 砸蛋/送礼请求是否已结束
     */
    private boolean smashEggsRequestEnd = true;

    //消费玫瑰提示弹窗
    private CustomHintDialog customHintDialog;

    /**
     * 砸蛋/单独送玫瑰
     */
    public void smashEggsOrSendSingleRose(final VideoRoom videoRoom, final Gift gift, final String targetId,
                                          final ApiRequestCallBack callBack) {
        // Missing room id, gift or target drops the request without any callback.
        if (videoRoom == null || TextUtils.isEmpty(videoRoom.room_id)
                || gift == null || TextUtils.isEmpty(targetId)) {
            return;
        }

        // The spend dialog path runs for an "against" gift, or for any gift aimed at someone else;
        // a normal gift aimed at oneself shows a toast instead. For example, gift.against false
        // with targetId equal to the own id goes to the toast branch.
        if (gift.against || !currentMember.id.equals(targetId)) {
            // A dialog that is still showing is reused, and its positive button posts the room,
            // gift and target captured when that dialog was built, not those of the current call.
            if (customHintDialog == null || !customHintDialog.isShowing()) {
                customHintDialog = new CustomHintDialog(context, new CustomHintDialog.CustomHintDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(@NotNull CustomHintDialog dialog) {

                    }

                    @Override
                    public void onPositiveBtnClick(@NotNull CustomHintDialog dialog) {
                        // Stores the checkbox state under the same key passed to
                        // showSpendRosesDialog below, so that choice is saved before the gift is
                        // posted.
                        PrefUtils.putBoolean(context, "no_show_spend_gift_dialog",
                                customHintDialog.getCheckBox().isChecked());

                        postSingleGift(videoRoom, gift, targetId, callBack);

                    }
                });
            }

            String content = context.getString(R.string.spend_roses_hint_dialog_content, gift.price);

            // When showSpendRosesDialog reports it did not show, the gift is posted right away;
            // otherwise posting waits for the positive button, so one call leads to one post path.
            boolean isShow = customHintDialog.showSpendRosesDialog(content, true, "no_show_spend_gift_dialog");
            if (!isShow) postSingleGift(videoRoom, gift, targetId, callBack);

        } else {
            Toast toast = Toast.makeText(context, R.string.live_error_rose_cannot_send_me, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }


    }


    /**
     * The smashEggsRequestEnd flag serialises posts: while one request is in flight, further calls
     * are dropped without onStart or any callback.
     */
    private void postSingleGift(final VideoRoom videoRoom, final Gift gift, String targetId, final ApiRequestCallBack callBack) {
        if (smashEggsRequestEnd) {
            smashEggsRequestEnd = false;

            if (callBack != null) callBack.onStart();

            // Always sends a quantity of 1 for the chosen gift_id.
            MiApi.getInstance().VideoRoomPostGifts(videoRoom.room_id, currentMember.id, targetId, gift.gift_id, 1).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    // The flag is reset before the context check, so a closed screen cannot leave
                    // it stuck at false and block later gifts.
                    smashEggsRequestEnd = true;

                    if (!AppUtils.contextExist(context)) {
                        return;
                    }

                    if (callBack != null) callBack.onEnd();

                    if (response.isSuccessful()) {

                        // A successful send sets the stored single_rose_effect_count to 10.
                        PrefUtils.putInt(context, "single_rose_effect_count", 10);
                        if (gift.against) {
                            StatUtil.count(context, "click_smash_bad_eggs_success", "page_live_video_room");
                        } else {
                            StatUtil.count(context, "click_send_single_rose_success", "page_live_video_room");
                        }

                        EventSendGiftManager.Companion.getInstance().afterSend(context, gift);

                        // onSuccess receives the Gift that was sent, not the response body.
                        if (callBack != null) callBack.onSuccess(gift);
                    } else {
                        String eventName;
                        if (gift.against) {
                            eventName = "click_smash_eggs_no_roses";
                        } else {
                            eventName = "click_send_single_rose";
                        }
                        // The event tag is built as name plus "%page_live_video_room", for example
                        // "click_send_single_rose%page_live_video_room"; consumeRoseVideo and
                        // doShowNoRoseDialog build their tags the same way.
                        MiApi.makeTextWithBuyRosesDialog(context, context.getString(R.string.buy_roses_dialog_content), eventName + "%page_live_video_room", response, videoRoom.room_id);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    smashEggsRequestEnd = true;
                    if (!AppUtils.contextExist(context)) {
                        return;
                    }

                    if (callBack != null) callBack.onEnd();

                    // The failure text depends on whether the gift was an "against" gift.
                    MiApi.makeExceptionText(context, gift.against ? "请求失败" : "赠送失败", t);
                }
            });

        }
    }

    /**
     * 获取个人信息
     */
    public void apiGetMyInfo(final GetMyInfoCallBack callBack) {
        // A failure is ignored and the callback fires only for a live context, a successful
        // response and a non-null body, so the caller may never hear back.
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                V2Member myInfoResponse = response.body();
                if (response.isSuccessful() && myInfoResponse != null && callBack != null) {
                    callBack.onSuccess(myInfoResponse);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {

            }
        });

    }

    /**
     * 接受/拒绝邀请上麦
     */
    public void acceptVideoInvite(final int inviteId, int status, final ApiRequestCallBack<VideoRoom> callBack) {
        // onStart comes first; after a response, onSuccess or onError runs before onEnd, while on
        // failure onEnd runs before onError.
        if (callBack != null) {
            callBack.onStart();
        }
        MiApi.getInstance().acceptOrRejectVideoInvite(inviteId, status).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && callBack != null) {
                        callBack.onSuccess(response.body());
                    }
                } else {
                    // An unsuccessful response shows the error text and then reports onError with
                    // an empty message.
                    MiApi.makeErrorText(context, response);

                    if (callBack != null) {
                        callBack.onError("");
                    }
                }

                if (callBack != null) {
                    callBack.onEnd();
                }

            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败:", t);

                if (callBack != null) {
                    callBack.onEnd();
                    callBack.onError("");
                }
            }
        });
    }


    public interface GetMyInfoCallBack {
        void onSuccess(V2Member myInfoResponse);
    }


    /**
     * 扣费计时器
     */
    private Timer timer;

    /**
     * 扣除玫瑰请求
     *
     * @param isMePresenter 是否是自己的房间
     * @param room_id       房间号
     * @param type          为1时失败会提示
     */
    public void consumeRoseVideo(final boolean isMePresenter, String room_id, final int type, final boolean isFreeInvite, final ApiRequestCallBack callBack) {
        // Called with type 1 by outside callers to get error prompts; the timer in
        // consumeRoseNotice calls it with type 0 and no callback.
        Logger.i(TAG, "consumeRoseVideo :: isMePresenter = " + isMePresenter + ", roomId = " + room_id + ", type = " + type + ", isFreeInvite = " + isFreeInvite);

        MiApi.getInstance()
                .consumeRoseVideo(room_id)
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        // Any outcome cancels the stored timer, including a timer that did not
                        // start this request.
                        stopTimer();

                        // When the member is the presenter the charge is still requested, but no
                        // toast, callback or error follows.
                        if (!isMePresenter) {
                            if (response.isSuccessful()) {
                                try {
                                    // A free invite shows the free text; a paid one shows the
                                    // configured video rose amount, and shows no toast when
                                    // configuration is null.
                                    if (isFreeInvite) {
                                        Toast toast = Toast.makeText(context, context.getString(R.string.live_video_consume_free_roses_text), Toast.LENGTH_LONG);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                        Logger.writeLog(TAG, "消耗玫瑰请求成功 :::: 免费邀请");
                                    } else {
                                        if (configuration != null) {
                                            Toast toast = Toast.makeText(context, context.getString(R.string.live_video_consume_roses_text, configuration.getVideoNeedRose()), Toast.LENGTH_LONG);
                                            toast.show();
                                            VdsAgent.showToast(toast);
                                        }
                                        Logger.writeLog(TAG, "消耗玫瑰请求成功 :::: 付费邀请");
                                    }

                                    // onSuccess gets null and there is no onStart or onEnd here;
                                    // an exception thrown while building a toast is caught and
                                    // skips this callback.
                                    if (callBack != null) {
                                        callBack.onSuccess(null);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Only type 1 turns a refused charge into the buy prompt, so a
                                // timer-driven charge fails silently.
                                if (type == 1) {
                                    MiApi.makeTextWithCheckCode(context, "click_add_time_using_roses%page_live_video_room", context.getString(R.string.video_call_send_invite_no_roses), response);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        stopTimer();

                        if (!isMePresenter && type == 1) {
                            MiApi.makeExceptionText(context, "请求失败", t);
                        }
                    }
                });
    }


    /**
     * 扣除玫瑰请求
     *
     * @param isMePresenter 是否是自己的房间
     * @param room_id       房间号
     */
    private void privateVideoComsumeGift(final boolean isMePresenter, String room_id) {
        // Charges a private room through the same endpoint, takes no callback, and checks the
        // context before showing anything.
        Logger.i(TAG, "privateVideoComsumeGift :: isMePresenter = " + isMePresenter + ", roomId = " + room_id);

        MiApi.getInstance()
                .consumeRoseVideo(room_id)
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        stopTimer();

                        if (!isMePresenter) {
                            if (!AppUtils.contextExist(context)) {
                                return;
                            }

                            if (response.isSuccessful()) {
                                // The toast uses the private video rose amount, not
                                // getVideoNeedRose.
                                if (configuration != null) {
                                    Toast toast = Toast.makeText(context, context.getString(R.string.live_video_consume_roses_text, configuration.getPrivateVideoRose()), Toast.LENGTH_LONG);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                                Logger.writeLog(TAG, "消耗玫瑰请求成功 :::: 付费邀请");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        stopTimer();

                        // Unlike consumeRoseVideo, a failure is shown to every non-presenter,
                        // whatever the type.
                        if (!isMePresenter) {
                            if (!AppUtils.contextExist(context)) {
                                return;
                            }

                            MiApi.makeExceptionText(context, "请求失败", t);
                        }
                    }
                });
    }


    /**
     * 扣费计时器
     *
     * @param isMePresenter 主播是否是自己
     * @param videoRoom     房间
     */
    public void consumeRoseNotice(final boolean isMePresenter, final VideoRoom videoRoom, final boolean isFreeInvite) {
        // The delay is in seconds, with 10 as the default when there is no configuration;
        // otherwise getVideoToastTime supplies it.
        int defaultDelayTime = 10;

        if (configuration != null) {
            defaultDelayTime = configuration.getVideoToastTime();
        }

        int delayTime = defaultDelayTime;

        // videoRoom must not be null, since it is read here and in the task. Private (unvisible)
        // rooms use private_pay_rose_time when configurationAdded exists.
        if (videoRoom.unvisible && configuration != null && configuration.getConfigurationAdded() != null) {
            delayTime = configuration.getConfigurationAdded().getPrivate_pay_rose_time();
        }

        Logger.i(TAG, "consumeRoseNotice :: defaultDelayTime = " + defaultDelayTime + ", delayTime = " + delayTime);

        // Only the Timer stored last can be cancelled through stopTimer.
        timer = new Timer();

        timer.schedule(new TimerTask()

        {
            public void run() {
                // The task runs on the Timer's own thread; without a live Activity context it
                // cannot reach the UI thread, so the charge is skipped.
                if (!AppUtils.contextExist(context) || !(context instanceof Activity)) {
                    return;
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Normal rooms charge through consumeRoseVideo with type 0 and no
                        // callback; private rooms use privateVideoComsumeGift.
                        if (!videoRoom.unvisible) {
                            consumeRoseVideo(isMePresenter, videoRoom.room_id, 0, isFreeInvite, null);
                        } else {
                            privateVideoComsumeGift(isMePresenter, videoRoom.room_id);
                        }

                    }
                });
            }
        }, (isMePresenter ? (delayTime + 2) : delayTime) * 1000);
    }


    /**
     * Can be called more than once; Timer.cancel drops tasks that have not yet run, but a task
     * already running finishes.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 体验卡相关逻辑
     */
    private CustomDialog experienceCardDialog;
    /**
     * Per-instance flag, so one module considers the experience card dialog at most once.
     */
    private boolean isShowed;

    public void showExperienceCardDialog(boolean isMePresenter) {
        // Only a member with sex 0 who is not the presenter, and only before the dialog has been
        // considered, goes on.
        if (currentMember != null && currentMember.sex == 0 && !isShowed && context != null && !isMePresenter) {
            DateUtils.cleanExperienceCount(context);

            final int count = PrefUtils.getInt(context, "experience_card_count", 0);

            // With the default of 2, counts 0, 1 and 2 pass, so up to three showings. When
            // configuration is present, maxCount is getShowCardCount() minus 1; for example, a
            // value of 1 allows only count 0.
            int maxCount = 2;

            if (configuration != null) {
                maxCount = configuration.getShowCardCount() - 1;
            }

            if (count <= maxCount) {
                // The date and isShowed are set before the request, so a failed or empty response
                // still counts as considered for this instance, while the stored count rises only
                // when a video card is returned.
                PrefUtils.putString(context, "experience_card_date", DateUtils.formatDate(new Date(), "yyyy-MM-dd"));

                isShowed = true;

                apiGetMyInfo(new GetMyInfoCallBack() {
                    @Override
                    public void onSuccess(V2Member myInfoResponse) {
                        if (myInfoResponse.getVideoCard() != null) {
                            PrefUtils.putInt(context, "experience_card_count", count + 1);

                            experienceCardDialog = new CustomDialog(
                                    context,
                                    CustomDialog.DialogType.CONFIRM_NO_TITLE,
                                    new CustomDialog.CustomDialogCallback() {
                                        @Override
                                        public void onNegativeBtnClick(CustomDialog dialog) {

                                        }

                                        @Override
                                        public void onPositiveBtnClick(CustomDialog dialog) {
                                        }
                                    }
                            );

                            // The card count is turned into a string, formatted into the resource
                            // text and rendered as HTML; the only visible button keeps the
                            // dialog's own close behaviour.
                            experienceCardDialog.textContent.setText(Html.fromHtml(String.format(context.getString(R.string.live_video_dialog_experience_card), myInfoResponse.getVideoCard().count + "")));
                            experienceCardDialog.btnNegative.setVisibility(View.GONE);
                            experienceCardDialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);
                        }
                    }
                });
            }
        }
    }


    /**
     * 玫瑰不足的提示
     */
    public void showNoRoseDialog(VideoRoom videoRoom, final String fromPage, boolean unVisibleVideo) {
        // The current rose balance is fetched through the GraphQL profile query before the dialog
        // is built, so it shows the latest count.
        if (!AppUtils.contextExist(context)) {
            return;
        }

        ProfileQuery query = ProfileQuery.builder().build();

        Client.getinstance().client.query(query).enqueue(new ApolloCall.Callback<ProfileQuery.Data>() {
            @Override
            public void onResponse(@NotNull final com.apollographql.apollo.api.Response<ProfileQuery.Data> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A response without data or without a profile shows nothing.
                        if (response.data() != null) {
                            ProfileQuery.Profile profile = response.data().profile();
                            if (profile != null) {
                                doShowNoRoseDialog(profile.roseCount(), fromPage, videoRoom, unVisibleVideo);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NotNull final ApolloException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure shows a toast with the exception message on the main thread.
                        Toast toast = Toast.makeText(context, "获取相亲请求失败" + e.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
            }
        });
    }


    private void doShowNoRoseDialog(final int roseCount, final String fromPage, VideoRoom videoRoom, final boolean unVisibleVideo) {
        // Checked again because the query may finish after the screen has gone.
        if (!AppUtils.contextExist(context)) {
            return;
        }

        final CustomDialog buyRosesDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {

            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                // For a private video, the pay-success manager records the accept-private-invite
                // event before the purchase screen opens.
                if (unVisibleVideo) {
                    EventPaySuccessManager.Companion.getInstance().setBeforeEvent(EventPaySuccessManager.BeforeEvent.ACCEPT_PRIVATE_INVITE);
                }
                // An empty fromPage falls back to "page_live_video_call" in the purchase tag,
                // while the stat call below passes fromPage as given.
                CommonUtils.gotoBuyRose(context, "click_accept_invite_no_roses%" + (TextUtils.isEmpty(fromPage) ? "page_live_video_call" : fromPage));


                StatUtil.count(context, "click_accept_invite_no_roses", fromPage);
            }
        });

        String content = context.getString(R.string.buy_roses_dialog_content);

        // Without configuration the generic buy text is shown; with it, the text gives the needed
        // amount (the private room description or the video rose amount) and the current balance.
        if (configuration != null) {
            String roseStr = "";
            if (videoRoom != null && videoRoom.unvisible) {
                roseStr = "" + configuration.getPrivate_video_room_rose_desc();
            } else {
                roseStr = "" + configuration.getVideoNeedRose();
            }
            content = context.getString(R.string.video_buy_roses_dialog_content_with_amount, roseStr, "" + roseCount);
        }

        buyRosesDialog.textContent.setText(Html.fromHtml(content));
        buyRosesDialog.btnNegative.setText(R.string.buy_roses_dialog_negative);
        buyRosesDialog.btnPositive.setText(R.string.buy_roses_dialog_positive);
    }

    /**
     * 检测扣费
     */
    public void checkCollect(int inviteId) {

        // In debug builds the toast shows before the inviteId check, even for an id of 0.
        if (CommonUtils.isDebugModel()) {
            Toast toast = Toast.makeText(context, "私密检测扣费", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
        // An inviteId of 0 sends no request, and the response of any request sent is ignored.
        if(inviteId == 0){
            return;
        }
        MiApi.getInstance().checkCollect(inviteId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {

            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {

            }
        });
    }
}
