/*
 * Receives VideoPlayBackView events: the duration on prepare, the position each second, onStop
 * (true at completion, false on error), and onChangeType after completion.
 */
package com.daltavia.view;

public interface VideoPlayerCallback {
    void onUpdated(long totalTime, long currentTime);

    void onPrepared(long totalTime);

    void onStop(boolean isVideoStop);

    void onChangeType();
}
