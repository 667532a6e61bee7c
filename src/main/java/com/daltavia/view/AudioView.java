/*
 * A chat voice bubble that plays its url through a YDMediaPlayer supplied from outside and
 * animates its wave icons while playing. A click uses the shared "audio_playing" preference flag
 * to decide whether to stop current playback, rebinds all player callbacks to this view, and then
 * plays. The prepared, completion, stop and error callbacks reset the flag, notify the
 * AudioPlayListener where relevant, and set end. The icon animation chain checks end to decide
 * when to stop.
 */
package com.daltavia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.utils.YDMediaPlayer;

import me.daltavia.R;

public class AudioView extends LinearLayout implements
        YDMediaPlayer.OnStopListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private final String TAG = AudioView.class.getSimpleName();

    private ImageView icon_1st;
    private ImageView icon_2st;
    private ImageView icon;
    private LinearLayout root;
    private String url;
    private YDMediaPlayer mMediaPlayer;
    /**
     * False only from onPrepared until playback stops, completes or fails. The animation chain
     * checks it after each step.
     */
    private boolean end = true;
    /**
     * Duration in whole seconds, rounded up.
     */
    private int totalDuration;

    public void setAudioPlayerListener(
            AudioPlayListener mListener) {
        this.mListener = mListener;
    }

    private AudioPlayListener mListener;

    public interface AudioPlayListener {
        void getDuration(int duration);
        void playEnd();
    }

    private ImageView[] imageViews;

    public AudioView(Context context) {
        super(context);
        init();
    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public AudioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Must be called before the first click, because playAudio uses the player without a null
     * check.
     */
    public void setMediaPlayer(YDMediaPlayer mMediaPlayer) {
        Logger.i(TAG, "setMediaPlayer: " + mMediaPlayer);
        this.mMediaPlayer = mMediaPlayer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Left and right bubbles differ only in their icon set and horizontal gravity.
     */
    public void setType(MsgItem.Type type) {
        if (type == MsgItem.Type.Left) {
            icon.setImageResource(R.drawable.daltavia_icon_audio_left);
            icon_1st.setImageResource(R.drawable.daltavia_icon_audio_left_1st);
            icon_2st.setImageResource(R.drawable.daltavia_icon_audio_left_2st);
            root.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        } else {
            icon.setImageResource(R.drawable.daltavia_icon_audio_right);
            icon_1st.setImageResource(R.drawable.daltavia_icon_audio_right_1st);
            icon_2st.setImageResource(R.drawable.daltavia_icon_audio_right_2st);
            root.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init() {
        inflate(getContext(), R.layout.daltavia_item_audio_view, this);
        root = findViewById(R.id.audio_root);
        icon = findViewById(R.id.audio_item_icon);
        icon_1st = findViewById(R.id.audio_item_first_icon);
        icon_2st = findViewById(R.id.audio_item_second_icon);

        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                playAudio();
            }
        });
    }

    private void playAudio() {
        Logger.i(TAG, "playAudio :: has playing = " + PrefUtils.getBoolean(getContext(), "audio_playing", false));
        // performStop runs before this view registers as the stop listener, so the view that
        // registered last receives onMediaStop and resets itself.
        if (PrefUtils.getBoolean(getContext(), "audio_playing", false)) {
            mMediaPlayer.performStop();
        }

        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnStopListener(this);

        // If the player is still playing at this point, the click does nothing further.
        if (!mMediaPlayer.isPlaying()) {
            PrefUtils.putBoolean(getContext(), "audio_playing", true);
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                PrefUtils.putBoolean(getContext(), "audio_playing", false);
                end = true;
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.i(TAG, "onPrepared :: ");
        /**
         * 展示时长
         */
        totalDuration = (int) Math.ceil(mMediaPlayer.getDuration() / 1000.0);
        if (mListener != null) {
            mListener.getDuration(totalDuration);
        }

        // Hides the two outer wave icons and sets up the two-step cycle of icon_2st then icon.
        // icon_1st is not hidden, so it stays as the base.
        icon_2st.setVisibility(View.INVISIBLE);
        icon.setVisibility(View.INVISIBLE);
        imageViews = new ImageView[]{icon_2st, icon};
        end = false;
        startAnimation(0);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.i(TAG, "onCompletion :: ");
        setViewDefault();
    }

    @Override
    public void onMediaStop() {
        Logger.i(TAG, "onMediaStop :: ");
        setViewDefault();
    }

    /**
     * Shared reset for completion and stop. Setting end to true lets the running animation finish
     * its current step and then restore all icons.
     */
    private void setViewDefault() {
        PrefUtils.putBoolean(getContext(), "audio_playing", false);
        if (mListener != null) {
            mListener.playEnd();
        }
        end = true;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Toast toast = Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        PrefUtils.putBoolean(getContext(), "audio_playing", false);
        end = true;
        return false;
    }

    /**
     * Fades in imageViews[index] and, when that ends, chains to the next index, producing 0,1,0,1
     * and so on. After index 1, both icons are hidden again so the wave rebuilds. Once end is
     * true, the chain stops and all three icons are shown.
     */
    private void startAnimation(final int index) {
        // Index 2 wraps back to 0.
        int i = index > 1 ? 0 : index;
        Animation animation = AnimationUtils.loadAnimation(
                getContext(), R.anim.daltavia_audio_alpha_anim);
        imageViews[i].startAnimation(animation);
        final int finalIndex = i;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageViews[finalIndex].setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageViews[finalIndex].clearAnimation();
                if (end) {
                    icon.setVisibility(View.VISIBLE);
                    icon_1st.setVisibility(View.VISIBLE);
                    icon_2st.setVisibility(View.VISIBLE);
                } else {
                    if (finalIndex == 1) {
                        icon_2st.setVisibility(View.INVISIBLE);
                        icon.setVisibility(View.INVISIBLE);
                    }
                    startAnimation(finalIndex + 1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
