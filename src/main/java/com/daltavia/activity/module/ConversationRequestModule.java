/*
 * Runs the chat screen's video-invite requests and the reply to a received invite. The constructor
 * reads the current member and the stored configuration from the given context, and the request
 * methods share them. inviteIntoVideoLive picks one of three request paths: matchmaker inviting a
 * user, user inviting a matchmaker, or user inviting a user. Each path first passes a NimLiveUtils
 * prohibition check. Every request method calls the optional callback's onStart before enqueuing a
 * Retrofit call, and on response or failure returns silently if the context no longer exists,
 * otherwise calls onEnd before onSuccess or an error message.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.MiApplication;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.ConversationActivity2;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Configuration;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天界面的相关请求抽到 module 中
 */
public class ConversationRequestModule {

    /**
     * Used only by the log line in inviteVideoLive.
     */
    private final String TAG = ConversationRequestModule.class.getSimpleName();
    private Context context;
    /**
     * Appended after '%' to the stat key of the buy-roses dialog in inviteVideoLive.
     */
    private String pageFrom;
    /**
     * Read once in the constructor and never refreshed by any method here; used for the rose count
     * a video invite needs.
     */
    private Configuration configuration;
    private CurrentMember currentMember;
    /**
     * Assigned only when an inviteVideoLive request fails inside ConversationActivity2, and read
     * right after to show the user's rose balance.
     */
    private V2Member myInfoResponse;

    public ConversationRequestModule(Context context, String pageFrom) {
        this.context = context;
        this.pageFrom = pageFrom;
        currentMember = CurrentMember.mine(context);
        configuration = PrefUtils.getConfig(context);
    }

    /**
     * 点击邀请视频
     */
    public void inviteIntoVideoLive(V2Member target, String sceneType, String videoRoomId, ApiRequestCallBack callBack) {
        // A null target or empty id does nothing, and the callback gets no call at all.
        if (target != null && !TextUtils.isEmpty(target.id)) {
            // Routing example: a current user who is not a matchmaker and a target with
            // is_matchmaker true go to generalUserInviteVideo, after the cupid check with its last
            // flag true. Two regular users go to inviteVideoLive.
            if (currentMember.isMatchmaker) {
                if (!NimLiveUtils.isProhibitChatVideoInviteWithCupid(context, true, target.id, false)) {
                    // The target's sex value 1 is passed as the isFreeInvite flag; any other value
                    // sends false.
                    matchmakerInviteVideo(target.id, target.sex == 1, callBack);
                }
            } else {
                if (!target.is_matchmaker) {
                    if (!NimLiveUtils.isProhibitChatVideoInvite(context, true, target.id)) {
                        inviteVideoLive(target.id, sceneType, videoRoomId, callBack);
                    }
                } else {
                    if(!NimLiveUtils.isProhibitChatVideoInviteWithCupid(context, true, target.id, true)) {
                        generalUserInviteVideo(target.id, callBack);
                    }
                }
            }
        }
    }

    /**
     * 红娘邀请视频聊天
     *
     * @param targetId
     * @param isFreeInvite 是否免费邀请
     */
    private void matchmakerInviteVideo(String targetId, boolean isFreeInvite, ApiRequestCallBack callBack) {
        StatUtil.count(context, "click_invite_female_video", "conversation_detail");
        // The API takes a list of invitee ids; this path always sends a one-element list.
        List<String> invite_ids = new ArrayList<>();
        invite_ids.add(targetId);
        if(callBack != null) {
            // onStart runs before enqueue, so the caller sees it before any response callback can
            // fire.
            callBack.onStart();
        }
        MiApi.getInstance().matchmakerVideoInvite(currentMember.id, invite_ids, isFreeInvite, -1).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // If the context is gone, the method returns before onEnd, so the callback
                // receives neither onEnd nor onSuccess.
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if(callBack != null) {
                    callBack.onEnd();
                }
                if (response.isSuccessful()) {

                    if(callBack != null) {
                        callBack.onSuccess(response.body());
                    }

                    //视频界面未打开时，启动视频界面邀请
                    LiveVideoActivity2 liveVideoActivity2 = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
                    // When reached from inviteIntoVideoLive, isMatchmaker is already true, so the
                    // launch depends only on whether a live LiveVideoActivity2 exists. An open
                    // video screen is reused rather than started again.
                    if (!AppUtils.contextExist(liveVideoActivity2) || !currentMember.isMatchmaker) {
                        NimLiveUtils.startVideoActivityWithInvite(context, null);
                    }

                } else{
                    // A non-2xx response only shows the server's error text; onSuccess is not
                    // called.
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                if(callBack != null) {
                    callBack.onEnd();
                }
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 普通会员邀请红娘视频
     * @param targetId
     * @param callBack
     */
    private void generalUserInviteVideo(String targetId, ApiRequestCallBack callBack) {
        if(callBack != null) {
            callBack.onStart();
        }
        MiApi.getInstance().generalUserInviteVideo(currentMember.id, targetId).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                // Same rule as the matchmaker path: with no live context, neither onEnd nor an
                // error message happens.
                if (AppUtils.contextExist(context)) {

                    if (callBack != null) {
                        callBack.onEnd();
                    }

                    if (response.isSuccessful()) {
                        StatUtil.count(context, "click_apply_video", "conversation_detail");
                        // The video screen is opened with the returned room before onSuccess, so
                        // callers see success after the screen start is requested.
                        NimLiveUtils.startVideoActivityWithInvite(context, response.body());

                        if(callBack != null) {
                            callBack.onSuccess(response.body());
                        }
                    } else {
                        MiApi.makeText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (AppUtils.contextExist(context)) {

                    if (callBack != null) {
                        callBack.onEnd();
                    }

                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * 普通用户邀请视频
     * @param targetId
     */
    public void inviteVideoLive(String targetId, String sceneType, String videoRoomId, ApiRequestCallBack callBack) {
        // Without video permission the method returns before onStart, so the callback gets no
        // call.
        if (AppUtils.hasVideoPermission(context, null)) {

            if(callBack != null) {
                callBack.onStart();
            }

            Logger.i(TAG, "inviteVideoLive :: targetId = " + targetId
                    + ", sceneType = " + sceneType + ", videoRoomId = " + videoRoomId);
            // A null or empty sceneType is sent as "default"; videoRoomId is sent as given and may
            // be null, as ReleaseSweetheartModule passes.
            MiApi.getInstance().sendChatVideoLiveInvite(
                    currentMember.id,
                    targetId, TextUtils.isEmpty(sceneType) ? "default" : sceneType,
                    videoRoomId
            ).enqueue(new Callback<VideoBlindDateRequest>() {
                @Override
                public void onResponse(Call<VideoBlindDateRequest> call, Response<VideoBlindDateRequest> response) {
                    if (AppUtils.contextExist(context)) {

                        if (callBack != null) {
                            callBack.onEnd();
                        }

                        if (response.isSuccessful()) {
                            // A 2xx reply with no body shows a toast and skips both the invite
                            // screen and onSuccess.
                            if (response.body() != null) {
                                NimLiveUtils.startChatVideoInviteActivity(context, response.body());
                                if(callBack != null) {
                                    callBack.onSuccess(response.body());
                                }
                            } else {
                                Toast toast = Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }

                        } else {

                            // Every non-2xx reply is handled as a rose shortfall with a buy-roses
                            // dialog. Outside ConversationActivity2 the plain message is used.
                            // Inside it, the formatted message gets the needed count and the
                            // balance: with getVideoNeedRose() 20 and rose_count 5, the arguments
                            // are "20" and "5". The activity's member info is preferred over the
                            // cached currentMember.
                            CharSequence title = context.getString(R.string.buy_roses_dialog_content);
                            if (context != null && context instanceof ConversationActivity2) {
                                myInfoResponse = ((ConversationActivity2) context).getMyInfo();
                                title = Html.fromHtml(
                                        String.format(context.getString(R.string.buy_roses_dialog_content_with_amount),
                                                configuration.getVideoNeedRose() + "",
                                                myInfoResponse != null ? myInfoResponse.rose_count + "" : currentMember.rose_count + "")
                                );
                            }

                            // The stat key ends with pageFrom: with "page_release_sweethear" it
                            // becomes "click_invite_live_no_roses%page_release_sweethear".
                            MiApi.makeTextWithBuyRosesDialog(context,
                                    title, "click_invite_live_no_roses%" + pageFrom, response, null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoBlindDateRequest> call, Throwable t) {
                    if (AppUtils.contextExist(context)) {

                        if (callBack != null) {
                            callBack.onEnd();
                        }

                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            });
        }
    }

    /**
     * Sends the current user's reply of the given type to the invite with this id, using the same
     * onStart/onEnd/onSuccess order as the invite methods.
     */
    public void postChatVideoInviteResult(String id, String type, ApiRequestCallBack callBack) {
        if(callBack != null) {
            callBack.onStart();
        }
        MiApi.getInstance().postChatVideoInviteResult(
                id,
                currentMember.id,
                type
        ).enqueue(new Callback<VideoBlindDateRequest>() {
            @Override
            public void onResponse(Call<VideoBlindDateRequest> call, Response<VideoBlindDateRequest> response) {
                if (AppUtils.contextExist(context)) {

                    if (callBack != null) {
                        callBack.onEnd();
                    }

                    if (response.isSuccessful()) {
                        // An empty 2xx body shows a toast and does not call onSuccess.
                        if (response.body() != null) {
                            if(callBack != null) {
                                callBack.onSuccess(response.body());
                            }
                        } else {
                            Toast toast = Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    } else {

                        // Only an "accept" reply that fails gets the no-roses check-code message.
                        // Any other type, null included, since equals is called on the literal,
                        // gets the plain error text.
                        if ("accept".equals(type)) {
                            MiApi.makeTextWithCheckCode(context,
                                    "click_accept_invite_no_roses%page_chat_video_invite",
                                    context.getString(R.string.video_call_accept_invite_no_roses),
                                    response);
                        } else {
                            MiApi.makeText(context, response);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<VideoBlindDateRequest> call, Throwable t) {
                if (AppUtils.contextExist(context)) {

                    if (callBack != null) {
                        callBack.onEnd();
                    }

                    // A network failure after onEnd shows only the exception text; onSuccess is
                    // never called.
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }
}
