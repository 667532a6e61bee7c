/*
 * Checks caller arguments for token, authentication and authorization-code requests, then hands
 * each valid request to a new AuthRequest built from the stored context. Any bad argument is sent
 * to the callback through toFailed with code 100002, and the method returns without building a
 * request. A single process-wide instance holds that context. authenticateWithCache also reads a
 * sequence saved in shared preferences under the caller's private data, and refuses it once
 * getRemainingTime shows its 30-minute window has passed.
 */
package com.sdk.mobile.manager.ctc;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.framework.utils.text.StringUtils;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.auth.ctc.AuthRequest;
import com.sdk.mobile.manager.SdkConfig;

public class CtcManager extends SDKManager {

    /**
     * Volatile so the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile CtcManager instance = null;
    private Context context;
    private CtcManager(Context context){
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass. The lock is taken on SdkConfig.class.
     */
    public static CtcManager getInstance(Context context){
        if(instance == null){
            synchronized (SdkConfig.class){
                if(instance == null){
                    instance = new CtcManager(context);
                }
            }
        }
        return  instance;
    }

    /* Milliseconds left of the 30-minute validity of the stored init result */
    public long getRemainingTime(String authPrivateData){
        long current_time = System.currentTimeMillis();
        // Adds 1,800,000 ms to the time saved under "pm_time_ctc" plus the private data. For
        // example, saved at T and called at T+600,000, it returns 1,200,000; a call at T+1,800,000
        // or later returns zero or less, which callers treat as expired.
        long real_time = 1800000 + com.sdk.base.framework.utils.sp.SpUtils.getLong(context, "pm_time_ctc" + authPrivateData) - current_time;
        return real_time;
    }

    /**
     * Accepts only service types 0 and 1 and a positive timeout; each rejection returns before any
     * request is built.
     */
    public <T> void requestToken(int serviceType, int timeout, CallBack<T> callBack) {
        if(serviceType != 0 && serviceType != 1){
            toFailed(callBack, 100002, "serviceType 只能为取号、认证");
            return;
        }
        if(timeout <= 0){
            toFailed(callBack, 100002, "超时时间不合法");
            return;
        }
        AuthRequest<T> request = new AuthRequest<T>(context, timeout, callBack);
        request.requestToken(serviceType);
    }

    public <T> void authenticateWithCache(String privateData, int timeout, CallBack<T> callBack) {
        /* 获取Authorizeseq参数列表 */
        if(!StringUtils.isEmpty(privateData) && privateData.length() == 20){
        }else{
            toFailed(callBack, 100002, "初始化结果信息错误");
            return;
        }
        String seq = com.sdk.base.framework.utils.sp.SpUtils.getString(context,privateData);
        if(StringUtils.isEmpty(seq)){
            toFailed(callBack, 100002, "初始化结果为空");
            return;
        }
        // The expiry check runs after the existence check, so a missing sequence is reported as
        // empty rather than expired.
        if(getRemainingTime(privateData) <= 0){
            toFailed(callBack, 100002, "初始化结果已过期！");
            return;
        }
        if(timeout <= 0){
            toFailed(callBack, 100002, "超时时间不合法");
            return;
        }
        AuthRequest<T> request = new AuthRequest<T>(context, timeout, callBack);
        request.requestBySeq(seq, true);
    }

    /**
     * Guards only against a null context; the timeout is passed on as given.
     */
    public <T> void requestAuth(String number, String token, int timeout, CallBack<T> callBack){
        if(context == null){
            toFailed(callBack, 100002, "服务未初始化！");
            return;
        }
        AuthRequest<T> request = new AuthRequest<T>(context, timeout, callBack);
        request.requestAuth(number, token);
    }

    public <T> void requestAuthorizationCode(int serviceType, int timeout, CallBack<T> callBack){
        // Only service type 1 is accepted here, while requestToken also takes 0.
        if(serviceType != 1){
            toFailed(callBack, 100002, "获取授权码只提供认证服务！");
            return;
        }
        if(timeout <= 0){
            toFailed(callBack, 100002, "超时时间不合法");
            return;
        }
        AuthRequest<T> request = new AuthRequest<T>(context, timeout, callBack);
        request.requestAuthCode(serviceType);
    }

}
