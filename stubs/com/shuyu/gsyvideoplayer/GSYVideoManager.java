// Stand-in for GSYVideoPlayer's GSYVideoManager (not served on Maven Central): one shared MediaPlayer for the player view that currently owns it, with mute, pause/resume and release, and the fullscreen copy's bookkeeping.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    /**
     * A small window made by showSmallVideo also takes this id here, so isFullState answers true
     * for it and opening either copy removes the other, whereas the library keeps a separate id
     * for small windows.
     */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private MediaPlayer player;
    private GSYBaseVideoPlayer listener;
    private GSYBaseVideoPlayer lastListener;
    private boolean needMute;
    private boolean prepared;
    private String playTag = "";
    private int playPosition = -22;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public GSYVideoManager getCurPlayerManager() {
        return this;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (player != null) {
            float v = needMute ? 0f : 1f;
            player.setVolume(v, v);
        }
    }

    public String getPlayTag() {
        return playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYBaseVideoPlayer listener) {
        this.listener = listener;
    }

    public void setLastListener(GSYBaseVideoPlayer lastListener) {
        this.lastListener = lastListener;
    }

    public void prepare(GSYBaseVideoPlayer owner, String url, boolean looping, String tag, int position) {
        releaseMediaPlayer();
        listener = owner;
        playTag = tag == null ? "" : tag;
        playPosition = position;
        prepared = false;
        try {
            // Each prepare builds an Android MediaPlayer directly, while the library's manager
            // gets its player through a player factory that can be swapped.
            final MediaPlayer mp = new MediaPlayer();
            player = mp;
            mp.setDataSource(url);
            mp.setLooping(looping);
            setNeedMute(needMute);
            mp.setOnPreparedListener(p -> {
                prepared = true;
                if (listener != null) listener.onPrepared();
            });
            mp.setOnCompletionListener(p -> {
                if (listener != null) listener.onAutoCompletion();
            });
            mp.setOnErrorListener((p, what, extra) -> {
                if (listener != null) listener.onError(what, extra);
                return true;
            });
            mp.setOnInfoListener((p, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) listener.onRenderingStart();
                return false;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            if (listener != null) listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setSurface(Surface surface) {
        if (player != null) player.setSurface(surface);
    }

    public void start() {
        if (player != null && prepared) player.start();
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) player.pause();
    }

    public void seekTo(int msec) {
        if (player != null && prepared) player.seekTo(msec);
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    private void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public static void releaseAllVideos() {
        GSYVideoManager m = INSTANCE;
        m.releaseMediaPlayer();
        m.playTag = "";
        m.playPosition = -22;
        if (m.listener != null) m.listener.onCompletion();
        if (m.lastListener != null) m.lastListener.onCompletion();
        m.listener = null;
        m.lastListener = null;
    }

    public static void onPause() {
        INSTANCE.pause();
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoPause();
    }

    public static void onResume() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoResume();
    }

    private static ViewGroup content(Context context) {
        return context instanceof Activity ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
    }

    public static boolean isFullState(Activity activity) {
        ViewGroup content = content(activity);
        return content != null && content.findViewById(FULLSCREEN_ID) != null;
    }

    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = content(context);
        View full = content == null ? null : content.findViewById(FULLSCREEN_ID);
        if (full == null) return false;
        content.removeView(full);
        GSYVideoManager m = INSTANCE;
        if (m.lastListener != null) {
            m.listener = m.lastListener;
            m.lastListener = null;
            m.listener.onBackFullscreen(((GSYBaseVideoPlayer) full).getCurrentState());
        }
        return true;
    }
}
