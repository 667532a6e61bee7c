/*
 * Recording and playback hooks; stop returns a long and getAmplitude returns a double level.
 */
package com.daltavia.interfaces;

public interface RecordImpl {

    void start();

    long stop();

    void cancel();

    double getAmplitude();

    void play();

    void stopPlay();

}
