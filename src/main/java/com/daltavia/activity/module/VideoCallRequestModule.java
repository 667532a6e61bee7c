/*
 * Sends the client's video-call requests to the server (invite, accept or reject, cancel, hang up,
 * camera toggle, connected notice) through MiApi with Retrofit callbacks, and passes results to a
 * VideoCallResponseListener. It also drives error and exit UI on a VideoCallActivity. The current
 * member's id is read once at construction and sent with each request. isWorking is set when an
 * invite request starts and cleared when its reply or failure arrives, so a second invite is
 * refused meanwhile. exitCallActivity keeps a press count and timestamp across calls, requiring
 * repeated presses for some quality values and showing a hang-up confirmation otherwise.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.VideoCall;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NetworkUtil;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.YDHandler;

import java.io.IOException;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求服务器数据
 */
public class VideoCallRequestModule {

    private final String TAG = VideoCallRequestModule.class.getSimpleName();
    private Context context;
    private CurrentMember currentMember;
    /**
     * Handler on the main looper, so runnables posted to it, such as ErrorRunnable, run on the UI
     * thread; callers reach it through getHandler.
     */
    private YDHandler handler = new YDHandler(Looper.getMainLooper());
    /**
     * Exit presses counted in the current run; set to 1 when more than 5 seconds pass between
     * presses, and to 0 when the dialog path is taken.
     */
    private int clickPositiveBtnCount;
    /**
     * Time in milliseconds of the last counted exit press; 0 means no earlier press to compare
     * with.
     */
    private long beforeClickPositiveBtnMillis;
    /**
     * Kept so showExitDialog does not build a second dialog while one is still showing.
     */
    private CustomDialog exitDialog;
    /**
     * True from videoCallStart until videoCallEnd, during which sendVideoCallInvite returns at
     * once.
     */
    private boolean isWorking;

    /**
     * Supplied by the caller to show or hide its loading view around an invite request.
     */
    public interface VideoCallLoadingEvent {
        void setLoadingViewStatus(boolean show);
    }

    public VideoCallRequestModule(Context context) {
        this.context = context;
        // Read once here; every later request in this class sends this member's id.
        this.currentMember = CurrentMember.mine(context);
    }

    public YDHandler getHandler() {
        return handler;
    }

    /**
     * Code 408 defers to a retry prompt; every other code shows the error text at once, and code
     * 1000 additionally arms a tap-to-relogin on the load layout.
     */
    public void showErrorMsgLayout(final VideoCallActivity activity, String error, int errorCode) {

        if (408 == errorCode) {
            // For 408 the error text is not shown here; an ErrorRunnable is handed to the
            // main-looper handler with 10000 ms.
            handler.postThrottled(new ErrorRunnable(activity), 10000); // 错误提示重试
        } else {
            showErrorMsgLayout(activity, error);
            // Only code 1000 stops the video and waits for a tap; the two-argument overload above
            // already ignores a null activity.
            if (1000 == errorCode && activity != null) {
                //登录异常
                activity.stopVideo();
                activity.self.loadLayout.setOnClickListener(new NoDoubleClickListener(1000) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The click listener is removed before the login starts, so each arming
                        // allows a single attempt.
                        activity.self.loadLayout.setOnClickListener(null);
                        activity.self.progressBar.setVisibility(View.VISIBLE);
                        NimLiveUtils.doLiveLogin(context, new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                // Login success restarts the video; failure or an exception only
                                // hides the spinner.
                                activity.startVideo();
                            }

                            @Override
                            public void onFailed(int code) {
                                activity.self.progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                activity.self.progressBar.setVisibility(View.GONE);

                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * Swaps the video view for the load layout showing the given text with the spinner hidden; a
     * null activity is ignored.
     */
    public void showErrorMsgLayout(final VideoCallActivity activity, String error) {
        if (activity != null) {
            activity.self.videoChatView.setVisibility(View.GONE);
            activity.self.loadLayout.setVisibility(View.VISIBLE);
            activity.self.progressBar.setVisibility(View.GONE);
            activity.self.loadText.setText(error);
        }
    }

    /**
     * Reverses showErrorMsgLayout by bringing back the video view and hiding the load layout and
     * spinner.
     */
    public void hideErrorMsgLayout(final VideoCallActivity activity) {
        if (activity != null) {
            activity.self.videoChatView.setVisibility(View.VISIBLE);
            activity.self.loadLayout.setVisibility(View.GONE);
            activity.self.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after the 408 delay and checks the login state at that moment, not when it was posted.
     */
    private class ErrorRunnable implements Runnable {

        private VideoCallActivity activity;

        ErrorRunnable(VideoCallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Prompts only when NIM is neither logged in nor logging in, so a reconnect completed
            // during the delay shows nothing.
            if (NIMClient.getStatus() != StatusCode.LOGINED && NIMClient.getStatus() != StatusCode.LOGINING) {
                CustomDialog dialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {

                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        // Confirm restarts the video as stop then start; the negative button does
                        // nothing.
                        if (activity != null) {
                            activity.stopVideo();
                            activity.startVideo();
                        }
                    }
                });
                // Three lines of text: an offline notice, the SDK message for 408, and a prompt to
                // tap OK to retry.
                dialog.textContent.setText("您可能已离线\n" + NimLiveUtils.getErrorMessage(408) + "\n点击确定重试");
                dialog.show();
            }
        }
    }

    /**
     * 发送视频邀请
     */
    public void sendVideoCallInvite(String receiverId, final String fromPage, final VideoCallLoadingEvent event) {
        // Returns silently when NimLiveUtils forbids the invite or video permission is missing,
        // before the isWorking check.
        if (NimLiveUtils.isProhibitVideoCallInvite(context, true, receiverId) ||
                !AppUtils.hasVideoPermission(context, null)) {
            return;
        }
        Logger.i(TAG, "sendVideoCallInvite :: isWorking " + isWorking);
        // Blocks a second send while an earlier invite request is still waiting for its reply.
        if (isWorking) {
            return;
        }
        // Neither the no-network branch nor the not-logged-in branch sets isWorking, so the user
        // can retry at once; the not-logged-in branch also starts a login.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "网络连接已断开", Toast.LENGTH_SHORT).show();
        } else if (NIMClient.getStatus() != StatusCode.LOGINED) {
            Toast.makeText(context, "通信失败，请稍后再试：" + NIMClient.getStatus() + "", Toast.LENGTH_SHORT).show();
            NimLiveUtils.doLiveLogin(context);
        } else {
            // Shows loading and sets isWorking before enqueueing; videoCallEnd in both onResponse
            // and onFailure clears them.
            videoCallStart(event);
            MiApi.getInstance().sendVideoCallInvite(currentMember.id, receiverId).enqueue(new Callback<VideoCall>() {
                @Override
                public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                    if (response.isSuccessful()) {
                        VideoCall videoCall = response.body();
                        if (videoCall != null) {
                            // A BUSY status only shows a toast; any other status opens the ring
                            // screen in send mode.
                            if (VideoCall.Status.BUSY == (videoCall.status)) {
                                Toast.makeText(context, R.string.video_call_send_invite_busy, Toast.LENGTH_SHORT).show();
                            } else {
                                // 跳转到视频铃声界面
                                VideoRingActivity.show(context, videoCall, VideoCallMode.SEND_CALL);
                            }
                        } else {
                            Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-2xx reply is shown through makeTextWithCheckCode with a key built
                        // from fromPage, e.g. fromPage "home" gives
                        // "click_cupid_video_invite%home".
                        MiApi.makeTextWithCheckCode(context, "click_cupid_video_invite%" + fromPage,
                                context.getString(R.string.video_call_send_invite_no_roses), response);
                    }
                    // Reached on every onResponse path, including a null body, so loading always
                    // ends.
                    videoCallEnd(event);
                }

                @Override
                public void onFailure(Call<VideoCall> call, Throwable t) {
                    Logger.i(TAG, "sendVideoCallInvite :: onFailure :: message = " + t.getMessage());
                    MiApi.makeExceptionText(context, "请求失败", t);
                    videoCallEnd(event);
                }
            });
        }
    }

    private void videoCallStart(VideoCallLoadingEvent event) {
        event.setLoadingViewStatus(true);
        isWorking = true;
    }

    private void videoCallEnd(VideoCallLoadingEvent event) {
        event.setLoadingViewStatus(false);
        isWorking = false;
    }

    /**
     * Builds and labels a new exit dialog only when none exists or the last one is no longer
     * showing.
     */
    public void showExitDialog(final VideoCall videoCall, final VideoCallResponseListener listener) {
        if (exitDialog == null || !exitDialog.isShowing()) {
            exitDialog = new CustomDialog(context,
                    CustomDialog.DialogType.CONFIRM_NO_TITLE,
                    new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                            // The negative button only records a stat; it does not hang up.
                            StatUtil.count(context, "click_cupid_cancel_exit_video", "page_cupid_video");
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            // Hangs up with upload false, so a failed hang-up shows a toast and
                            // does not call listener.error.
                            hangUpVideoCall(videoCall.call_id, false, listener);
                            StatUtil.count(context, "click_cupid_confirm_exit_video", "page_cupid_video");
                        }
                    });
            int content;
            // The side that collects fees gets the cupid text for both the content and the
            // positive button.
            if (videoCall.isCollectFees(currentMember.id)) {
                content = R.string.video_exit_dialog_cupid_content;
            } else {
                content = R.string.video_exit_dialog_content;
            }
            int positiveText = videoCall.isCollectFees(currentMember.id) ? R.string.live_video_exit_dialog_cupid_negative : R.string.live_video_exit_dialog_negative;
            exitDialog.textContent.setText(content);
            exitDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
            exitDialog.btnPositive.setText(positiveText);
        }
    }

    /**
     * 挂断视频通话
     */
    public void hangUpVideoCall(String id, final boolean upload, final VideoCallResponseListener listener) {
        // 调用挂断接口
        MiApi.getInstance().hangUpVideoCall(id, currentMember.id).enqueue(new Callback<VideoCall>() {
            // Hang-up reply: success passes the body, which may be null, to the listener.
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                if (response.isSuccessful()) {
                    //挂断
                    if (listener != null) {
                        listener.onSuccess(response.body());
                    }
                } else {
                    MiApi.makeText(context, response);
                    // Only with upload true does a failure reach the listener, carrying the HTTP
                    // code and the error body text; if reading that body throws, the listener is
                    // not called.
                    if (upload && listener != null) {
                        try {
                            listener.error(response.code(), response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
                // A network failure reports code 0 with the throwable's message, again only when
                // upload is true.
                if (upload && listener != null) {
                    listener.error(0, t.getMessage());
                }
            }
        });
    }

    /**
     * 接收或者拒绝视频邀请
     *
     * @param call_id
     */
    public void rejectOrAcceptInvite(String call_id, final int type, final VideoCallResponseListener listener) {
        // Type 0 is the accept path: only it gets a toast on failure or a listener call on
        // success, while any other type is silent except for the failure log.
        MiApi.getInstance().receiveVideoCallInvite(call_id, currentMember.id, type).enqueue(new Callback<VideoCall>() {
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                if (response.isSuccessful()) {
                    //接通参数
                    if (type == 0) {
                        // On accept, a null body shows a toast and skips the listener.
                        if (response.body() == null) {
                            Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show();
                        } else {
                            if (listener != null) {
                                listener.onSuccess(response.body());
                            }
                        }
                    }
                } else {
                    if (type == 0) {
                        MiApi.makeTextWithCheckCode(context, "click_accept_video_call_no_rose%page_cupid_ring",
                                context.getString(R.string.video_call_accept_invite_no_roses), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
                Logger.i(TAG, "rejectOrAcceptInvite :: onFailure :: message = " + t.getMessage());
                if (type == 0) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * 取消邀请
     *
     * @param call_id 聊天ID
     */
    public void cancelVideoCallInvite(String call_id, final VideoCallResponseListener listener) {
        MiApi.getInstance().cancelVideoCallInvite(call_id, currentMember.id).enqueue(new Callback<VideoCall>() {
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                // Success needs both a 2xx reply and a non-null body; anything else calls error
                // with the HTTP code and an empty message.
                if (response.isSuccessful() && response.body() != null) {
                    if (listener != null) {
                        listener.onSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.error(response.code(), "");
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
                if (listener != null) {
                    // A network failure reports code 0 with an empty message.
                    listener.error(0, "");
                }
            }
        });
    }

    /**
     * 切换摄像头 开 / 关
     */
    public void cameraSwitch(final VideoCall videoCall, final VideoCallResponseListener listener) {
        // A null videoCall sends nothing and never calls the listener.
        if (videoCall != null) {
            // The stat key follows the current camera state: off records an open event, on records
            // a close event.
            if (videoCall.cameraIsOff(currentMember.id)) {
                StatUtil.count(context, "click_cupid_video_open_carama", "page_cupid_video");
            } else {
                StatUtil.count(context, "click_cupid_video_close_carama", "page_cupid_video");
            }
            // The current off-state is sent as the third argument; its effect is decided by the
            // server.
            MiApi.getInstance().cameraSwitch(videoCall.call_id, currentMember.id,
                    videoCall.cameraIsOff(currentMember.id)).enqueue(new Callback<VideoCall>() {
                @Override
                public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                    if (response.isSuccessful()) {
                        if (listener != null) {
                            // The listener gets the same videoCall that was passed in, not the
                            // reply body, and this code does not change its camera state.
                            listener.onSuccess(videoCall);
                        }
                    } else {
                        MiApi.makeText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoCall> call, Throwable t) {
                    Logger.i(TAG, "cameraSwitch :: onFailure :: message = " + t.getMessage());
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    /**
     * 发送视频接通通知到后台，随即返回最新的VideoCall bean
     *
     * @param call_id 聊天ID
     */
    public void postConnected(String call_id) {
        // Fire-and-forget: neither the result nor a failure reaches any caller; both are only
        // logged.
        MiApi.getInstance().postConnected(call_id, currentMember.id).enqueue(new Callback<VideoCall>() {
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                if (response.isSuccessful()) {
                    Logger.i(TAG, "postConnected :: onResponse :: body = " + response.body());
                } else {
                    Logger.i(TAG, "postConnected :: onResponse :: errorBody = " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
                Logger.i(TAG, "postConnected :: onFailure :: message = " + t.getMessage());
            }
        });
    }

    /**
     * 退出 Activity
     */
    public void exitCallActivity(int quality, final VideoCall videoCall, final VideoCallResponseListener listener) {
        // Quality 0 or 5 and above needs three quick presses. Example: presses at 0 s, 2 s and 3 s
        // give counts 1, 2, 3, toasts "2" then "1", and then error(0, null). A second press at 7 s
        // instead sees a gap over 5 s, resets to 1 and shows "2" again.
        if (quality == 0 || quality >= 5) {
            long clickPositiveBtnMillis = System.currentTimeMillis();
            // The reset needs an earlier timestamp; the very first press has 0 stored, so it only
            // increments.
            if (beforeClickPositiveBtnMillis > 0 && (clickPositiveBtnMillis - beforeClickPositiveBtnMillis) > 5 * 1000) {
                clickPositiveBtnCount = 1;
                beforeClickPositiveBtnMillis = 0;
            } else {
                clickPositiveBtnCount++;
            }
            if (3 - clickPositiveBtnCount > 0) {
                Toast.makeText(context, context.getString(R.string.video_call_exit, "" + (3 - clickPositiveBtnCount)), Toast.LENGTH_SHORT).show();
            }
            // Each press from the third onward within the window calls error(0, null) again, since
            // the count keeps growing.
            if (clickPositiveBtnCount > 2 && listener != null) {
                listener.error(0, null);
            }
            beforeClickPositiveBtnMillis = clickPositiveBtnMillis;
        } else {
            // Other quality values clear the press state, so the next quick-exit sequence starts
            // from zero.
            clickPositiveBtnCount = 0;
            beforeClickPositiveBtnMillis = 0;
            showExitDialog(videoCall, listener);
        }
    }

    /**
     * Receives server results; code 0 in error marks a network failure or the quick-exit press
     * path.
     */
    public interface VideoCallResponseListener {
        void onSuccess(VideoCall videoCall);

        void error(int code, String message);
    }
}
