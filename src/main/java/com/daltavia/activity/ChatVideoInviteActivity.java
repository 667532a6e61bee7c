/*
 * Shows a video blind-date invite and decides from the current member's id whether this side
 * started it. The initiator sees only cancel; the target sees refuse and accept. A Handler timer
 * counts down from 60 seconds; at zero the initiator posts a cancel and the screen closes either
 * way. Accept posts the answer and, on an ACCEPT status, hands off to the video room through
 * NimLiveUtils. Cancel and refuse post without waiting and close at once. onDestroy removes
 * pending ticks and stops the avatar animation.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityChatVideoInviteBinding;

/**
 * Video blind-date invite from a chat: the initiator waits and can cancel, the target accepts or
 * refuses. Unanswered invites close after 60 seconds.
 */
public class ChatVideoInviteActivity extends Activity implements View.OnClickListener {

    private ActivityChatVideoInviteBinding self;
    private VideoBlindDateRequest request;
    private ConversationRequestModule requestModule;
    private final Handler handler = new Handler();
    /**
     * Seconds left, shown and decremented by each timer tick.
     */
    private int seconds = 60;

    /**
     * A null request or a gone context starts nothing.
     */
    public static void show(Context context, VideoBlindDateRequest request) {
        if (!AppUtils.contextExist(context) || request == null) {
            return;
        }
        Intent intent = new Intent(context, ChatVideoInviteActivity.class);
        // NEW_TASK allows starting this screen from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("videoBlindDateRequest", request);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_chat_video_invite);
        request = (VideoBlindDateRequest) getIntent().getSerializableExtra("videoBlindDateRequest");
        // Without a request there is nothing to show, so the screen closes before any field is
        // used.
        if (request == null) {
            finish();
            return;
        }
        requestModule = new ConversationRequestModule(this, "page_chat_video_invite");
        boolean initiator = request.isInitiator(CurrentMember.mine(this).id);
        // The other side of the invite: the target for the initiator, the initiator for the
        // target. A null one leaves the default avatar and an empty nickname.
        LiveMember other = initiator ? request.target : request.initiator;
        if (other != null) {
            ImageDownloader.getInstance().loadCirCle(this, self.otherAvatar, other.avatar_url, R.drawable.mi_ic_launcher);
        }
        String nickname = other != null && other.nickname != null ? other.nickname : "";
        self.videoInviteDesc.setText(initiator ? "正在等待" + nickname + "接受视频邀请" : nickname + "邀请你视频相亲");
        self.videoInviteCancel.setVisibility(initiator ? View.VISIBLE : View.GONE);
        self.videoInviteRefuse.setVisibility(initiator ? View.GONE : View.VISIBLE);
        self.videoInviteAccept.setVisibility(initiator ? View.GONE : View.VISIBLE);
        self.videoInviteCancel.setOnClickListener(this);
        self.videoInviteRefuse.setOnClickListener(this);
        self.videoInviteAccept.setOnClickListener(this);
        self.otherAvatarBg.setSpeed(600);
        self.otherAvatarBg.start();
        // post runs the first tick at once, so "60s" shows right away.
        handler.post(timer);
        StatUtil.viewPage(this, "page_chat_video_invite");
    }

    /**
     * Each tick shows the current value, decrements it, and reschedules itself one second later.
     * Ticks show 60 down to 1, and the tick after "1s" finds zero and closes the screen about 60
     * seconds after the first.
     */
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (seconds <= 0) {
                // Only the initiator posts a cancel on timeout, with no callback; the target
                // simply closes.
                if (request.isInitiator(CurrentMember.mine(ChatVideoInviteActivity.this).id)) {
                    requestModule.postChatVideoInviteResult(request.id, "cancel", null);
                }
                finish();
                return;
            }
            self.timerText.setText(seconds + "s");
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onClick(View v) {
        if (v == self.videoInviteAccept) {
            StatUtil.count(this, "click_accept_invite", "page_chat_video_invite");
            // The loading view shows in onStart and hides in onEnd whatever the result; onError
            // does nothing, so a failed accept leaves the screen and timer running.
            requestModule.postChatVideoInviteResult(request.id, "accept", new ApiRequestCallBack<VideoBlindDateRequest>() {
                @Override
                public void onStart() {
                    self.loading.show();
                }

                @Override
                public void onSuccess(VideoBlindDateRequest result) {
                    // Only an ACCEPT status on a screen that is not already finishing enters the
                    // room; the request's own video_room is the fallback when the reply carries
                    // none.
                    if (VideoBlindDateRequest.Status.ACCEPT == result.status && !isFinishing()) {
                        NimLiveUtils.leaveChannelWithChatVideoInvite(ChatVideoInviteActivity.this, result.video_room != null ? result.video_room : request.video_room);
                        finish();
                    }
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onEnd() {
                    self.loading.hide();
                }
            });
        } else {
            // Any other clicked view is cancel or refuse; the answer is posted without a callback
            // and the screen closes without waiting.
            requestModule.postChatVideoInviteResult(request.id, v == self.videoInviteCancel ? "cancel" : "refuse", null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the timer cannot post a cancel or call finish after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (self != null) {
            self.otherAvatarBg.stop();
        }
        super.onDestroy();
    }
}
