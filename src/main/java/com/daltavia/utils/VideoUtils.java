package com.daltavia.utils;

import android.content.Context;

import java.io.File;

public class VideoUtils {

    /**
     * The folder for cached videos, under the external cache when there is one.
     */
    public static File getVideoCacheDir(Context context) {
        // getExternalCacheDir returns null when external storage is not available; then the
        // internal cache is used.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "video-cache");
        dir.mkdirs();
        return dir;
    }
}
