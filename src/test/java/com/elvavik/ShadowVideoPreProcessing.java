package com.elvavik;

import com.daltavia.preprocessing.VideoPreProcessing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The JVM has no Agora pre-processing native library: its loading is skipped and the native switch does nothing. */
@Implements(VideoPreProcessing.class)
public class ShadowVideoPreProcessing {
    @Implementation
    protected static void __staticInitializer__() { }

    @Implementation
    protected void enablePreProcessing(boolean enable) { }
}
