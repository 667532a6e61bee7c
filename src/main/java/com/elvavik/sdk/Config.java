package com.elvavik.sdk;

import android.content.Context;

import com.elvavik.utils.PackageUtils;

import me.daltavia.BuildConfig;

/**
 * Keys of the app's own API and of the WeChat apps it talks to, from the build.
 */
public class Config {

    /**
     * Values come from BuildConfig and are fixed when the app is built.
     */
    public static String getMiApiKey(Context context) {
        return BuildConfig.MI_API_KEY;
    }

    public static String getMiWxAppId(Context context) {
        return BuildConfig.W_APP_ID;
    }

    public static String getWxPayAppId(Context context) {
        return BuildConfig.WP_APP_ID;
    }

    /**
     * WeChat login, share and pay are offered only when the WeChat app is installed.
     */
    public static boolean isSupportWx(Context context) {
        // Checked on each call, so installing or removing WeChat while the app runs changes the
        // answer.
        return PackageUtils.installed(context, "com.tencent.mm");
    }
}
