package com.daltavia.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.elvavik.model.CurrentMember;
import com.daltavia.model.BreakTheRoleMsg;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * One RTC session of a live room or a one-to-one call: the engine, the channel, this member's
 * role and the render view of each uid shown in the composed picture.
 */
public class AgoraManager {

    private static final String AGORA_APP_ID = "YOUR_AGORA_APP_ID";

    /**
     * Display text for network quality levels 0 to 6. get returns null for any other level.
     */
    public static final Map<Integer, String> NET_QUALITY = new HashMap<>();

    static {
        NET_QUALITY.put(0, "网络未知");
        NET_QUALITY.put(1, "网络极好");
        NET_QUALITY.put(2, "网络良好");
        NET_QUALITY.put(3, "网络一般");
        NET_QUALITY.put(4, "网络较差");
        NET_QUALITY.put(5, "网络很差");
        NET_QUALITY.put(6, "网络断开");
    }

    public enum LiveMode {
        VIDEO_CALL, VIDEO_LIVE
    }

    public enum LiveStatus {
        LIVING, REST
    }

    /**
     * value is the engine's client role: the presenter and the guests on the mic broadcast.
     */
    public enum AgoraRole {
        PRESENT(Constants.CLIENT_ROLE_BROADCASTER),
        MIC_SPEAKER(Constants.CLIENT_ROLE_BROADCASTER),
        AUDIENCE(Constants.CLIENT_ROLE_AUDIENCE);

        public final int value;

        AgoraRole(int value) {
            this.value = value;
        }
    }

    private final Context context;
    private final LiveMode liveMode;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One render view per uid, so a uid keeps its SurfaceView across layouts. The map is cleared
     * on leave and on engine reset.
     */
    private final Map<Integer, SurfaceView> surfaceViews = new HashMap<>();
    private RtcEngine rtcEngine;
    private AgoraRole agoraRole = AgoraRole.AUDIENCE;
    private String token;
    private String pushUrl;
    private String channelId;
    private boolean joinChannelInvoked;
    private boolean channelJoined;
    private boolean pushSuccess;
    /**
     * The last applied layout, kept so a rule break can restore it. It is never null.
     */
    private int[] layoutUids = new int[0];

    public AgoraManager(Context context, LiveMode liveMode, AgoraEventHandler eventHandler) {
        this.context = context;
        this.liveMode = liveMode;
        rtcEngine = RtcEngine.create(context, AGORA_APP_ID, eventHandler);
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * Builds a fresh engine so that its callbacks reach eventHandler.
     */
    public void resetRtcEngine(AgoraEventHandler eventHandler) {
        // destroy is static and ends the single engine. The old views were bound to that engine,
        // so they are dropped with it.
        RtcEngine.destroy();
        surfaceViews.clear();
        rtcEngine = RtcEngine.create(context, AGORA_APP_ID, eventHandler);
    }

    public void saveData(String token, String pushUrl, String channelId) {
        this.token = token;
        this.pushUrl = pushUrl;
        this.channelId = channelId;
    }

    public void joinChannel(String token, String pushUrl, String channelId, AgoraRole role) {
        saveData(token, pushUrl, channelId);
        joinChannel(role);
    }

    /**
     * Joins the saved channel with this member's uid (the decrypted member id).
     */
    public void joinChannel(AgoraRole role) {
        agoraRole = role;
        joinChannelInvoked = true;
        // The communication profile takes no client role. Only live mode sets the role, and it
        // does so before joining.
        if (liveMode == LiveMode.VIDEO_CALL) {
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        } else {
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.setClientRole(role.value);
        }
        rtcEngine.enableVideo();
        int uid = myUid();
        // The local view is created and bound before the join, so local video renders from the
        // start.
        getSurfaceView(uid);
        // token and channelId are the values last passed to saveData.
        rtcEngine.joinChannel(token, channelId, null, uid);
    }

    public void leaveChannel() {
        // Drops a pending ban restore so it cannot rebind views after the channel is left.
        handler.removeCallbacksAndMessages(null);
        rtcEngine.stopAudioMixing();
        rtcEngine.leaveChannel();
        joinChannelInvoked = false;
        channelJoined = false;
        pushSuccess = false;
        surfaceViews.clear();
    }

    public boolean isJoinChannelInvoked() {
        return joinChannelInvoked;
    }

    public void setChannelJoined(boolean channelJoined) {
        this.channelJoined = channelJoined;
    }

    public AgoraRole getAgoraRole() {
        return agoraRole;
    }

    public void changeRole(AgoraRole role) {
        // Compares the enum constants, so PRESENT to MIC_SPEAKER still calls setClientRole with
        // the same broadcaster value.
        if (role != agoraRole) {
            agoraRole = role;
            rtcEngine.setClientRole(role.value);
        }
    }

    public void muteLocalAudioStream(boolean muted) {
        rtcEngine.muteLocalAudioStream(muted);
    }

    /**
     * Plays through the loudspeaker unless a wired headset is plugged in.
     */
    public void resetHeadSet() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Nothing changes until setChannelJoined(true) has been called.
        if (audioManager != null && channelJoined) {
            audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
        }
    }

    public void stopMusic() {
        rtcEngine.stopAudioMixing();
    }

    /**
     * The render view of uid, bound to the engine and detached from any earlier parent.
     */
    public SurfaceView getSurfaceView(int uid) {
        // Only a new view is bound. A reused view keeps its binding and is taken off its old
        // parent; adding a view that still has a parent throws.
        SurfaceView view = surfaceViews.get(uid);
        if (view == null) {
            view = RtcEngine.CreateRendererView(context);
            surfaceViews.put(uid, view);
            bind(uid, view);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public void setPushSuccess(boolean pushSuccess) {
        this.pushSuccess = pushSuccess;
    }

    public void setVideoCompositingLayout(int[] uids, String pushUrl) {
        this.pushUrl = pushUrl;
        setVideoCompositingLayout(uids);
    }

    /**
     * Composes the picture from the given uids (0 is an empty seat): each one is bound to its
     * view again. Skipped while a push of the same layout stands.
     */
    public void setVideoCompositingLayout(int[] uids) {
        // Rebinding is skipped only when both hold: the uids are the same and a push stands. A
        // changed layout or no push always goes through.
        if (pushSuccess && Arrays.equals(uids, layoutUids)) {
            return;
        }
        // Cloned so later writes to the caller's array leave the saved layout unchanged.
        layoutUids = uids.clone();
        for (int uid : layoutUids) {
            if (uid != 0) {
                // A view already shown stays in its container.
                SurfaceView view = surfaceViews.get(uid);
                // Known uids are bound again because setChannelBreakTheRule clears their remote
                // canvas.
                bind(uid, view != null ? view : getSurfaceView(uid));
            }
        }
        // A push counts as standing only with a non-empty URL. Without one, every call rebinds.
        pushSuccess = pushUrl != null && !pushUrl.isEmpty();
    }

    /**
     * A rule break blanks the others' video in the composed picture for the ban period, then the
     * last layout comes back.
     */
    public void setChannelBreakTheRule(BreakTheRoleMsg msg) {
        if (msg == null) {
            return;
        }
        int me = myUid();
        // The member's own seat keeps its local view. Remote seats get a null view for the ban.
        for (int uid : layoutUids) {
            if (uid != 0 && uid != me) {
                rtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            }
        }
        // pushSuccess is cleared first, or the same-layout check would skip the restore.
        // postDelayed takes ban_peroid as milliseconds.
        handler.postDelayed(() -> {
            pushSuccess = false;
            setVideoCompositingLayout(layoutUids);
        }, msg.ban_peroid);
    }

    private void bind(int uid, SurfaceView view) {
        // The local canvas takes uid 0. Every other uid is bound as remote video.
        if (uid == myUid()) {
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            rtcEngine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    private int myUid() {
        // Read on each call, so a change of signed-in member is picked up.
        return CurrentMember.mine(context).getUid();
    }
}
