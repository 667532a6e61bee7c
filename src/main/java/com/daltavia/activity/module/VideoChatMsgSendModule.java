/*
 * Sends one text message into a video room and reports its progress through an ApiRequestCallBack.
 * onStart fires before the request. onEnd fires when a reply or failure arrives, but only while
 * the context still exists. onSuccess gets the reply with the sent text copied in, and only when
 * push_msg equals "success". A server error either calls onError, opens a phone-auth dialog or
 * shows a toast, depending on its code.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.live.VideoChatMsgResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.CustomSingleButtonDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoChatMsgSendModule {
    /**
     * 发送消息
     */
    public static void sendMessage(final Context context, VideoRoom videoRoom, final String content, final ApiRequestCallBack callBack) {
        // A missing room or empty room_id returns before onStart, so the callback receives nothing
        // at all.
        if (videoRoom == null || TextUtils.isEmpty(videoRoom.room_id)) {
            return;
        }
        if (callBack != null) {
            callBack.onStart();
        }
        MiApi.getInstance().sendVideoChatMessage(videoRoom.room_id, content).enqueue(new Callback<VideoChatMsgResponse>() {
            @Override
            public void onResponse(Call<VideoChatMsgResponse> call, Response<VideoChatMsgResponse> response) {
                // If the context is gone, the reply is dropped without even calling onEnd.
                if (AppUtils.contextExist(context)) {
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    if (response.isSuccessful()) {
                        VideoChatMsgResponse videoChatMsgResponse = response.body();
                        // A 2xx reply whose push_msg is not "success", or whose body is null, only
                        // produces onEnd.
                        if (videoChatMsgResponse != null
                                && "success".equals(videoChatMsgResponse.push_msg)
                                && callBack != null) {
                            // Copies the sent text onto the response, so onSuccess sees what was
                            // sent.
                            videoChatMsgResponse.content = content;
                            callBack.onSuccess(videoChatMsgResponse);
                        }
                    } else {
                        // A null parsed error produces no message; otherwise code 50043 calls
                        // onError with empty text, 50052 opens the phone-auth dialog with the
                        // server text, and other codes show a toast.
                        ApiResult result = MiApi.getErrorResMsg(response);
                        if (result != null) {
                            if (result.code == 50043 && callBack != null) {
                                callBack.onError("");
                            } else if (result.code == 50052) {
                                CustomSingleButtonDialog.Companion.showPhoneAuthDialog(context,
                                        result.error, "page_live_video_room");
                            } else {
                                Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoChatMsgResponse> call, final Throwable t) {
                // A network failure calls onEnd and then shows a send-failed toast, but only while
                // the context exists.
                if (AppUtils.contextExist(context)) {
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    MiApi.makeExceptionText(context, "发送失败", t);
                }
            }
        });

    }
}
