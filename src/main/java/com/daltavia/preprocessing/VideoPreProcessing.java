/*
 * Loads the native video preprocessing library at class load and exposes its on/off switch.
 */
package com.daltavia.preprocessing;

public class VideoPreProcessing {

    public native void enablePreProcessing(boolean enable);

    static {
        System.loadLibrary("apm-plugin-video-preprocessing");
    }

}
