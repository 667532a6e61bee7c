/*
 * Static entry point of the SDK. init records the context and hands the keys to ConfigManager. The
 * setters change the global Config flags and a test host that HostRequest reads. All state is
 * static and shared, and getContext returns null until an init overload has run.
 */
package com.sdk.base.module.manager;

import android.content.Context;
import android.support.annotation.Keep;

import com.sdk.base.api.CallBack;
import com.sdk.base.framework.config.Config;
import com.sdk.base.framework.utils.app.AppUtils;
import com.sdk.base.module.config.ConfigManager;

public abstract class SDKManager {
    protected static Context mContext;

    private static String testHost = "";

    public static Context getContext() {
        return mContext;
    }

    public static String getTestHost() {
        return testHost;
    }

    /**
     * 初始化sdk
     *
     * @param context 上下文对象
     */
    @Keep
    public static void init(Context context, String key) {
        mContext = context;
        Boolean isFirstLogin = AppUtils.isFirstLogin(context);
        // This overload passes its single key as the public key and null as the api key, so any
        // stored "api_key" stays as it was.
        ConfigManager.getInstance(context).configure(isFirstLogin, null, key);
    }

    /**
     * 初始化sdk
     *
     * @param context 上下文对象
     * @param key     开发者key
     */
    @Keep
    public static void init(Context context, String key, String publicKey) {
        mContext = context;
        Boolean isFirstLogin = AppUtils.isFirstLogin(context);
        ConfigManager.getInstance(context).configure(isFirstLogin, key, publicKey);
    }

    /**
     * 是否开启debug
     *
     * @param debug true 开  false 关
     */
    @Keep
    public static void setDebug(boolean debug) {
        Config.debug = debug;
    }

    public static void setDebugHead(boolean debugHead) {
        Config.debugHead = debugHead;
    }

    /**
     * The host only takes effect when Config.debugHead is true and the string is non-empty;
     * otherwise HostRequest uses the production host.
     */
    public static <T> void setTestHost(String host) {
        testHost = host;
    }

    /**
     * Reports the failure with type 1 and does nothing when callBack is null.
     */
    protected static <T> void toFailed(CallBack<T> callBack, int result, String msg) {
        if (callBack != null) {
            callBack.onFailed(1, result, msg);
        }
    }
}
