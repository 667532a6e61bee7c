/*
 * Runs a one-to-one paid video call screen: it loads the call from the server, joins the Agora
 * channel, shows the local and remote video views, and ends the call through hang-up or exit
 * requests. fetchVideoCallInfo must succeed with an accepted call before startVideo runs.
 * startVideo registers the IM status and message observers, joins the channel and turns on beauty
 * processing; leaveChannel undoes all of this. Engine callbacks arrive off the UI thread and are
 * posted back with runOnUiThread before they touch videoCall, the frame flags or views. For the
 * paying member, durationListener compares elapsed seconds with the affordable duration and hangs
 * up when it runs out. Ending a call goes through stopVideo, which may show a reward or score
 * dialog instead of closing at once.
 */
package com.daltavia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.faceunity.FUManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.NimAgoraStat;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.PrivateLiveModule;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.activity.module.VideoCallRequestModule;
import com.daltavia.activity.module.VideoCallRequestModule.VideoCallResponseListener;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.VideoCallClickListener;
import com.daltavia.model.Configuration;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.preprocessing.VideoPreProcessing;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraErrorMsgUtils;
import com.daltavia.utils.AgoraEventHandler;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NetworkUtil;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.WalletsUtils;
import com.daltavia.view.GuestInfoDialog;
import com.daltavia.view.LiveRewardDialog;
import com.daltavia.view.MyTeamDialog;
import com.daltavia.view.VideoCallCountDownDialog;
import com.daltavia.view.VideoCallScoreDialog;
import com.daltavia.view.VideoCallView;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityVideoCallBinding;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：1v1视频聊天页
 */
public class VideoCallActivity extends AgoraBaseActivity implements VideoCallClickListener {
    private final String TAG = VideoCallActivity.class.getSimpleName();

    /**
     * Seconds before the end of paid time at which the countdown dialog appears.
     */
    private final int REMIND_TIME = 60;

    private AgoraManager agoraManager;
    private ReportModule reportModule;
    private VideoCallRequestModule videoCallRequestModule;
    private PrivateLiveModule privateLiveModule;// 私密直播模块
    private boolean isRequestPrivate;// 是否点击的私密直播柜台按钮

    /**
     * Binding for the call layout; every view change in this class goes through it.
     */
    public ActivityVideoCallBinding self;
    private VideoCall videoCall;// 视频聊天数据
    private boolean getRemoteVideoFrame;// 对方画面帧是否加载完成
    private boolean getLocalVideoFrame;// 本地画面帧是否加载完成

    private Context context;
    private CurrentMember currentMember;

    /**
     * Created once, on the first progress tick inside the last minute, and never reset to null, so
     * the dialog is built at most once per activity.
     */
    private VideoCallCountDownDialog dialog;// 通话时长不足1分钟倒计时弹窗
    private LiveRewardDialog liveRewardDialog;
    private VideoCallScoreDialog scoreDialog;

    /**
     * Affordable seconds for the paying member, as roses divided by the per-minute price, times
     * 60. Stays 0 for the other member, which makes durationListener return at once.
     */
    private long duration;// 可通话时长（秒）

    /**
     * Carries only the 20-second first-frame check posted after a channel join; leaveChannel
     * clears it, which also cancels that check.
     */
    private Handler handler = new Handler();
    /**
     * Seconds to wait after joining for the remote side's first frame before the call is given up.
     */
    private final int CONNECT_TIME = 20;
    private GuestInfoDialog editInfoDialog;// 编辑个人资料
    private MyTeamDialog inviteJoinTeamDialog;// 拉用户入团

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The binding is assigned before anything else reads self.
        self = DataBindingUtil.setContentView(this, R.layout.activity_video_call);
        context = this;

        currentMember = CurrentMember.mine(this);

        // May be null; fetchVideoCallInfo and startVideo then show the "no data" error layout
        // instead of starting the call.
        videoCall = (VideoCall) getIntent().getSerializableExtra("videoCall");

        // The engine event handler is passed in here, so every rtcEngineEventHandler callback
        // below belongs to this manager's session.
        agoraManager = new AgoraManager(this, AgoraManager.LiveMode.VIDEO_CALL, rtcEngineEventHandler);
        videoCallRequestModule = new VideoCallRequestModule(this);
        // The request runs asynchronously, so the duration set up below is ready before the
        // response arrives.
        fetchVideoCallInfo();
        if (videoCall != null) {
            // Looks up the current member's own entry in the call; its rose_count sets the
            // starting duration.
            LiveMember member = videoCall.inVideoCall(currentMember.id);
            Configuration configuration = PrefUtils.getConfig(this);
            if (videoCall.isPayer(currentMember.id) && configuration != null) {
                // The quotient is taken before multiplying by 60. For example, 300 roses at a
                // price of 60 per minute gives 300 / 60 * 60 = 300 seconds.
                duration = member.rose_count / configuration.getVideoBiuniquePrices() * 60;
                // Only the payer gets a duration listener, so only the payer is ever hung up for
                // lack of roses.
                self.videoChatView.setVideoCallDurationListener(durationListener);

                Logger.writeLog(TAG, "可通话时长-onCreate :: duration = " + duration);
            }
        }
        // 页面浏览
        StatUtil.viewPage(this, "page_cupid_video");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 1v1可通话时长
        if (videoCall != null && videoCall.isPayer(currentMember.id)) {
            // Fetches the balance again on every resume, for example after returning from buying
            // roses, so the duration reflects the new balance.
            apiGetMyInfo();
        }
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化视频聊天数据
     */
    private void fetchVideoCallInfo() {
        // Without a call there is no call_id to fetch, so the error layout is shown and nothing is
        // requested.
        if (videoCall == null) {
            videoCallRequestModule.showErrorMsgLayout(this, getString(R.string.live_video_join_failed) + "暂无数据");
            return;
        }

        self.textLoadingView.setVisibility(View.VISIBLE);
        MiApi.getInstance().fetchVideoCallInfo(videoCall.call_id, currentMember.id).enqueue(new retrofit2.Callback<VideoCall>() {
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                if (response.isSuccessful()) {
                    VideoCall responseBody = response.body();
                    // Takes the server copy only when it has the same call_id and is in ACCEPT
                    // status; any other case goes to one of the three error branches below.
                    if ((responseBody != null && videoCall.call_id.equals(responseBody.call_id) && responseBody.status == VideoCall.Status.ACCEPT)) {
                        videoCall = responseBody;
                        self.videoChatView.refreshView(videoCall, false, VideoCallActivity.this);
                        // startVideo runs here only when hasVideoPermission returns true. The
                        // listener hangs up and closes the page when it is invoked, and
                        // setPermissionResult starts the video once permission is granted later.
                        if (AppUtils.hasVideoPermission(VideoCallActivity.this, new OnVideoViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                noDialogFinish(videoCall);
                            }
                        })) {
                            startVideo();
                        }
                    } else {
                        if (responseBody == null) {
                            self.textLoadingView.setVisibility(View.GONE);
                            videoCallRequestModule.showErrorMsgLayout(VideoCallActivity.this, "请求失败, 获取数据为空");
                        } else if (responseBody.status != VideoCall.Status.ACCEPT) {
                            Toast.makeText(context, R.string.video_call_hang_up, Toast.LENGTH_SHORT).show();
                            noDialogFinish(responseBody);
                        } else {
                            // The body is non-null and accepted but has a different call_id.
                            self.textLoadingView.setVisibility(View.GONE);
                            videoCallRequestModule.showErrorMsgLayout(VideoCallActivity.this, "聊天室初始化错误, 聊天室ID不匹配\ncall_id：" + videoCall.call_id);
                        }
                    }
                } else {
                    self.textLoadingView.setVisibility(View.GONE);
                    videoCallRequestModule.showErrorMsgLayout(VideoCallActivity.this, "聊天室初始化错误\n" + MiApi.getErrorText(VideoCallActivity.this, response));
                }
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
                self.textLoadingView.setVisibility(View.GONE);
                videoCallRequestModule.showErrorMsgLayout(VideoCallActivity.this, "聊天室初始化错误\n" + t.getMessage());
            }
        });
    }

    /**
     * Recomputes duration from the member's current rose_count with the same formula as onCreate.
     * A failed request leaves the previous duration unchanged.
     */
    private void apiGetMyInfo() {
        MiApi.getInstance().getMyInfo().enqueue(new retrofit2.Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Configuration configuration = PrefUtils.getConfig(VideoCallActivity.this);
                    if (configuration != null) {
                        // For example, 120 roses at a price of 60 give 120 / 60 * 60 = 120
                        // seconds.
                        duration = response.body().rose_count / configuration.getVideoBiuniquePrices() * 60;
                        self.videoChatView.setVideoCallDurationListener(durationListener);
                        Logger.writeLog(TAG, "可通话时长-onResume :: apiGetMyInfo :: duration = " + duration);
                    }
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
            }
        });
    }

    /**
     * 主动挂断
     */
    public void hangUpVideoCall(String type) {
        if (videoCall != null && videoCallRequestModule != null) {
            videoCallRequestModule.hangUpVideoCall(videoCall.call_id, true,
                    new MyVideoCallResponseListener(type));
        }
    }

    /**
     * 开始音视频聊天
     */
    public void startVideo() {
        if (videoCall != null && agoraManager != null) {

            if (self.textLoadingView.getVisibility() == View.GONE) {
                self.textLoadingView.setVisibility(View.VISIBLE);
            }

            try {
                // Each observer is removed before it is added, so repeated startVideo calls keep a
                // single registration instead of stacking duplicates.
                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, false);
                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, true);

                NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, false);
                NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.i(TAG, "startVideo :: push_url = " + videoCall.push_url
                    + ", channel_id = " + videoCall.channel_id);
            // An empty push_url joins with the MIC_SPEAKER role, and a non-empty one with PRESENT.
            // The other arguments are the same in both branches.
            if (TextUtils.isEmpty(videoCall.push_url)) {
                agoraManager.joinChannel(videoCall.access_token, videoCall.push_url, videoCall.channel_id, AgoraManager.AgoraRole.MIC_SPEAKER);
            } else {
                agoraManager.joinChannel(videoCall.access_token, videoCall.push_url, videoCall.channel_id, AgoraManager.AgoraRole.PRESENT);
            }

            // 美颜
            VideoPreProcessing videoPreProcessing = new VideoPreProcessing();
            videoPreProcessing.enablePreProcessing(true);
            String errorCode = FUManager.getInstance(this).loadItems();
            Logger.writeLog(TAG, "faceUnity: errorCode:" + errorCode);
        } else {
            self.textLoadingView.setVisibility(View.GONE);
            videoCallRequestModule.showErrorMsgLayout(this,
                    getString(R.string.live_video_join_failed) + (videoCall == null ? "暂无数据" : "初始化错误"));
        }
    }

    /**
     * 设置视频画面
     */
    private void setVideoLayout(int uid) {
        Logger.writeLog(TAG, "setVideoLayout :: uid = " + uid);
        String encryptUid = AESUtil.encrypt("" + uid, AESUtil.KeyIv.MEMBER);
        // The encrypted uid is built first because the empty check needs it. Returns quietly if
        // the activity is gone or no call or engine exists.
        if (!AppUtils.contextExist(this) || TextUtils.isEmpty(encryptUid) || videoCall == null || agoraManager == null) {
            return;
        }

        SurfaceView surfaceView = agoraManager.getSurfaceView(uid);
        if (surfaceView != null) {
            // 本地画面放小窗口
            if (encryptUid.equals(currentMember.id)) {
                self.videoChatView.binding.myVideo.removeAllViews();
                // Drawn as a media overlay so the small local preview stays above the full-size
                // remote surface.
                surfaceView.setZOrderMediaOverlay(true);
                self.videoChatView.binding.myVideo.addView(surfaceView);
            } else {
                self.videoChatView.binding.otherVideo.removeAllViews();
                self.videoChatView.binding.otherVideo.addView(surfaceView);
            }
            // Each time a view is placed, the compositing layout is reapplied with every uid in
            // the call.
            agoraManager.setVideoCompositingLayout(videoCall.getAllUids());
        }
    }

    /**
     * 视频画面参数设置
     */
    private void updateVideoView(boolean hideLoadingView) {
        if (hideLoadingView) {
            self.textLoadingView.setVisibility(View.GONE);
        }
        if (videoCallRequestModule != null) {
            videoCallRequestModule.hideErrorMsgLayout(this);
        }

        // 判断是否开启摄像头
        if (videoCall.isCameraOperator(currentMember.id)) {
            self.videoChatView.binding.otherVideoBg.setVisibility(View.GONE);
            self.videoChatView.binding.myVideoBg.setVisibility(videoCall.camera ? View.GONE : View.VISIBLE);
            agoraManager.getRtcEngine().enableLocalVideo(videoCall.camera);
        } else {
            self.videoChatView.binding.myVideoBg.setVisibility(View.GONE);
            self.videoChatView.binding.otherVideoBg.setVisibility(videoCall.camera ? View.GONE : View.VISIBLE);
        }

        Logger.i(TAG, "视频画面第一帧显示状态-updateVideoView :: getLocalVideoFrame = " + getLocalVideoFrame + ", getRemoteVideoFrame = " + getRemoteVideoFrame);

        // Passes true only when both the local and the remote first frame have been seen; until
        // then the view stays in its partial state.
        self.videoChatView.refreshView(videoCall, getLocalVideoFrame && getRemoteVideoFrame, this);
        agoraManager.setVideoCompositingLayout(videoCall.getAllUids());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VideoCall videoCall = (VideoCall) intent.getSerializableExtra("videoCall");
        // An intent for a different call_id is ignored, so a new push cannot swap in an unrelated
        // call while this one is active.
        if (videoCall != null && videoCall.call_id.equals(this.videoCall.call_id)) {
            this.videoCall = videoCall;
            Logger.i(TAG, "--------------onNewIntent------------");
            updateVideoView(false);
        }
    }

    /**
     * 视频聊天引擎事件监听
     */
    private AgoraEventHandler rtcEngineEventHandler = new AgoraEventHandler(TAG) {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // Runs on the UI thread because it changes views and posts to the UI handler.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (agoraManager != null) {
                        agoraManager.setChannelJoined(true);
                        // 进入频道之后重置耳机
                        agoraManager.resetHeadSet();
                        agoraManager.setChannelJoined(true);
                    }
                    if (videoCallRequestModule != null) {
                        videoCallRequestModule.hideErrorMsgLayout(VideoCallActivity.this);
                    }
                    NimAgoraStat.Companion.getInstance(context)
                            .success(NimAgoraStat.SceneType.VIDEO_CALL, NimAgoraStat.ServiceType.AGORA);

                    // The network label is shown on join; onLeaveChannel hides it again.
                    if (self.videoChatView.binding.txtNetwork.getVisibility() == View.GONE) {
                        self.videoChatView.binding.txtNetwork.setVisibility(View.VISIBLE);
                    }
                    // The uid given on join is this member's own, so setVideoLayout puts it in the
                    // small local frame.
                    setVideoLayout(uid);

                    // After 20000 ms (CONNECT_TIME * 1000) the call is ended if no remote frame
                    // has arrived yet; otherwise the view is only told that the remote frame has
                    // loaded. leaveChannel removes this runnable if the call ends sooner.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.contextExist(context)) {
                                if (!getRemoteVideoFrame) {
                                    Toast.makeText(context, R.string.video_call_fail_line, Toast.LENGTH_SHORT).show();
                                    noDialogFinish(videoCall);
                                } else {
                                    self.videoChatView.setRemoteFrameLoaded(true);
                                }
                            }
                        }
                    }, CONNECT_TIME * 1000);
                }
            });
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A successful rejoin clears any error layout left from the interruption.
                    if (videoCallRequestModule != null) {
                        videoCallRequestModule.hideErrorMsgLayout(VideoCallActivity.this);
                    }
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only participants of this call get a video slot; other uids in the channel
                    // are ignored.
                    if (videoCall != null && videoCall.isInVideoCall(uid)) {
                        setVideoLayout(uid);
                    }
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            super.onUserOffline(uid, reason);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The raw uid is encrypted so it can match the encrypted member ids in the
                    // call. When a participant goes offline, the call is hung up with type
                    // "off_line", which shows the offline toast.
                    String encryptUid = AESUtil.encrypt("" + uid, AESUtil.KeyIv.MEMBER);
                    if (videoCall != null && videoCall.inVideoCall(encryptUid) != null) {
                        hangUpVideoCall("off_line");
                    }
                }
            });
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
        }

        @Override
        public void onError(final int err) {
            super.onError(err);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String errorMsg = AgoraErrorMsgUtils.getErrorMsg(err);
                    Logger.e(TAG, "错误-onError:: err = " + err + ", err msg = " + errorMsg);
                    // Besides the two cases shown, every other code is displayed as a toast, but
                    // only when a message text exists for it.
                    switch (err) {
                        case 17:// 加入频道被拒绝
                            if (videoCallRequestModule != null) {
                                videoCallRequestModule.hideErrorMsgLayout(VideoCallActivity.this);
                            }
                            break;
                        case 1003:// 摄像头启动失败
                            // The channel is left before the permission prompt opens; its listener
                            // hangs up and closes the page.
                            leaveChannel();
                            AppUtils.setVideoPermission(VideoCallActivity.this, new OnVideoViewClickListener() {
                                @Override
                                public void onClick(View view) {
                                    noDialogFinish(videoCall);
                                }
                            });
                            break;
                        case 18:// 离开频道被拒绝，不处理
                            break;
                        default:
                            if (!TextUtils.isEmpty(errorMsg)) {
                                Toast.makeText(VideoCallActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }

                    // Every error except 18 is reported to NimAgoraStat together with its message
                    // text.
                    if (err != 18) {
                        NimAgoraStat.Companion.getInstance(context)
                                .error(NimAgoraStat.SceneType.VIDEO_CALL, NimAgoraStat.ServiceType.AGORA, err + ":" + errorMsg);
                    }
                }
            });
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
            if (agoraManager != null) {
                agoraManager.leaveChannel();
            }
            FUManager.getInstance(context).destroyItems();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fetchVideoCallInfo();
                }
            });
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both frame flags only become true and are never reset, so later
                    // updateVideoView calls keep the full view.
                    getLocalVideoFrame = true;
                    updateVideoView(false);
                }
            });
        }

        @Override
        public void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Frames from uids outside the call do not count as the remote first frame, so
                    // they do not stop the 20-second check from ending the call.
                    if (videoCall != null && videoCall.isInVideoCall(uid)) {
                        getRemoteVideoFrame = true;
                        updateVideoView(true);
                    }
                }
            });
        }

        @Override
        public void onNetworkQuality(int uid, final int txQuality, final int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // Only reports with uid 0 update the network label, which onBackPressed later reads
            // through getNetQuality.
            if (uid == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        self.videoChatView.binding.txtNetwork.onNetQuality(txQuality, rxQuality);
                    }
                });
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            super.onAudioQuality(uid, quality, delay, lost);

        }

        @Override
        public void onConnectionInterrupted() {
            Logger.i(TAG, "SDK刚刚和服务器失去了连接-onConnectionInterrupted ::");
            super.onConnectionInterrupted();
        }

        @Override
        public void onConnectionLost() {
            Logger.i(TAG, "SDK重连未成功-onConnectionLost ::");
            super.onConnectionLost();
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            super.onLeaveChannel(stats);
            // The view change is posted to the main thread with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    self.videoChatView.binding.txtNetwork.setVisibility(View.GONE);
                }
            });
        }
    };

    @Override
    public void onClickClosePage() {
        // Closing goes through onBackPressed, so it takes the same exit or hang-up path as the
        // back key.
        onBackPressed();
        StatUtil.count(context, "click_cupid_close_video", "page_cupid_video");
    }

    @Override
    public void onClickBaseInfo() {

    }

    @Override
    public void onClickCameraSwitch() {
        // The response goes to listener, which stores the returned call and refreshes the camera
        // views.
        videoCallRequestModule.cameraSwitch(videoCall, listener);
    }

    @Override
    public void onClickBugRoses() {
        StatUtil.count(this, "click_cupid_go_buy_rose", "page_cupid_video");
        // The last argument is the tracking source string, in the same event%page form.
        CommonUtils.gotoBuyRose(context, "click_buy_rose%page_cupid_video");
    }

    @Override
    public void onClickReport() {
        if (!AppUtils.contextExist(this) || videoCall == null) {
            return;
        }

        LiveMember target = videoCall.getOthers(this);
        if (target == null) return;

        if (reportModule == null) {
            reportModule = new ReportModule(this);
        }
        // Reports the other participant. The callback only drives the loading layout, and its
        // success and error methods do nothing.
        reportModule.showReportDialog(target.member_id, null, 2, new MyApiRequestCallBack());
    }

    @Override
    public void onClickPrivateLive() {
        if (videoCall == null) return;

        LiveMember target = videoCall.getOthers(this);
        if (target == null) return;

        if (privateLiveModule == null) {
            privateLiveModule = new PrivateLiveModule(this);
        }
        // The flag is set only when the target has a member id. While it is set, stopVideo returns
        // false and does nothing, so the call is not torn down during the invitation.
        if (!TextUtils.isEmpty(target.member_id)) {
            isRequestPrivate = true;
        }
        privateLiveModule.invitePrivateLive(target.member_id, new InvitePrivateLiveRequestListener());
    }

    /**
     * Handles the private-live invitation. A VideoRoom result ends this call and opens the live
     * room in its place, and any other result leaves the call running.
     */
    private class InvitePrivateLiveRequestListener extends MyApiRequestCallBack {

        @Override
        public void onSuccess(Object object) {
            super.onSuccess(object);
            if (object instanceof VideoRoom) {
                isRequestPrivate = false;
                // stopVideo needs isRequestPrivate to be false before it will leave the channel,
                // so the flag is cleared first.
                stopVideo();
                NimLiveUtils.startVideoLive(context, (VideoRoom) object, null);
                finish();
            }
        }

        @Override
        public void onEnd() {
            super.onEnd();
            // Every answer ends the request, also an error response, which reaches onEnd but not
            // onError, so the flag is cleared and stopVideo can end the call again.
            isRequestPrivate = false;
        }
    }

    @Override
    public void onClickEditInfo() {
        if (!AppUtils.contextExist(this) || videoCall == null) return;

        LiveMember target = videoCall.getOthers(this);
        // A new dialog is made only when none is showing, so repeated taps do not stack profile
        // dialogs.
        if (target != null && (editInfoDialog == null || !editInfoDialog.isShowing())) {
            editInfoDialog = new GuestInfoDialog(this);
            editInfoDialog.show();
            editInfoDialog.getMemberInfo(target.member_id);
        }
    }

    @Override
    public void onClickInviteJoinTeam() {
        if (!AppUtils.contextExist(this) || videoCall == null) return;

        LiveMember target = videoCall.getOthers(this);
        // Same single-instance guard as the profile dialog, for the team invitation dialog.
        if (target != null && (inviteJoinTeamDialog == null || !inviteJoinTeamDialog.isShowing())) {
            inviteJoinTeamDialog = new MyTeamDialog(this, target.member_id);
            inviteJoinTeamDialog.show();
        }
    }

    /**
     * Accepts an updated call only when its call_id matches the current one; other calls are
     * ignored.
     */
    public void setVideoCall(VideoCall videoCall) {
        if (videoCall != null && videoCall.call_id.equals(this.videoCall.call_id)) {
            this.videoCall = videoCall;
        }
    }

    public VideoCall getVideoCall() {
        return videoCall;
    }

    /**
     * 结束聊天，返回是否可直接关闭页面
     */
    public boolean stopVideo() {
        boolean finished = true;
        if (isRequestPrivate) {
            // 请求私密直播中，不处理结束页面逻辑
            return false;
        }
        leaveChannel();
        // Pending messages on the request module's handler are dropped, so its delayed work does
        // not run after the call ends.
        if (videoCallRequestModule != null && videoCallRequestModule.getHandler() != null) {
            videoCallRequestModule.getHandler().removeCallbacksAndMessages(null);
        }
        if (!isFinishing()) {
            // The member who collects fees sees the reward dialog only if income is positive;
            // otherwise the page can close. The payer always gets the score dialog with its score
            // button hidden.
            if (videoCall.isCollectFees(currentMember.id)) {
                if (videoCall.income != null && videoCall.income.money > 0) {
                    showLiveRewardDialog(WalletsUtils.getMoney(videoCall.income.money));
                    finished = false;
                }
            } else if (videoCall.isPayer(currentMember.id)) {
                if (scoreDialog == null) {
                    scoreDialog = new VideoCallScoreDialog(VideoCallActivity.this, videoCall);
                }
                scoreDialog.show();
                scoreDialog.hideScoreButton();
                finished = false;
            }
        }
        return finished;
    }

    /**
     * Shows the earnings dialog. Tapping the envelope shows the amount and closes the dialog after
     * 5000 ms, and dismissing it finishes the activity.
     */
    private void showLiveRewardDialog(final String openAfterContent) {
        if (liveRewardDialog == null) {
            liveRewardDialog = new LiveRewardDialog(context);
        }
        // Outside taps cannot dismiss it, because dismissal finishes the page.
        liveRewardDialog.setCanceledOnTouchOutside(false);
        liveRewardDialog.show();
        liveRewardDialog.binding.redEnvelopeView.setOpenBeforeView(
                getString(R.string.live_video_blind_red_envelopes_title),
                null, true, new OnVideoViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        liveRewardDialog.binding.redEnvelopeView.setOpenAfterView(
                                getString(R.string.live_video_blind_red_envelopes_title2),
                                openAfterContent, "已存入钱包");
                        // 红包开启后自动关闭时间
                        liveRewardDialog.setHandlerCloseTime(5000L);
                    }
                });
        liveRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (AppUtils.contextExist(context)) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no call data, or while the load layout is visible (a request is running or the
        // connection dropped), the page closes at once. If a call exists, a hang-up request
        // without callback is sent first.
        if (videoCall == null || self.loadLayout.getVisibility() == View.VISIBLE) {
            if (self.loadLayout.getVisibility() == View.VISIBLE && videoCall != null) {
                videoCallRequestModule.hangUpVideoCall(videoCall.call_id, false, null);
            }
            leaveChannel();
            super.onBackPressed();
        } else {
            int netQuality = self.videoChatView.binding.txtNetwork.getNetQuality();
            Logger.i(TAG, "本地网络质量-onBackPressed :: netQuality = " + netQuality);
            // Otherwise the exit request carries the local network quality. Its returned call
            // decides through stopVideo whether a dialog is shown or the page closes, and on error
            // the page closes without a hang-up request.
            videoCallRequestModule.exitCallActivity(netQuality, videoCall, new VideoCallResponseListener() {
                @Override
                public void onSuccess(VideoCall video) {
                    if (video == null) {
                        Toast.makeText(VideoCallActivity.this, "请求失败, " + "获取数据为空", Toast.LENGTH_SHORT).show();
                    } else {
                        videoCall = video;
                        if (stopVideo()) {
                            finish();
                        }
                    }
                }

                @Override
                public void error(int errCode, String error) {
                    noDialogFinish(null);
                }
            });
        }
    }

    /**
     * Watches the IM login state. A broken network or a kick stops the channel and turns the load
     * layout into a reconnect button, and any status other than LOGINED, NET_BROKEN or the two
     * kick states is ignored.
     */
    private Observer<StatusCode> imObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            boolean conflict = (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.KICK_BY_OTHER_CLIENT);

            if (statusCode == StatusCode.LOGINED) {
                return;
            } else if (statusCode == StatusCode.NET_BROKEN || conflict) {
                Logger.writeLog(TAG, "imObserver :: NET_BROKEN :: stop live");
                if (agoraManager != null) {
                    agoraManager.leaveChannel();
                }
                FUManager.getInstance(context).destroyItems();
                if (videoCallRequestModule != null) {
                    videoCallRequestModule.showErrorMsgLayout(VideoCallActivity.this, getString(conflict ? R.string.live_error_kickout : R.string.video_call_error_init));
                }
                // The tap is ignored while there is no network and is guarded against taps within
                // 1000 ms of each other. When connected, the listener removes itself, logs in to
                // IM again and refetches the call, which restarts the video if the call is still
                // accepted.
                self.loadLayout.setOnClickListener(new NoDoubleClickListener(1000) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (NetworkUtil.isNetworkConnected(context)) {
                            self.loadLayout.setOnClickListener(null);
                            self.progressBar.setVisibility(View.VISIBLE);
                            NimLiveUtils.doLiveLogin(VideoCallActivity.this);
                            fetchVideoCallInfo();
                        }
                    }
                });
            }
        }
    };

    /**
     * Handles only custom IM messages: a rule-violation message passes its text to the engine
     * manager, and a restore message reapplies the compositing layout for all call uids.
     */
    private Observer<List<IMMessage>> imMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages != null) {
                for (IMMessage msg : messages) {
                    if (msg.getMsgType() == MsgTypeEnum.custom) {
                        CustomMsg customMsg = NimLiveUtils.msgToCustom(msg);
                        if (customMsg != null) {
                            Logger.writeLog(TAG, "imMessageObserver :: custom = " + customMsg.toString());
                            if (customMsg.msgType == CustomMsgType.VIDEO_CALL_BREAK_THE_ROLE) {
                                if (agoraManager != null) {
                                    agoraManager.setChannelBreakTheRule(customMsg.break_the_role_msg);
                                }
                            } else if (customMsg.msgType == CustomMsgType.VIDEO_CALL_RESTORE) {
                                if (agoraManager != null && videoCall != null) {
                                    agoraManager.setVideoCompositingLayout(videoCall.getAllUids());
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 离开频道
     */
    private void leaveChannel() {
        try {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, false);
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.writeLog(TAG, "leaveChannel");
        self.videoChatView.stopTimer();
        try {
            if (agoraManager != null) {
                agoraManager.leaveChannel();
            }
            FUManager.getInstance(this).destroyItems();
        } catch (Exception e) {
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        self.textLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the call timer even when the activity is destroyed without going through
        // leaveChannel.
        self.videoChatView.stopTimer();
        super.onDestroy();
    }

    @Override
    protected void setPermissionResult(boolean allow) {
        if (allow) {
            startVideo();
        } else {
            noDialogFinish(videoCall);
        }
    }


    /**
     * 无弹窗finish()
     */
    private void noDialogFinish(VideoCall video) {
        if (video != null) {
            videoCallRequestModule.hangUpVideoCall(video.call_id, false, null);
        }
        leaveChannel();
        finish();
    }

    /**
     * 请求加载状态回调
     */
    private class MyApiRequestCallBack implements ApiRequestCallBack {

        @Override
        public void onStart() {
            self.loadText.setVisibility(View.GONE);
            self.loadLayout.setVisibility(View.VISIBLE);
            self.progressBar.show();
        }

        @Override
        public void onEnd() {
            self.loadLayout.setVisibility(View.GONE);
            self.loadText.setVisibility(View.VISIBLE);
            self.progressBar.hide();
        }

        @Override
        public void onSuccess(Object object) {

        }

        @Override
        public void onError(String error) {

        }
    }


    /**
     * 视频聊天挂断回调
     */
    private class MyVideoCallResponseListener implements VideoCallResponseListener {
        /**
         * These match the type strings passed to hangUpVideoCall by durationListener and
         * onUserOffline.
         */
        private final String HANG_NO_ROSES = "no_roses";
        private final String USER_OFF_LINE = "off_line";

        private String type;

        MyVideoCallResponseListener(String type) {
            this.type = type;
        }

        @Override
        public void onSuccess(VideoCall video) {
            if (video == null) {
                Toast.makeText(VideoCallActivity.this, "请求失败, " + "获取数据为空", Toast.LENGTH_SHORT).show();
            } else {
                videoCall = video;
                if (HANG_NO_ROSES.equals(type)) {
                    Toast.makeText(VideoCallActivity.this, R.string.video_call_close_no_roses, Toast.LENGTH_SHORT).show();
                    Logger.writeLog(TAG, "通话时长剩余时长为0，自动挂断成功 :: success");
                } else if (USER_OFF_LINE.equals(type)) {
                    // No offline toast is shown when the page is already finishing.
                    if (!isFinishing()) {
                        Toast.makeText(VideoCallActivity.this, R.string.video_call_off_line, Toast.LENGTH_SHORT).show();
                    }
                }
                if (stopVideo()) {
                    finish();
                }
            }
        }

        @Override
        public void error(int errCode, String error) {
            // A failed hang-up is only logged, and only for the no-roses case. The page stays
            // open.
            if (HANG_NO_ROSES.equals(type)) {
                Logger.writeLog(TAG, "通话时长剩余时长为0，自动挂断失败 :: error = " + error);
            }
        }
    }

    /**
     * 视频聊天时长监听器
     */
    private VideoCallView.VideoCallDurationListener durationListener = new VideoCallView.VideoCallDurationListener() {
        // Makes sure the automatic hang-up happens only once, even though progress keeps arriving
        // after rest reaches zero.
        boolean showed = false;

        @Override
        public void currProgress(long progress) {
            Logger.i(TAG, "durationListener :: currProgress :: duration = " + duration + ", progress = " + progress);
            if (!AppUtils.contextExist(context) || duration <= 0) {
                return;
            }

            // 剩余时长（单位：秒）
            long rest = duration - progress;
            // In the last REMIND_TIME (60) seconds the countdown dialog is created once; its
            // constructor shows it. Its content refreshes only while it is showing.
            if (rest <= REMIND_TIME && rest > 0) {
                if (dialog == null) {
                    dialog = new VideoCallCountDownDialog(VideoCallActivity.this, "page_cupid_video");
                    Logger.writeLog(TAG, "显示通话时长不足1分钟提示弹窗 :: rest = " + rest);
                }

                if (dialog.isShowing()) {
                    dialog.refreshContent("" + rest);
                }
            } else if (rest <= 0 && !showed) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The channel is left before the hang-up request, so the call stops locally even
                // if that request fails.
                leaveChannel();
                hangUpVideoCall("no_roses");
                showed = true;

                Logger.writeLog(TAG, "通话时长剩余时长为0，自动挂断 :: rest = " + rest);
            }
        }
    };

    /**
     * 视频聊天响应监听器
     */
    private VideoCallResponseListener listener = new VideoCallResponseListener() {
        @Override
        public void onSuccess(VideoCall videoCall) {
            if (videoCall == null) {
                Toast.makeText(VideoCallActivity.this, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show();
            } else {
                VideoCallActivity.this.videoCall = videoCall;
                updateVideoView(false);
            }
        }

        @Override
        public void error(int errCode, String error) {
        }
    };
}
