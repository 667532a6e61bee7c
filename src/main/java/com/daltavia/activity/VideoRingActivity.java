/*
 * Shows a full-screen ringing screen for a one-to-one video call, either outgoing or incoming.
 * show() packs the call and its mode into an intent, and onCreate reads them back. initView
 * decides the direction by comparing the current member id with the caller id, then fills in
 * avatars, nickname and price; for outgoing calls it also schedules a busy toast at 30 s and an
 * automatic cancel at 60 s on the shared handler. Button clicks send accept, reject or cancel
 * through VideoCallRequestModule, and MyVideoCallResponseListener either opens VideoCallActivity
 * or closes the screen. finish() and onDestroy both clear the pending handler work.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.VideoCallRequestModule;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.Configuration;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityVideoRingBinding;

public class VideoRingActivity extends Activity implements OnVideoViewClickListener {

    private CurrentMember currentMember;
    private final String TAG = VideoRingActivity.class.getSimpleName();
    private VideoCallMode videoCallModel;
    private VideoCall videoCall;
    private VideoCallRequestModule videoCallSendModule;
    private Handler handler;
    /**
     * ACCEPT_TYPE and REFUSE_TYPE are sent to the server as the action code of
     * rejectOrAcceptInvite and also tag the listener; CANCEL_TYPE and AUTO_CANCEL_TYPE only tag
     * the listener so its replies can tell a manual cancel from a timeout.
     */
    private final int ACCEPT_TYPE = 0;
    private final int REFUSE_TYPE = 1;
    private final int CANCEL_TYPE = 2;
    private final int AUTO_CANCEL_TYPE = 3;
    private ActivityVideoRingBinding self;

    public static void show(Context context, VideoCall videoCall, VideoCallMode videoCallModel) {
        // A missing call is dropped here, and onCreate checks again, so the screen never opens
        // without a VideoCall.
        if (!AppUtils.contextExist(context) || videoCall == null) {
            return;
        }
        Intent intent = new Intent(context, VideoRingActivity.class);
        // NEW_TASK lets a non-Activity context such as a service or receiver start this screen;
        // NO_HISTORY keeps the ringing screen off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("videoCallMode", videoCallModel);
        intent.putExtra("videoCall", videoCall);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags light up the screen and show it over the lock screen, so an incoming call is
        // visible on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        self = DataBindingUtil.setContentView(this, R.layout.activity_video_ring);
        currentMember = CurrentMember.mine(this);
        videoCallSendModule = new VideoCallRequestModule(this);
        Intent intent = getIntent();
        // initView overwrites this value from the member ids, so the extra only reaches the log
        // line below.
        videoCallModel = (VideoCallMode) intent.getSerializableExtra("videoCallMode");
        Logger.i(TAG, "onCreate :: videoCallModel = " + videoCallModel);
        videoCall = (VideoCall) intent.getSerializableExtra("videoCall");
        if (videoCall == null) {
            finish();
        } else {
            initView();
            StatUtil.viewPage(this, "page_cupid_ring");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        LiveMember caller = videoCall.caller;
        LiveMember receiver = videoCall.receiver;
        // The direction comes from identity: if the logged-in member is the caller this is
        // SEND_CALL, otherwise RECEIVE_CALL.
        videoCallModel = currentMember.id.equals(caller.member_id) ? VideoCallMode.SEND_CALL : VideoCallMode.RECEIVE_CALL;
        self.callInView.setUp(videoCallModel, this, videoCall, videoCallModel);
        self.callInView.setVisibility(View.VISIBLE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        self.spendRoses.setVisibility(videoCall.isPayer(currentMember.id) ? View.VISIBLE : View.GONE);
        //是呼入
        if (VideoCallMode.RECEIVE_CALL == videoCallModel) {
            Configuration configuration = PrefUtils.getConfig(this);
            // The price falls back to 20 when no configuration is stored or its price is 0; for
            // example a stored price of 0 shows "20", while 30 shows "30".
            self.price.setText(getString(R.string.video_call_price_text, (configuration != null && configuration.getVideoBiuniquePrices() != 0 ?
                    configuration.getVideoBiuniquePrices() : 20) + ""));
            if(caller!=null) {
                String avatarBg = CommonUtils.resizeUrl(caller.avatar_url, dm.widthPixels, dm.heightPixels);
                ImageDownloader.getInstance().loadWithBlur(this, self.avatarBg, avatarBg, R.color.mi_bg_dark_color);
                String avatar = CommonUtils.resizeUrl(caller.avatar_url, self.avatar.getLayoutParams().width, self.avatar.getLayoutParams().height);
                ImageDownloader.getInstance().load(this, self.avatar, avatar, R.drawable.daltavia_shape_rectangle_light_gray);
                self.cupidIcon.setVisibility(caller.is_matchmaker ? View.VISIBLE : View.GONE);
                // A sex value of 0 picks the male matchmaker icon; any other value picks the other
                // icon.
                self.cupidIcon.setImageResource(caller.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
                self.nickname.setText(caller.nickname);
                self.inviteDesc.setText(R.string.video_call_receive_invite_desc);
            }
        } else {
            if(receiver!=null) {
                String avatarBg = CommonUtils.resizeUrl(caller.avatar_url, dm.widthPixels, dm.heightPixels);
                ImageDownloader.getInstance().load(this, self.avatarBg, avatarBg, R.color.mi_bg_dark_color);
            }
            if(caller!=null) {
                String avatar = CommonUtils.resizeUrl(receiver.avatar_url, self.avatar.getLayoutParams().width, self.avatar.getLayoutParams().height);
                ImageDownloader.getInstance().load(this, self.avatar, avatar, R.drawable.daltavia_shape_rectangle_light_gray);
                self.cupidIcon.setVisibility(caller.is_matchmaker ? View.VISIBLE : View.GONE);
                self.cupidIcon.setImageResource(caller.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
                self.nickname.setText(receiver.nickname);
                self.inviteDesc.setText(R.string.video_call_send_invite_desc);
            }
            //主动邀请
            if (handler == null) {
                // The handler is only created on the outgoing branch, so for incoming calls
                // delaysFinish has no handler and closes at once.
                handler = new Handler();
            }
            //长时间无人接听
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.contextExist(VideoRingActivity.this)) {
                        Toast.makeText(VideoRingActivity.this, R.string.video_call_busy_invite, Toast.LENGTH_LONG).show();
                    }
                }
            }, 30 * 1000l);
            //停止邀请
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.contextExist(VideoRingActivity.this)) {
                        if (videoCallSendModule != null && videoCall != null)
                            videoCallSendModule.cancelVideoCallInvite(videoCall.call_id, new MyVideoCallResponseListener(AUTO_CANCEL_TYPE));
                        delaysFinish(getString(R.string.video_call_timeout_invite));
                    }
                }
            }, 60 * 1000l);
        }
    }

    /**
     * Shows the optional toast and finishes 2 s later on the handler. Without a handler (incoming
     * calls, or after finish() has cleared it) it finishes right away and the toast is skipped.
     */
    private void delaysFinish(final String toast) {
        if (handler == null) {
            if (AppUtils.contextExist(this)) {
                finish();
            }
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.contextExist(VideoRingActivity.this)) {
                    if (!TextUtils.isEmpty(toast)) {
                        Toast.makeText(VideoRingActivity.this, toast, Toast.LENGTH_SHORT).show();
                    }
                    finish ();
                }
            }
        }, 2 * 1000l);
    }

    @Override
    public void finish() {
        // Removing every pending callback stops the 30 s, 60 s and 2 s tasks from running after
        // the screen has gone. Nulling the handler makes any later delaysFinish call finish
        // immediately.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (self != null) {
            self.callInView.stopEffect();
        }
        super.finish();
        // Zero animations match the NO_ANIMATION flag used when the screen is opened.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                StatUtil.count(this, "click_cupid_cancel_video", "page_cupid_ring");
                if (videoCallSendModule != null) {
                    // The screen closes 2 s later even without a reply; a reply that comes sooner
                    // goes through MyVideoCallResponseListener with CANCEL_TYPE.
                    videoCallSendModule.cancelVideoCallInvite(videoCall.call_id, new MyVideoCallResponseListener(CANCEL_TYPE));
                }
                delaysFinish(null);
                break;
            case R.id.daltavia_video_accept:
                StatUtil.count(VideoRingActivity.this, "click_accept_video_invite", "page_cupid_ring");
                // When the permission check fails, nothing is sent and the screen keeps ringing.
                if (AppUtils.hasVideoPermission(this, null)) {
                    if (videoCallSendModule != null) {
                        videoCallSendModule.rejectOrAcceptInvite(videoCall.call_id, ACCEPT_TYPE, new MyVideoCallResponseListener(ACCEPT_TYPE));
                    }
                }
                break;
            //拒绝邀请
            case R.id.daltavia_video_reject:
                StatUtil.count(VideoRingActivity.this, "click_reject_video_invite", "page_cupid_ring");
                if (videoCallSendModule != null) {
                    // The reject is sent with no listener, so no reply reaches this screen and
                    // REFUSE_TYPE never reaches MyVideoCallResponseListener; the screen closes at
                    // once.
                    videoCallSendModule.rejectOrAcceptInvite(videoCall.call_id, REFUSE_TYPE, null);
                }
                finish();
                break;
            // This path accepts without the video permission check that daltavia_video_accept does.
            case R.id.btnFemaleOpen2:
                StatUtil.count(VideoRingActivity.this, "click_open_red_bag", "page_cupid_ring");
                if (videoCallSendModule != null) {
                    videoCallSendModule.rejectOrAcceptInvite(videoCall.call_id, ACCEPT_TYPE, new MyVideoCallResponseListener(ACCEPT_TYPE));
                }
                break;
        }
    }

    public VideoCall getVideoCall() {
        return videoCall;
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Handles the server reply to an accept or cancel request, branching on the returned call
     * status and on the type it was created with.
     */
    private class MyVideoCallResponseListener implements VideoCallRequestModule.VideoCallResponseListener {

        int type;

        MyVideoCallResponseListener(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(VideoCall videoCall) {
            if (AppUtils.contextExist(VideoRingActivity.this)) {
                // An ACCEPT status always opens the call, even after a cancel or timeout, because
                // the other side may have accepted before the cancel reached the server; the toast
                // tells the user the cancel came too late.
                if (VideoCall.Status.ACCEPT == videoCall.status) {
                    if (type == CANCEL_TYPE || type == AUTO_CANCEL_TYPE) {
                        Toast.makeText(VideoRingActivity.this, R.string.video_call_cancel_invite_return_accept, Toast.LENGTH_SHORT).show();
                    }
                    // Both live sessions are stopped before VideoCallActivity starts with the
                    // updated call returned by the server.
                    NimLiveUtils.stopLive(VideoRingActivity.this);
                    NimLiveUtils.stopVideoLive(VideoRingActivity.this);
                    Intent intent = new Intent(VideoRingActivity.this, VideoCallActivity.class);
                    intent.putExtra("videoCall", videoCall);
                    startActivity(intent);
                    finish();
                } else {
                    if (type == ACCEPT_TYPE) {
                        // A failed accept shows the cancelled text when the caller withdrew the
                        // call, and a general failure text for any other status, then closes after
                        // 2 s.
                        Toast.makeText(VideoRingActivity.this, VideoCall.Status.CANCEL == videoCall.status ? R.string.video_call_cancel_invite : R.string.video_call_accept_invite_fail, Toast.LENGTH_SHORT).show();
                        delaysFinish(null);
                    } else if (type == AUTO_CANCEL_TYPE) {
                        Toast.makeText(VideoRingActivity.this, R.string.video_call_timeout_invite, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // This branch is reached by CANCEL_TYPE, since REFUSE_TYPE never gets a
                        // listener.
                        finish();
                    }
                }
            }
        }

        @Override
        public void error(int code, String error) {
            if (AppUtils.contextExist(VideoRingActivity.this)) {
                // Only cancel errors close the screen here. An error on accept leaves it ringing,
                // so the user can try again or reject.
                if (type == AUTO_CANCEL_TYPE) {
                    Toast.makeText(VideoRingActivity.this, R.string.video_call_timeout_invite, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (type == CANCEL_TYPE) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Repeats the clean-up from finish() for the case where the activity is destroyed without
        // going through finish(), so no delayed task or view effect outlives it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (self != null) {
            self.callInView.stopEffect();
        }
        super.onDestroy();
    }

}
