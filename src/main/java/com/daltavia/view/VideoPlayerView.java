/*
 * Wraps a TextureVideoView with a background image, loading overlay, corner label and thumbnail
 * layer, and plays one address in either of two modes. setUp chooses the mode: AUTO_PLAY calls
 * play at once, while NORMAL shows a frame grabbed off the main thread by ThumbnailAsyncTask and
 * waits for a tap on the play icon. play installs a MediaPlayerListener whose callbacks read the
 * state, replay, isEnd, mode and context fields to decide whether to start, loop, stop or update
 * the overlays. stop sets the STOP state first, so callbacks arriving afterwards halt the player
 * instead of starting it.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.CupidActivity;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.utils.AppUtils;

import java.util.HashMap;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoPlayerBinding;

/**
 * 视频播放View，支持自动播放与点击播放两种模式
 */
public class VideoPlayerView extends RelativeLayout {

    private final String TAG = VideoPlayerView.class.getSimpleName();
    public DaltaviaViewVideoPlayerBinding binding;
    private Context context;
    //播放模式 自动播放 || 点击播放
    private Mode mode = Mode.AUTO_PLAY;

    //播放状态 播放 || 关闭
    private TextureVideoView.State state;
    //循环播放
    private boolean replay;
    /**
     * Set when the clip finishes and cleared on prepare or a new play; lets the error callback
     * skip the failure overlay for errors raised after the end.
     */
    private boolean isEnd;
    /**
     * Kept across calls: the four-argument setUp leaves whatever the last six-argument call
     * stored, or CENTER_CROP, and play applies it.
     */
    private TextureVideoView.ScaleType scaleType = TextureVideoView.ScaleType.CENTER_CROP;

    public VideoPlayerView(Context context) {
        super(context);
        init(null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_video_player, this, true);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VideoPlayerView);
            String text = a.getString(R.styleable.VideoPlayerView_loading_text);
            if (!TextUtils.isEmpty(text)) {
                binding.loadText.setText(text);
            }
            String cornerText = a.getString(R.styleable.VideoPlayerView_corner_text);
            // The corner label is blanked first, so it stays empty unless the attribute supplies
            // text.
            binding.cornerText.setText("");
            if (!TextUtils.isEmpty(cornerText)) {
                binding.cornerText.setText(cornerText);
            }
            a.recycle();
        }
        // All three overlays start hidden; play and setUp reveal the ones they need.
        binding.loadLayout.setVisibility(GONE);
        binding.cornerText.setVisibility(GONE);
        binding.thumbnailLayout.setVisibility(GONE);
    }

    public void setUp(Context context, final String videoUrl, boolean replay, Mode mode, String bgUrl, TextureVideoView.ScaleType scaleType) {
        if (!TextUtils.isEmpty(bgUrl)) {
            ImageDownloader.getInstance().load(getContext(), binding.bg, bgUrl, R.drawable.daltavia_shape_white_bg);
        }
        // Stored before delegating because play reads this field, possibly much later after a tap
        // in NORMAL mode.
        this.scaleType = scaleType;
        setUp(context, videoUrl, replay, mode);
    }

    public void setUp(Context context, final String videoUrl, boolean replay, Mode mode) {
        Logger.i(TAG, "setup,videoUrl:" + videoUrl);
        this.context = context;
        this.mode = mode;
        if (mode == Mode.AUTO_PLAY) {
            play(videoUrl, replay);
        } else if (mode == Mode.NORMAL) {
            // With no address in NORMAL mode, the video and thumbnail are hidden and no tap
            // handler is attached.
            if (TextUtils.isEmpty(videoUrl)) {
                binding.videoView.setVisibility(GONE);
                binding.thumbnailLayout.setVisibility(GONE);
            } else {
                binding.thumbnailLayout.setVisibility(VISIBLE);
                new ThumbnailAsyncTask().execute(videoUrl);
                binding.iconPlay.setOnClickListener(new NoDoubleClickListener(500) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Only taps from a CupidActivity are counted for statistics; playback
                        // starts either way.
                        if (context != null && context instanceof CupidActivity) {
                            StatUtil.count(getContext(), "click_cupid_play_video", "page_cupid_detail");
                        }
                        binding.iconPlay.setVisibility(GONE);
                        play(videoUrl, replay);
                    }
                });
            }
        }
    }

    public void play(String video_url, boolean replay) {
        Logger.i(TAG, "play :: video_url = " + video_url);
        this.replay = replay;
        // PLAY is set before any callbacks can arrive, so a later stop can flip it to STOP and be
        // seen by them.
        this.state = TextureVideoView.State.PLAY;

        binding.iconPlay.setVisibility(GONE);

        if (TextUtils.isEmpty(video_url)) {
            binding.bg.setVisibility(GONE);
            binding.videoView.setVisibility(GONE);
            binding.thumbnailLayout.setVisibility(GONE);
        } else {
            binding.thumbnailLayout.setVisibility(VISIBLE);
            binding.bg.setVisibility(VISIBLE);
            isEnd = false;
            listener = new TextureVideoView.MediaPlayerListener() {

                @Override
                public void onVideoPrepared(MediaPlayer mediaPlayer) {
                    Logger.i(TAG, "play :: onVideoPrepared");
                    isEnd = false;
                    // A stop during preparation, or a context that no longer exists, wins over the
                    // prepare: the player is stopped instead of started.
                    if (AppUtils.contextExist(context) && state != TextureVideoView.State.STOP) {
                        mediaPlayer.start();
                    } else {//活动容器不可用时，停止播放
                        mediaPlayer.stop();
                    }
                }

                @Override
                public void onVideoEnd(MediaPlayer mediaPlayer) {
                    Logger.i(TAG, "play :: onVideoEnd :: mediaPlayer = " + mediaPlayer);
                    isEnd = true;
                    // Reads the field rather than the replay parameter, so a stop() that cleared
                    // replay keeps the clip from restarting.
                    if (VideoPlayerView.this.replay) {
                        binding.videoView.play();
                    } else {
                        mediaPlayer.stop();
                        // mode here is the field set by setUp; only click-to-play mode brings back
                        // the thumbnail and play icon so the user can tap again.
                        if (mode == Mode.NORMAL) {
                            binding.thumbnailLayout.setVisibility(VISIBLE);
                            binding.iconPlay.setVisibility(VISIBLE);
                        }
                    }
                }

                @Override
                public void onInfoListener(MediaPlayer mediaPlayer) {
                    Logger.i(TAG, "play :: onInfoListener ::");
                    if (!AppUtils.contextExist(context) || state == TextureVideoView.State.STOP) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                    }
                    // The overlays switch only once the player reports playing: loading and
                    // thumbnail go away and the corner label appears.
                    if (mediaPlayer.isPlaying()) {
                        binding.loadLayout.setVisibility(GONE);
                        binding.cornerText.setVisibility(VISIBLE);
                        binding.thumbnailLayout.setVisibility(GONE);
                    }
                }

                @Override
                public void onErrorListener(MediaPlayer mediaPlayer) {
                    binding.loadLayout.setVisibility(VISIBLE);
                    binding.loading.setVisibility(GONE);
                    binding.loadText.setText("加载失败");
                    // An error after the clip has ended keeps the overlay hidden.
                    if (isEnd) {
                        binding.loadLayout.setVisibility(GONE);
                    }
                }
            };
            setVisibility(VISIBLE);
            binding.videoView.setListener(listener);
            binding.videoView.setVisibility(VISIBLE);
            binding.videoView.setDataSource(video_url);
            binding.videoView.setScaleType(scaleType);
            // The loading overlay stays up until onInfoListener sees the player running.
            binding.loadLayout.setVisibility(VISIBLE);
            binding.videoView.play();
        }
    }


    public void stop() {
        // replay is cleared first, so an end callback from the stopped player cannot restart it.
        replay = false;
        this.state = TextureVideoView.State.STOP;
        pause();
        binding.videoView.stop();
        binding.videoView.setVisibility(GONE);
    }

    public void pause() {
        binding.videoView.pause();
    }

    private TextureVideoView.MediaPlayerListener listener;

    public enum Mode {
        AUTO_PLAY,//自动播放
        NORMAL//点击播放
    }

    /**
     * 视频封面
     */
    private class ThumbnailAsyncTask extends AsyncTask<String, String, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {

            // Frames are cached per address, so a successfully decoded address is not decoded
            // again; failures are not cached and are retried next time.
            Bitmap bmp = ImageDownloader.getInstance().getCupidVideoBitmapCache(strings[0]);

            if (bmp == null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // Addresses starting with http use the overload that takes request headers,
                    // here an empty map; anything else is treated as a local path.
                    if (strings[0].startsWith("http")) {
                        retriever.setDataSource(strings[0], new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(strings[0]);
                    }
                    // getFrameAtTime takes microseconds, so this asks for a frame near 1 ms into
                    // the clip.
                    bmp = retriever.getFrameAtTime(1000);
                } catch (IllegalArgumentException ex) {
                    bmp = null;
                } catch (RuntimeException ex) {
                    bmp = null;
                } finally {
                    try {
                        // Release runs even when extraction fails, and its own exceptions are
                        // swallowed so the task still returns.
                        retriever.release();
                    } catch (Exception ex) {
                    }
                }
                if (null != bmp) {
                    int width = bmp.getWidth();
                    int height = bmp.getHeight();
                    int max = Math.max(width, height);
                    // The longest side is capped at 512 with the aspect ratio kept: 1920x1080
                    // gives scale 512/1920 = 0.2667, so 512x288, while 400x300 is left as is.
                    if (max > 512) {
                        float scale = 512f / max;
                        int w = Math.round(scale * width);
                        int h = Math.round(scale * height);
                        bmp = Bitmap.createScaledBitmap(bmp, w, h, true);
                    }
                    ImageDownloader.getInstance().saveCupidVideoBitmapCache(strings[0], bmp);
                }
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Logger.w(TAG, "onPostExecute:" + bitmap);
            // A null frame leaves whatever bg already shows, such as the bgUrl image.
            if (bitmap != null) {
                binding.bg.setImageBitmap(bitmap);
            }
        }
    }
}
