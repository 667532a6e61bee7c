/*
 * Builds a fresh MediaPlayer on each play() call, points it at the view's Surface and prepares the
 * data source asynchronously. Prepare, completion, info and error callbacks are forwarded to the
 * listener. The Surface exists only between the texture's available and destroyed callbacks, so a
 * play() made earlier just sets pendingPlay, and onSurfaceTextureAvailable replays it. dataSource
 * is read when play runs, while the listener and scale type are read only when the player's
 * callbacks fire.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one video source through a MediaPlayer onto a TextureView and reports its stages to the
 * listener; starting playback once prepared is left to the listener.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public enum State {
        PLAY,
        STOP
    }

    public enum ScaleType {
        CENTER_CROP
    }

    public interface MediaPlayerListener {
        void onVideoPrepared(MediaPlayer mediaPlayer);

        void onVideoEnd(MediaPlayer mediaPlayer);

        void onInfoListener(MediaPlayer mediaPlayer);

        void onErrorListener(MediaPlayer mediaPlayer);
    }

    private MediaPlayer player;
    private Surface surface;
    private String dataSource;
    private ScaleType scaleType;
    private MediaPlayerListener listener;
    /**
     * Set when play() ran without a surface; stop() clears it so a stopped view does not start
     * once the surface appears.
     */
    private boolean pendingPlay;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Waits for the surface when it does not exist yet.
     */
    public void play() {
        // Releasing any earlier player first keeps at most one player per view, and a repeated
        // play starts the source over from the beginning.
        release();
        if (surface == null) {
            pendingPlay = true;
            return;
        }
        pendingPlay = false;
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setOnPreparedListener(mp -> {
            if (listener != null) listener.onVideoPrepared(mp);
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) listener.onVideoEnd(mp);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) listener.onInfoListener(mp);
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onErrorListener(mp);
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener, and onVideoEnd is left for real ends.
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> scaleVideo(width, height));
        try {
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (Exception e) {
            // The listener receives the player whose source failed to load, and onVideoPrepared
            // never follows.
            if (listener != null) listener.onErrorListener(player);
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        pendingPlay = false;
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void scaleVideo(int videoWidth, int videoHeight) {
        // Returns when any size is zero, as before layout or before the player reports a size, so
        // the divisions below never divide by zero.
        if (scaleType != ScaleType.CENTER_CROP || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Picks the larger of the two fill ratios, so the video covers the view on both axes.
        // Example: view 1080x1920 and video 1920x1080 give max(0.5625, 1.778) = 1.778.
        float scale = Math.max(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
        Matrix matrix = new Matrix();
        // TextureView already stretches the frame to the view, so the matrix multiplies by
        // scale·video/view per axis. In the example this is 1.778·1920/1080 ≈ 3.16 horizontally
        // and 1.0 vertically, cropped evenly about the centre.
        matrix.setScale(scale * videoWidth / getWidth(), scale * videoHeight / getHeight(), getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (pendingPlay) {
            play();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is released before the surface it draws to; returning true lets TextureView
        // release the SurfaceTexture.
        release();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
