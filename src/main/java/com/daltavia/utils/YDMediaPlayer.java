/*
 * A MediaPlayer whose performStop stops playback and then notifies the single registered
 * OnStopListener.
 */
package com.daltavia.utils;

import android.media.MediaPlayer;

/**
 * 自定义sdk MediaPlayer
 */

public class YDMediaPlayer extends MediaPlayer {

    private OnStopListener onStopListener;

    public YDMediaPlayer() {
        super();
    }

    /**
     * Only this path reaches the listener; calling stop() directly does not notify it.
     */
    public void performStop() {
        stop();
        if (onStopListener != null) {
            onStopListener.onMediaStop();
        }
    }

    public void setOnStopListener(OnStopListener listener) {
        this.onStopListener = listener;
    }

    public interface OnStopListener {
        void onMediaStop();
    }
}
