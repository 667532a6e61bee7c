/*
 * Every read and write goes through one private SharedPreferences file opened by sp, so the typed
 * getters and setters, the JSON-backed configuration and share lookups, and the screen metrics all
 * share one store. Writes use apply, which updates memory at once and saves in the background,
 * while clear uses commit, which blocks until the file is written. Getters fall back to defaults:
 * an empty string, false, 0, or the live display metrics for the screen sizes.
 */
package com.elvavik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elvavik.common.CommonDefine;
import com.elvavik.notification.utils.DateUtils;
import com.daltavia.model.Configuration;
import com.daltavia.model.ShareFriendsResponse;

/**
 * The app's preferences file ("daltavia"), with the stored server configuration, today's share
 * data and the screen sizes that SplashActivity saves.
 */
public class PrefUtils {

    /**
     * The file is reopened by name on each call, and the framework hands back the same instance
     * each time.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(CommonDefine.APP_PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().commit();
    }

    /**
     * The configuration DaltaviaService last stored, or null before the first one arrives.
     */
    public static Configuration getConfig(Context context) {
        String json = getString(context, "configuration");
        // A missing or empty string returns null instead of handing empty JSON to Gson; a new Gson
        // instance is built on each call.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Configuration.class);
    }

    /**
     * Today's share response cached by ShareFriendsModule, or null when none was fetched today.
     */
    public static ShareFriendsResponse getShareData(Context context) {
        // The key starts with today's date from DateUtils.today(), so data stored on an earlier
        // day is never found and null is returned.
        String json = getString(context, DateUtils.today() + "_share_response");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ShareFriendsResponse.class);
    }

    public static int getScreenWidth(Context context) {
        // A stored width takes precedence; only when none is stored does the live display width
        // serve as the default.
        return getInt(context, "screen_width", context.getResources().getDisplayMetrics().widthPixels);
    }

    public static int getScreenHeight(Context context) {
        return getInt(context, "screen_height", context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * The height that keeps the screen's proportions at the given width.
     */
    public static int getScaledHeight(Context context, int width) {
        // Multiplying before dividing loses less to integer division: width 360 on a stored
        // 1080x1920 screen gives 360*1920/1080 = 640. The screen width is the divisor, so it must
        // be nonzero.
        return width * getScreenHeight(context) / getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        int height = getInt(context, "statusbar_height", 0);
        // A stored 0 counts as absent, so the platform's status_bar_height dimen is looked up
        // instead; the result is not written back.
        if (height == 0) {
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource does not exist, and in that case the
            // height stays 0.
            height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
        return height;
    }
}
