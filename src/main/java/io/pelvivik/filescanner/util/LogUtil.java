/*
 * A thin wrapper over android.util.Log with five log levels. Each method returns at once while the
 * constant isDebug is false. When isDebug is true, the method joins its message pieces through
 * getLog and logs the result under the given tag.
 */
package io.pelvivik.filescanner.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    /**
     * Because this is a compile-time false constant, every method below returns before it builds
     * any string.
     */
    private static final boolean isDebug = false;


    public static void i(String tag, String... msg) {

        if (!isDebug) {
            return;
        }

        Log.i(tag, getLog(tag, msg));

    }

    public static void d(String tag, String... msg) {

        if (!isDebug) {
            return;
        }

        Log.d(tag, getLog(tag, msg));

    }

    public static void v(String tag, String... msg) {

        if (!isDebug) {
            return;
        }


        Log.v(tag, getLog(tag, msg));

    }

    public static void w(String tag, String... msg) {

        if (!isDebug) {
            return;
        }


        Log.w(tag, getLog(tag, msg));

    }

    public static void e(String tag, String... msg) {

        if (!isDebug) {
            return;
        }


        Log.e(tag, getLog(tag, msg));

    }


    private static String getLog(String tag, String[] msg) {


        StringBuilder stringBuilder = new StringBuilder();

        for (String s : msg) {

            // Null and empty pieces are skipped, and the rest are joined with no separator, so
            // ("a", null, "b") gives "ab"; the tag is not added to the text.
            if (!TextUtils.isEmpty(s)) {
                stringBuilder.append(s);
            }


        }


        return stringBuilder.toString();
    }


}
