/*
 * Single hook that lets other code ask the live video activity to finish.
 */
package com.daltavia.interfaces;

public interface LiveVideoActivtyInterface {
    void finishActivity();
}
