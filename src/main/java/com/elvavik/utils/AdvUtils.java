package com.elvavik.utils;

import android.content.Context;
import android.os.Environment;

import com.elvavik.notification.utils.TextUtils;

import java.io.File;

/**
 * Resolves and creates the directory that downloaded files are saved in, and derives each file's
 * name from its download URL.
 */
public class AdvUtils {
    private static final String SAVE_PATH = "/com.gxmilian.ddhl/apks";

    private static String getSavePath(Context context, String path) {

        boolean sdCardExist = isExternalStorageAvailable();

        return sdCardExist ? getPath(Environment.getExternalStorageDirectory(), path) : getPath(context.getFilesDir(), path);
    }

    private static String getPath(File filesDir, String path) {
        File file = new File(filesDir.getAbsolutePath() + path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    private static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The suffix is whatever follows the last dot of the last path part, so "a/b.apk" ends in
     * ".apk". A last path part with no dot ends in ".null", and a query string after the
     * extension stays in the suffix.
     */
    private static String getFileName(String downloadUrl) {
        String[] lists = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1).split("\\.");
        String suffix = null;
        if (lists.length > 1) {
            suffix = lists[lists.length - 1];
        }
        return MD5.encrypt(downloadUrl) + "." + suffix;
    }

    public static File getFile(Context context, String downloadUrl) {
        // getPath creates the directory if it is missing, but never checks whether mkdirs
        // succeeded.
        String savePath = getSavePath(context, SAVE_PATH);
        if (TextUtils.isEmpty(savePath)) {
            return null;
        }
        return new File(savePath, getFileName(downloadUrl));
    }
}
