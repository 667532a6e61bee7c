/*
 * Thin static wrappers over android.util.Log at four levels, plus a toast helper that does nothing
 * unless BuildConfig.DEBUG is set and the context is non-null. writeLog always logs at info level
 * and, only when toFile is true, also appends a timestamped line to a log file in a subfolder of
 * the external storage directory.
 */
package com.elvavik.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.daltavia.BuildConfig;

/**
 * Logcat logging; the toast shows only in debug builds, and writeLog can also append the line to
 * daltavia.log in the app's data folder.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void showToast(Context context, String msg) {
        if (BuildConfig.DEBUG && context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void writeLog(String tag, String msg) {
        writeLog(tag, msg, false);
    }

    public static void writeLog(String tag, String msg, boolean toFile) {
        Log.i(tag, msg);
        if (!toFile) {
            return;
        }
        // The parent folder is created first so FileWriter can open the file; mkdirs simply
        // returns false when the folder already exists.
        File file = new File(Environment.getExternalStorageDirectory(), "com.gxmilian.ddhl/daltavia.log");
        file.getParentFile().mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // Append mode keeps earlier lines, and try-with-resources closes the writer even when the
        // write throws.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (Exception e) {
            // Any I/O failure is only logged as a warning, so callers of writeLog never see an
            // exception.
            Log.w(tag, "writeLog :: " + e.getMessage());
        }
    }
}
