/*
 * Each play() releases any earlier MediaPlayer and builds a new one for the URL, which starts by
 * itself once prepared. Info events map to onFirstFrameLoaded and onLoading. Errors, the end of
 * the stream and a throwing setDataSource all go through fail, which releases the player before
 * calling onError. The surface and the player may come in either order, and whichever comes second
 * attaches the Surface.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Pulls a room's live stream from the CDN and shows it; reports loading, the first frame and
 * errors to the listener.
 */
public class YDRtmpView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface YDRtmpPullListener {
        void onLoading();

        void onFirstFrameLoaded();

        void onError(String errorCode);
    }

    private MediaPlayer player;
    private Surface surface;
    private String pullUrl;
    /**
     * Replaced on each play and kept after fail, so onError still reaches it.
     */
    private YDRtmpPullListener listener;

    public YDRtmpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void play(String url, YDRtmpPullListener listener) {
        destroy();
        this.pullUrl = url;
        this.listener = listener;
        if (TextUtils.isEmpty(url)) {
            // play calls the listener without a null check, so it has to be non-null; an empty url
            // reports the error before any player is made.
            listener.onError("empty_url");
            return;
        }
        listener.onLoading();
        player = new MediaPlayer();
        if (surface != null) {
            player.setSurface(surface);
        }
        // Starts playback as soon as preparation ends; no listener call marks this, and the
        // first-frame event follows once rendering begins.
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                listener.onFirstFrameLoaded();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                listener.onLoading();
            }
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // The code joins the player's what and extra with an underscore, e.g. what 1 and extra
            // -1004 give 1_-1004.
            fail(what + "_" + extra);
            return true;
        });
        // Completion is reported as the error stream_end rather than as a normal end.
        player.setOnCompletionListener(mp -> fail("stream_end"));
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // String.valueOf turns a null message into the text null.
            fail(String.valueOf(e.getMessage()));
        }
    }

    private void fail(String errorCode) {
        // Releasing first makes isWorking false before onError runs, so the listener sees no
        // player and may call play again.
        destroy();
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    public boolean isWorking() {
        return player != null;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    /**
     * Two pull urls name the same stream when they match without their query (signature and
     * expiry), e.g. rtmp://cdn/live/1?t=1 and rtmp://cdn/live/1?t=2.
     */
    public boolean sameCDN(String url1, String url2) {
        if (url1 == null || url2 == null) {
            return false;
        }
        // Keeps the part before the first question mark; a url without a query is compared whole.
        return url1.split("\\?")[0].equals(url2.split("\\?")[0]);
    }

    public void destroy() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            // The player is kept and gets the new Surface in onSurfaceTextureAvailable once the
            // texture returns.
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
