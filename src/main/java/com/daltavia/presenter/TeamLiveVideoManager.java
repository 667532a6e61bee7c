/*
 * Presenter for a team live video room that builds on LiveVideoManager. The constructor fills the
 * inherited view, model, member, RTC and request-module fields, then starts an asynchronous gift
 * fetch whose result lands in the model and view. The public actions either open dialogs or send
 * Retrofit requests. Most response callbacks check AppUtils.contextExist before touching the UI,
 * so late replies after the screen is gone are dropped.
 */
package com.daltavia.presenter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.FriendRequest;
import com.daltavia.model.LiveVideoModelImpl;
import com.daltavia.model.NewConversation;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.GuestInfoDialog;
import com.daltavia.view.ILiveVideoUI;
import com.daltavia.view.MyTeamDialog;

import me.daltavia.R;
import me.daltavia.growing.EventPaySuccessManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamLiveVideoManager extends LiveVideoManager {

    /**
     * Every inherited field must be assigned before getGiftsInfo runs, because that call reads
     * currentMember.id and later writes into mModel and mView.
     */
    public TeamLiveVideoManager(ILiveVideoUI view, Context context) {
        mView = view;
        mModel = new LiveVideoModelImpl();

        this.context = context;
        currentMember = CurrentMember.mine(context);
        agoraManager = new AgoraManager(context, AgoraManager.LiveMode.VIDEO_LIVE, rtcEngineEventHandler);
        videoLiveRequestModule = new VideoLiveRequestModule(context);

        getGiftsInfo();
    }

    /**
     * Requests the "video" gift list for the current member. On HTTP success the body is stored in
     * the model even when null, but the single rose button is set up only for a non-null body. A
     * network failure is ignored, so the model's gift response stays unset.
     */
    private void getGiftsInfo() {
        MiApi.getInstance().getGifts(currentMember.id, "video").enqueue(new Callback<GiftResponse>() {
            @Override
            public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                if (response.isSuccessful()) {
                    GiftResponse giftResponse = response.body();
                    mModel.setGiftResponse(giftResponse);

                    if (giftResponse != null) {
                        mView.initSingleRoseBtn(giftResponse.rose);
                    }
                }
            }

            @Override
            public void onFailure(Call<GiftResponse> call, Throwable t) {
            }
        });
    }


    /**
     * The dialog is shown before member info is requested, so it is visible while loading.
     */
    public void showEditGuestInfoDialog(String id, VideoRoom mVideoRoom) {
        if (AppUtils.contextExist(context)) {
            GuestInfoDialog guestInfoDialog = new GuestInfoDialog(context);
            guestInfoDialog.show();
            VdsAgent.showDialog(guestInfoDialog);
            guestInfoDialog.getMemberInfo(id);
            // Without a room the dialog gets an empty room id rather than null.
            guestInfoDialog.setVideoRoomId(mVideoRoom != null ? mVideoRoom.room_id : "");
        }
    }

    public void showInviteJoinTeamDiolog(String id) {
        if (AppUtils.contextExist(context)) {
            MyTeamDialog myTeamDialog = new MyTeamDialog(context, id);
            myTeamDialog.show();
            VdsAgent.showDialog(myTeamDialog);
        }
    }

    /**
     * Does nothing when the model has no video room yet; in that case callBack is never invoked,
     * so callers must not wait on it.
     */
    public void sendSingleGift(Gift mGift, String targetId, ApiRequestCallBack callBack) {
        if (mModel.getVideoRoom() != null) {
            videoLiveRequestModule.smashEggsOrSendSingleRose(mModel.getVideoRoom(), mGift, targetId, callBack);
        }
    }

    /**
     * The loading indicator is shown first and hidden again on every reply path while the context
     * still exists; if the context is gone it stays set. The before-event is recorded ahead of the
     * request so a later pay-success event can be linked to this friend request.
     */
    public void apiRequestFriend(String id) {
        mView.setLoadingVisibility(View.VISIBLE);
        EventPaySuccessManager.Companion.getInstance().setBeforeEvent(EventPaySuccessManager.BeforeEvent.REQUEST_FRIEND);
        MiApi.getInstance().inviteBecomeFriend(id, FriendRequest.Source.ROOM.getType()).enqueue(new Callback<FriendRequest>() {
            @Override
            public void onResponse(Call<FriendRequest> call, Response<FriendRequest> response) {
                if (AppUtils.contextExist(context)) {
                    mView.setLoadingVisibility(View.GONE);
                    // Success with a body logs a stat and opens the new conversation. An HTTP
                    // error shows a check-code message, falling back to the no-roses text. An
                    // empty 2xx body shows nothing.
                    if (response.isSuccessful()) {
                        FriendRequest friendRequest = response.body();
                        if (friendRequest != null) {
                            StatUtil.gioEventRequestAddFriend();
                            CommonUtils.gotoConversation(context, friendRequest.getConversation_id());
                        }
                    } else {
                        MiApi.makeTextWithCheckCode(context, "click_request_friend%page_live_video_room", context.getString(R.string.video_call_send_invite_no_roses), response);
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendRequest> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    mView.setLoadingVisibility(View.GONE);
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * 发送请微信号请求
     */
    public void sendWechat(String member_id) {
        // Unlike apiRequestFriend, no loading indicator is shown; the only feedback is a toast on
        // success or an error message.
        MiApi.getInstance().sendWechat(member_id).enqueue(new Callback<NewConversation>() {
            @Override
            public void onResponse(Call<NewConversation> call, Response<NewConversation> response) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        Toast toast = Toast.makeText(context, "微信发送成功", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<NewConversation> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }
}
