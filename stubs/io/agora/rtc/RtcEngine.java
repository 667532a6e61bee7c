// Stand-in for Agora's RtcEngine (not served on Maven Central): a local device with no media network; joining and leaving a channel, role changes, the first local frame and audio mixing (played with MediaPlayer) reach the handler on the main thread. No remote users ever join.
package io.agora.rtc;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.Random;

public class RtcEngine {
    public static final int ERR_OK = 0;
    public static final int ERR_FAILED = -1;
    public static final int ERR_INVALID_ARGUMENT = -2;
    public static final int ERR_REFUSED = -5;

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private long joinTime;
    private int role = Constants.CLIENT_ROLE_BROADCASTER;
    private int profile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private VideoCanvas localCanvas;
    private MediaPlayer mixing;

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        if (instance == null) instance = new RtcEngine(context, handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopAudioMixing();
            instance.main.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinTime);
    }

    public int setChannelProfile(int profile) {
        if (channel != null) return ERR_REFUSED;
        this.profile = profile;
        return ERR_OK;
    }

    public int setClientRole(final int role) {
        final int old = this.role;
        this.role = role;
        if (channel != null && old != role) {
            main.post(() -> handler.onClientRoleChanged(old, role));
        }
        return ERR_OK;
    }

    public int enableVideo() {
        videoEnabled = true;
        return ERR_OK;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return ERR_OK;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return ERR_OK;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return ERR_OK;
    }

    public int muteLocalAudioStream(boolean muted) {
        return ERR_OK;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return ERR_INVALID_ARGUMENT;
        if (channel != null) return ERR_REFUSED;
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        joinTime = SystemClock.elapsedRealtime();
        main.post(() -> {
            handler.onJoinChannelSuccess(channelName, uid, elapsed());
            boolean sending = profile == Constants.CHANNEL_PROFILE_COMMUNICATION || role == Constants.CLIENT_ROLE_BROADCASTER;
            if (videoEnabled && localVideoEnabled && sending && localCanvas != null && localCanvas.view != null) {
                handler.onFirstLocalVideoFrame(localCanvas.view.getWidth(), localCanvas.view.getHeight(), elapsed());
            }
        });
        return ERR_OK;
    }

    public int leaveChannel() {
        if (channel == null) return ERR_OK;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        channel = null;
        main.post(() -> handler.onLeaveChannel(stats));
        return ERR_OK;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        stopAudioMixing();
        try {
            final MediaPlayer player = new MediaPlayer();
            player.setDataSource(filePath);
            player.setLooping(cycle < 0);
            player.setOnCompletionListener(mp -> {
                if (mixing == mp) {
                    stopAudioMixing();
                    handler.onAudioMixingFinished();
                }
            });
            player.prepare();
            player.start();
            mixing = player;
            return ERR_OK;
        } catch (Exception e) {
            return ERR_FAILED;
        }
    }

    public int stopAudioMixing() {
        if (mixing != null) {
            mixing.release();
            mixing = null;
        }
        return ERR_OK;
    }
}
