/*
 * Receives the timer's current value through progress on each tick.
 */
package com.daltavia.interfaces;

public interface TimerCallBack {
    void progress(int now);
}
