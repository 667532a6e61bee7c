// Stand-in for Agora's RtcEngine (not served on Maven Central): a local device with no media network; joining and leaving a channel, role changes, the first local frame and audio mixing (played with MediaPlayer) reach the handler on the main thread. Users of other devices are only those that join() puts in a channel (as a test does, for another phone).
package io.agora.rtc;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class RtcEngine {
    public static final int ERR_OK = 0;
    public static final int ERR_FAILED = -1;
    public static final int ERR_INVALID_ARGUMENT = -2;
    public static final int ERR_REFUSED = -5;

    private static RtcEngine instance;
    /** The broadcasters of other devices in each channel. */
    private static final Map<String, Set<Integer>> remotes = new HashMap<>();

    private IRtcEngineEventHandler handler;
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
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private final Set<Integer> rendered = new HashSet<>();

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        if (instance == null) instance = new RtcEngine(context, handler);
        else instance.handler = handler;
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopAudioMixing();
            instance.main.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    /**
     * The view returned shows nothing here, whereas Agora's renderer view displays the video of
     * the user whose canvas uses it.
     */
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
        remoteCanvases.put(canvas.uid, canvas);
        render(canvas.uid);
        return ERR_OK;
    }

    /** Another device's broadcaster joins a channel: the engine in it gets onUserJoined, and its first frame once a view shows the uid. */
    public static synchronized void join(String channelName, int uid) {
        remotes.computeIfAbsent(channelName, k -> new LinkedHashSet<>()).add(uid);
        if (instance != null && channelName.equals(instance.channel)) instance.userJoined(uid);
    }

    /** Another device leaves a channel: the engine in it gets onUserOffline (reason 0: quit). */
    public static synchronized void leave(String channelName, final int uid) {
        if (!remotes.getOrDefault(channelName, Collections.emptySet()).remove(uid)) return;
        final RtcEngine engine = instance;
        if (engine != null && channelName.equals(engine.channel)) {
            engine.rendered.remove(uid);
            engine.main.post(() -> engine.handler.onUserOffline(uid, 0));
        }
    }

    private void userJoined(final int uid) {
        main.post(() -> handler.onUserJoined(uid, elapsed()));
        render(uid);
    }

    private void render(final int uid) {
        final VideoCanvas canvas = remoteCanvases.get(uid);
        if (channel != null && canvas != null && canvas.view != null
                && remotes.getOrDefault(channel, Collections.emptySet()).contains(uid) && rendered.add(uid)) {
            main.post(() -> handler.onFirstRemoteVideoFrame(uid, canvas.view.getWidth(), canvas.view.getHeight(), elapsed()));
        }
    }

    /**
     * Muting has no effect here, whereas Agora's engine stops publishing the local audio stream.
     */
    public int muteLocalAudioStream(boolean muted) {
        return ERR_OK;
    }

    /**
     * The token and optionalInfo are not checked here, whereas Agora can refuse a join whose token
     * is invalid.
     */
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
        for (int other : remotes.getOrDefault(channelName, Collections.emptySet())) userJoined(other);
        return ERR_OK;
    }

    public int leaveChannel() {
        if (channel == null) return ERR_OK;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        channel = null;
        rendered.clear();
        remoteCanvases.clear();
        main.post(() -> handler.onLeaveChannel(stats));
        return ERR_OK;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        stopAudioMixing();
        try {
            final MediaPlayer player = new MediaPlayer();
            player.setDataSource(filePath);
            // Any cycle of zero or more plays the file once here, unlike Agora, which plays it
            // that many times; loopback and replace are ignored, where Agora uses them to keep the
            // music local and to take the microphone's place.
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
