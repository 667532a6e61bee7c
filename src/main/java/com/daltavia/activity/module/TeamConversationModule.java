/*
 * Builds messages for a team session (text, audio, image or custom), stamps each with the current
 * member's account and a remote extension of profile fields, and sends it through the NIM
 * MsgService. Text, audio and image sends first ask the server for ExtendInfo for this member and
 * team. The message is built only in onEnd, which runs only for a successful response with a body.
 * If the member or team is null, or the request fails, nothing is sent and the caller's callback
 * is never called. fetchTeamInfo is a separate server lookup that does not touch message state.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.Team;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.utils.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.daltavia.databinding.ActivityTeamConversationBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建并且发送消息
 */
public class TeamConversationModule {

    /**
     * Layout binding, used only to hide its loading view when the ExtendInfo request ends; it may
     * be null.
     */
    private ActivityTeamConversationBinding self;

    private Context context;
    private Team team;
    private CurrentMember currentMember;
    private Gson gson;
    /**
     * Kept only to read an audio file's duration; it is released and set back to null after a
     * successful read.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds the caller's text from the last text send. MessageRequestCallback.onSuccess writes it
     * into the sent message and then resets it to an empty string.
     */
    private String currentEditContent;

    public TeamConversationModule(Context context, Team team, ActivityTeamConversationBinding ids) {
        this.context = context;
        this.team = team;
        // The logged-in member's profile: its id becomes the sender account, and its nickname,
        // avatar and sex fill each message extension.
        currentMember = CurrentMember.mine(context);
        gson = new Gson();
        self = ids;
    }

    /**
     * Changing the team changes the role put in later extensions and the team id used for the
     * ExtendInfo request. A null team stops text, audio and image sends.
     */
    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * 发送文字信息
     *
     * @param sessionID
     * @param content
     * @param callBack
     */
    public void createAndSendTextMsg(final String sessionID, final String content, final SendMessageCallBack callBack) {
        // The typed text goes to the server, and the message body is taken from the returned
        // extendInfo.content, not from content itself.
        getExtendInfo(content, new GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                currentEditContent = content;
                // When the server returns no content or empty content, no message is created and
                // callBack is never called.
                if (extendInfo != null && !TextUtils.isEmpty(extendInfo.content)) {
                    //创建消息
                    IMMessage message = MessageBuilder.createTextMessage(sessionID, SessionTypeEnum.Team, extendInfo.content);
                    message.setFromAccount(currentMember.id);
                    Map<String, Object> extendParams = null;
                    if (extendInfo.brand != null) {
                        extendParams = new HashMap<>();
                        // The brand object is stored as a JSON string under "brand";
                        // createMsgExtension then adds the profile keys to this same map.
                        extendParams.put("brand", gson.toJson(extendInfo.brand));
                    }
                    message.setRemoteExtension(createMsgExtension(extendParams));
                    //发送消息
                    NIMClient.getService(MsgService.class)
                            .sendMessage(message, true)
                            .setCallback(new MessageRequestCallback(callBack, message));
                }
            }
        });
    }

    /**
     * 发送语音信息
     *
     * @param sessionID
     * @param file
     * @param callBack
     */
    public void createAndSendAudioMsg(final String sessionID, final File file, final SendMessageCallBack callBack) {
        // Audio has no text to check, so the request passes null content and only the brand info
        // is used.
        getExtendInfo(null, new GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                // Duration is in milliseconds from MediaPlayer.getDuration; it stays 0 if reading
                // the file fails, and the message is still sent.
                long duration = 0;
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                try {
                    mediaPlayer.setDataSource(file.getPath());
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //创建消息
                IMMessage message = MessageBuilder.createAudioMessage(sessionID, SessionTypeEnum.Team, file, duration);
                message.setFromAccount(currentMember.id);

                Map<String, Object> extendParams = null;
                if (extendInfo != null) {
                    if (extendInfo.brand != null) {
                        extendParams = new HashMap<>();
                        extendParams.put("brand", gson.toJson(extendInfo.brand));
                    }
                }
                message.setRemoteExtension(createMsgExtension(extendParams));

                //发送消息
                NIMClient.getService(MsgService.class)
                        .sendMessage(message, true)
                        .setCallback(new MessageRequestCallback(callBack, message));
            }
        });
    }

    /**
     * 发送图片消息
     *
     * @param sessionID
     * @param file
     * @param callBack
     */
    public void createAndSendImageMsg(final String sessionID, final File file, final SendMessageCallBack callBack) {
        getExtendInfo(null, new GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                //创建消息
                IMMessage message = MessageBuilder.createImageMessage(sessionID, SessionTypeEnum.Team, file, file.getName());
                message.setFromAccount(currentMember.id);
                Map<String, Object> extendParams = null;
                if (extendInfo != null) {
                    if (extendInfo.brand != null) {
                        extendParams = new HashMap<>();
                        extendParams.put("brand", gson.toJson(extendInfo.brand));
                    }
                }
                message.setRemoteExtension(createMsgExtension(extendParams));

                //发送消息
                NIMClient.getService(MsgService.class)
                        .sendMessage(message, true)
                        .setCallback(new MessageRequestCallback(callBack, message));
            }
        });
    }

    /**
     * 发送自定义消息
     *
     * @param sessionID
     * @param msg
     * @param callBack
     */
    public void createAndSendCustomMsg(String sessionID, CustomMsg msg, final SendMessageCallBack callBack) {
        //创建消息
        IMMessage message = MessageBuilder.createCustomMessage(sessionID, SessionTypeEnum.Team, null, msg);
        // Custom messages skip the ExtendInfo request, so they are sent even when team is null;
        // the extension holds only the profile keys.
        message.setFromAccount(currentMember.id);
        message.setRemoteExtension(createMsgExtension(null));

        //发送消息
        NIMClient.getService(MsgService.class)
                .sendMessage(message, true)
                .setCallback(new MessageRequestCallback(callBack, message));
    }

    //创建消息携带的参数
    private Map<String, Object> createMsgExtension(Map<String, Object> extension) {
        // Keys are added to the caller's map when one is given. The result always has nickname and
        // sex. It has avatar only when avatar_url is non-empty and role only when team is set. For
        // example, a member with no avatar and a null team sending with a brand gives {brand,
        // nickname, sex}.
        Map<String, Object> map = extension != null ? extension : new HashMap<String, Object>();
        map.put("nickname", currentMember.nickname);
        if (!TextUtils.isEmpty(currentMember.avatar_url)) {
            map.put("avatar", currentMember.avatar_url);
        }
        if (team != null) {
            map.put("role", team.role);
        }
        map.put("sex", currentMember.sex);
        return map;
    }

    /**
     * 获取信息
     *
     * @param teamID
     * @param callBack
     */
    public void fetchTeamInfo(String teamID, final ApiRequestCallBack callBack) {
        // callBack gets the Team only for a successful response with a non-null body; error codes
        // and network failures are dropped with no notice.
        MiApi.getInstance().getTeamInfo(teamID, currentMember.id).enqueue(new Callback<Team>() {
            @Override
            public void onResponse(Call<Team> call, Response<Team> response) {
                if (response.isSuccessful() && response.body() != null && callBack != null) {
                    callBack.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<Team> call, Throwable t) {

            }
        });
    }

    //发送消息监听
    private class MessageRequestCallback implements RequestCallback<Void> {

        /**
         * Each send gets its own instance, so results are reported against the exact message that
         * was sent.
         */
        private SendMessageCallBack callBack;
        private IMMessage message;

        public MessageRequestCallback(SendMessageCallBack callBack, IMMessage message) {
            this.callBack = callBack;
            this.message = message;
        }

        @Override
        public void onSuccess(Void aVoid) {
            // Before the caller is notified, the message content is replaced with
            // currentEditContent and then cleared. When callBack is null, both steps are skipped.
            if (callBack != null) {
                message.setContent(currentEditContent);
                callBack.onSuccess(message, aVoid);
                currentEditContent = "";

            }
        }

        @Override
        public void onFailed(int i) {
            if (callBack != null) {
                // i is the failure code reported by the NIM SDK, passed on unchanged.
                callBack.onFailed(message, i);
            }
        }

        @Override
        public void onException(Throwable throwable) {
            if (callBack != null) {
                callBack.onException(message, throwable);
            }
        }

    }

    /**
     * T receives the sent IMMessage and V receives the Void result from NIM; the interface is used
     * raw, so the types are not checked.
     */
    public interface SendMessageCallBack<T, V> {
        void onSuccess(T t, V v);

        void onFailed(T t, int i);

        void onException(T t, Throwable throwable);
    }

    /**
     * No request is made when currentMember or team is null, so the sender's onEnd never runs;
     * "Team" is sent as the session type.
     */
    private void getExtendInfo(String content, final GetExtendCallBack<ExtendInfo> callBack) {
        if (currentMember != null && team != null) {
            MiApi.getInstance().getExtendInfo(currentMember.id, team.id, "Team", content)
                    .enqueue(new Callback<ExtendInfo>() {
                        @Override
                        public void onResponse(Call<ExtendInfo> call, Response<ExtendInfo> response) {
                            // Once the context no longer exists, the response is ignored: the
                            // loading view is not touched and no message is sent.
                            if (AppUtils.contextExist(context)) {
                                if (self != null) self.loading.hide();
                                if (response.isSuccessful()) {
                                    ExtendInfo info = response.body();
                                    if (info != null) {
                                        if (callBack != null) {
                                            callBack.onEnd(info);
                                        }
                                    }
                                } else {
                                    // A non-successful HTTP response shows the server's error text
                                    // to the user, and onEnd is not called.
                                    MiApi.makeErrorText(context, response);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ExtendInfo> call, Throwable t) {
                            if (AppUtils.contextExist(context)) {
                                if (self != null) self.loading.hide();
                                // On a network failure, the user sees the exception with a
                                // "request failed" prefix, and no send is attempted.
                                MiApi.makeExceptionText(context, "请求失败：", t);
                            }
                        }
                    });
        }
    }

    /**
     * Called once with the ExtendInfo result, only after a successful response with a body.
     */
    interface GetExtendCallBack<T> {
        void onEnd(T t);
    }
}
