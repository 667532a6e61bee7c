/*
 * In-call overlay that shows both avatars, the other party's profile, camera controls,
 * role-dependent buttons and a running call timer. `refreshView` binds a `VideoCall` and listener
 * and may start the timer. The timer runnable reposts itself every second, writing mm:ss and
 * notifying the duration listener, until `stopTimer` removes it. `setRemoteFrameLoaded` and
 * `refreshView` apply the same rule to the camera controls: they are visible only once a remote
 * frame has loaded and the current member is the camera operator. Clicks on the bound buttons are
 * forwarded by id to the `VideoCallClickListener`.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.activity.module.VideoCallRequestModule;
import com.daltavia.interfaces.VideoCallClickListener;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;

import java.util.Locale;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoCallBinding;

/**
 * 视频聊天View
 */
public class VideoCallView extends RelativeLayout implements View.OnClickListener {
    public DaltaviaViewVideoCallBinding binding;
    /**
     * Remembered so that a later `refreshView` keeps the camera controls' visibility consistent
     * with frames that have already arrived.
     */
    private boolean remoteFrameLoaded = false;

    private CurrentMember currentMember;

    private VideoCallClickListener onClickListener;
    private VideoCall videoCall;
    /**
     * Set by `startTimer`. Elapsed time is recomputed from the wall clock on each tick, so late
     * ticks do not accumulate drift.
     */
    private long startCallTimeMills;
    /**
     * Constructed without a Looper argument, so it posts to the looper of the thread that builds
     * the view.
     */
    private Handler handler = new Handler();
    /**
     * Example: 125 s gives min 2 and sec 5, shown as "02:05". Minutes are not wrapped, so 3700 s
     * shows "61:40".
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            long currMills = System.currentTimeMillis();
            long time = (currMills - startCallTimeMills) / 1000;

            int second = (int) time % 60;
            int min = (int) time / 60;
            binding.time.setText(String.format(Locale.CHINA, "%02d:%02d", min, second));
            if (listener != null) {
                listener.currProgress(time);
            }
            // The runnable reposts itself, so ticks continue until `removeCallbacks` is called.
            handler.postDelayed(timeRunnable, 1000);
        }
    };

    public VideoCallView(Context context) {
        super(context);
        init();
    }

    public VideoCallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_video_call, this, true);
        currentMember = CurrentMember.mine(getContext());
    }

    public void setRemoteFrameLoaded(boolean remoteFrameLoaded) {
        this.remoteFrameLoaded = remoteFrameLoaded;
        // Passing false leaves the current visibility unchanged; only true re-evaluates it.
        if (videoCall != null && remoteFrameLoaded) {
            binding.cameraBtnLayout.setVisibility(videoCall.isCameraOperator(currentMember.id) ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Requires a non-null `videoCall` whose `inVideoCall` returns an entry for the current member,
     * since that entry's avatar is read without a check.
     */
    public void refreshView(VideoCall videoCall, boolean isStartTime, VideoCallClickListener listener) {
        this.videoCall = videoCall;
        this.onClickListener = listener;
        LiveMember me = videoCall.inVideoCall(currentMember.id);
        LiveMember other = videoCall.getOthers(getContext());

        // 自己的头像背景
        String meAvatarUrl = CommonUtils.resizeUrl(me.avatar_url, binding.myVideoLayout.getLayoutParams().width, binding.myVideoLayout.getLayoutParams().height);
        ImageDownloader.getInstance().load(getContext(), binding.myVideoBg, meAvatarUrl, R.drawable.mi_img_avatar_default);

        binding.cameraBtnLayout.setVisibility(remoteFrameLoaded && videoCall.isCameraOperator(currentMember.id) ? VISIBLE : INVISIBLE);
        boolean cameraIsOff = videoCall.cameraIsOff(currentMember.id);
        binding.cameraBtn.setImageResource(cameraIsOff ? R.drawable.daltavia_img_video_call_camera_off : R.drawable.daltavia_img_video_call_camera_on);
        binding.cameraTxt.setText(cameraIsOff ? R.string.video_call_camera_off : R.string.video_call_camera_open);
        // A camera operator in a paid call gets the roses button. A non-operator in a free call
        // gets the button list, with its four buttons wired. These views are only ever made
        // visible here, never hidden again.
        if (videoCall.isCameraOperator(currentMember.id)) {
            if (!videoCall.free) {
                binding.bugRosesBtn.setVisibility(VISIBLE);
            }
        } else {
            if (videoCall.free) {
                binding.buttonListLayout.setVisibility(VISIBLE);
                binding.reportBtn.setOnClickListener(this);
                binding.privateLiveBtn.setOnClickListener(this);
                binding.editInfoBtn.setOnClickListener(this);
                binding.inviteJoinTeamBtn.setOnClickListener(this);
            }
        }

        if (other != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The other party's background is resized to the display's pixel size.
            String otherAvatarUrl = CommonUtils.resizeUrl(other.avatar_url, displayMetrics.widthPixels, displayMetrics.heightPixels);
            ImageDownloader.getInstance().load(getContext(), binding.otherVideoBg, otherAvatarUrl, R.drawable.mi_img_avatar_default);
            ImageDownloader.getInstance().loadCirCle(getContext(), binding.avatar, other.avatar_url, R.drawable.daltavia_img_avatar_bg);
            binding.nickname.setText(other.nickname);
            int age = other.age;
            int height = other.height;
            String location = other.location;
            // Example: age 25, height 170 and empty location give "25岁 | 170cm". Age 0 with height
            // 170 gives " | 170cm".
            binding.baseInfo.setText((age == 0 ? "" : age + "岁")//年龄
                    .concat(height == 0 ? "" : (" | " + height + "cm"))//身高
                    .concat(TextUtils.isEmpty(location) ? "" : (" | " + location)));//所在地
        } else {
            binding.avatar.setImageResource(R.drawable.daltavia_img_avatar_bg);
            binding.nickname.setText("");
            binding.baseInfo.setText("");
        }
        // Once the first tick has written the time text, later refreshes neither restart the clock
        // nor report the connection again. `stopTimer` clears the text, which allows a new start.
        if (isStartTime && TextUtils.isEmpty(binding.time.getText())) {
            startTimer(videoCall);
        }

        binding.baseInfoLayout.setOnClickListener(this);
        binding.closeChat.setOnClickListener(this);
        binding.cameraBtn.setOnClickListener(this);
        binding.bugRosesBtn.setOnClickListener(this);

    }

    private void startTimer(VideoCall videoCall) {
        binding.timeLayout.setVisibility(View.VISIBLE);
        startCallTimeMills = System.currentTimeMillis();
        // Pending ticks are removed first, so only one chain of ticks runs after a restart.
        handler.removeCallbacks(timeRunnable);
        handler.postDelayed(timeRunnable, 1000);
        // Reports the call as connected each time the timer is started.
        new VideoCallRequestModule(getContext()).postConnected(videoCall.call_id);
    }

    public void stopTimer() {
        handler.removeCallbacks(timeRunnable);
        binding.timeLayout.setVisibility(View.GONE);
        binding.time.setText("");
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored until `refreshView` supplies a listener; unlisted ids fall to the
        // default case.
        if (onClickListener != null) {
            switch (v.getId()) {
                case R.id.closeChat:
                    onClickListener.onClickClosePage();
                    break;
                case R.id.cameraBtn:
                    onClickListener.onClickCameraSwitch();
                    break;
                //填写信息
                case R.id.editInfoBtn:
                    onClickListener.onClickEditInfo();
                    break;
                //举报
                case R.id.reportBtn:
                    onClickListener.onClickReport();
                    break;
                //私播
                case R.id.privateLiveBtn:
                    onClickListener.onClickPrivateLive();
                    break;
                //邀请加入团队
                case R.id.inviteJoinTeamBtn:
                    onClickListener.onClickInviteJoinTeam();
                    break;
                //送花
                case R.id.bugRosesBtn:
                    onClickListener.onClickBugRoses();
                    break;
                //基本信息
                case R.id.baseInfoLayout:
                    onClickListener.onClickBaseInfo();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 通话时间监听器
     */
    private VideoCallDurationListener listener;

    /**
     * May be null; each tick checks it before calling.
     */
    public void setVideoCallDurationListener(VideoCallDurationListener listener) {
        this.listener = listener;
    }

    /**
     * 每秒回调一次
     */
    public interface VideoCallDurationListener {
        /**
         * Receives the whole seconds elapsed since `startTimer`.
         */
        void currProgress(long seconds);
    }
}
