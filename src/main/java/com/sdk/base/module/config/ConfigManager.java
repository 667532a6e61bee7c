/*
 * Keeps one process-wide ConfigManager that runs at SDK start-up. It stores the passed keys in
 * SpUtils preferences, installs the CrashHandler, and runs GmcHelper.update when no "gmc" value is
 * stored yet. After the first getInstance call, later calls return the same instance, which holds
 * the context it was first built with.
 */
package com.sdk.base.module.config;

import android.content.Context;

import com.sdk.base.framework.config.Config;
import com.sdk.base.framework.handler.CrashHandler;
import com.sdk.base.framework.utils.crypto.GmcHelper;
import com.sdk.base.framework.utils.sp.SpUtils;
import com.sdk.base.framework.utils.text.StringUtils;

public class ConfigManager {
    private static final String TAG = ConfigManager.class.getName();
    private static final Boolean DEBUG = Config.debug;

    private static ConfigManager instance;
    private Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                instance = new ConfigManager(context);
            }
        }
        return instance;
    }

    private void saveApiKey(String key) {
        if (StringUtils.isNotEmpty(key)) {
            SpUtils.putValue(context, "api_key", key);
        }
    }

    private void savePublicKey(String key) {
        SpUtils.putValue(context, "public_key", key);
    }

    /**
     * The public key is written every time, even when null or empty. The api key is written only
     * when non-empty, so an earlier stored "api_key" survives a call with an empty one.
     * isFirstLogin is not read in this method.
     */
    public void configure(Boolean isFirstLogin, String key, String publicKey) {
        savePublicKey(publicKey);

        saveApiKey(key);

        CrashHandler.getInstance().init(context);

        if (StringUtils.isEmpty(SpUtils.getString(context, "gmc"))) {
            GmcHelper.update(context);
        }

    }
}
