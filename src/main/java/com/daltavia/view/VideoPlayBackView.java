/*
 * Plays a media address with an Android MediaPlayer and reports its progress to listeners.
 * setVideoPath stores the address and start opens it: any previous player is released and a new
 * one is prepared asynchronously. onPrepared then starts playback and a one-second polling loop
 * that feeds positions to the VideoPlayerCallback. Completion and errors both end with
 * callback.onStop, given true and false respectively, and hide the gif through IsShowImgListener.
 * LoadingListener covers the span between open and prepare.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class VideoPlayBackView extends FrameLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private String TAG = VideoPlayBackView.class.getSimpleName();

    private Context mContext;
    /**
     * Public and replaced on each open; null before the first start and after release.
     */
    public MediaPlayer mMediaPlayer;
    private String mUri;
    private VideoPlayerCallback callback;
    private Handler handler = new Handler();
    /**
     * Length in milliseconds from the prepared player, reused by every onUpdated report.
     */
    private long duration;

    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    public VideoPlayBackView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initVideoView(context);
    }

    public VideoPlayBackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initVideoView(context);
    }

    public VideoPlayBackView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void start() {
        openVideo();
    }

    private void openVideo() {
        // Without a path from setVideoPath, start does nothing.
        if (mUri == null) {
            return;
        }
        // Broadcasts the pause command on the music service command action, so music players
        // listening for it stop before this playback begins.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        mContext.sendBroadcast(i);

        Log.i(TAG, "uri :: " + mUri);
        // A previous player is reset and released before a new one is made, so only one player is
        // held at a time.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.w(TAG, "Playback error what=" + what + " extra=" + extra + " uri: " + mUri);
                    if (listener != null) {
                        listener.hideLoading();
                    }
                    if (callback != null) {
                        callback.onStop(false);
                    }
                    if (isShowImgListener != null) {
                        isShowImgListener.hideRhythmicMusicGif();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call onCompletion and the callback gets only onStop(false).
                    return true;
                }
            });

            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mUri);
            // Loading is shown only after setDataSource succeeds; if it throws, the catch below
            // logs it and no listener hears of the failure.
            if (listener != null) {
                listener.showLoading();
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callback != null) {
            callback.onStop(true);
            callback.onChangeType();
        }
        if (isShowImgListener != null) {
            isShowImgListener.hideRhythmicMusicGif();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Duration is read before the callbacks, so onPrepared and every later onUpdated report
        // the same total.
        duration = mp.getDuration();
        if (callback != null) {
            callback.onPrepared(duration);
        }
        Log.i(TAG, "onPrepared :: " + mp);
        if (listener != null) {
            listener.hideLoading();
            listener.showVideoContent();
        }
        if (isShowImgListener != null) {
            isShowImgListener.showRhythmicMusicGif();
        }
        // Removing before posting keeps a single polling chain even when a player is prepared
        // again.
        handler.removeCallbacks(checkStatus);
        handler.post(checkStatus);
        mp.start();
    }

    private Runnable checkStatus = new Runnable() {
        @Override
        public void run() {
            // The loop continues only while a player exists and is playing; a pause, completion or
            // release ends it at the next tick, and only the next onPrepared starts it again.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                //每秒更新一次位置
                handler.removeCallbacks(checkStatus);
                handler.postDelayed(checkStatus, 1000);
                if (callback != null) {
                    // Reports the total and the current position, both in milliseconds, about once
                    // a second.
                    callback.onUpdated(duration, mMediaPlayer.getCurrentPosition());
                }
            }
        }
    };

    private IsShowImgListener isShowImgListener;

    public void setIsShowImgListener(IsShowImgListener isShowImgListener) {
        this.isShowImgListener = isShowImgListener;
    }

    public interface IsShowImgListener {
        void showRhythmicMusicGif();

        void hideRhythmicMusicGif();
    }

    /**
     * 是否显示加载视图
     */
    private LoadingListener listener;

    public void setOnLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }


    public void setVideoPath(String uri) {
        // Only stores the path; playback waits until start is called.
        mUri = uri;
        requestLayout();
        invalidate();
    }

    /**
     * Unlike the error and completion paths, this fires no callbacks, so listeners are not told
     * that playback ended.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public interface LoadingListener {
        void showLoading();

        void hideLoading();

        void showVideoContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
