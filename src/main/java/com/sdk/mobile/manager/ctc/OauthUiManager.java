/*
 * Runs an authorization flow with a screen. buildRequest gives AuthRequest a callback, and result
 * code 0 starts OauthActivityCtc with the result and UI config. The activity later returns its
 * outcome through deliverResult to the listener saved at launch. Any other result code, or a
 * failure, goes straight to the listener with a null activity handle. The single instance keeps
 * that listener and a one-shot launch flag between calls, so only the most recently saved listener
 * receives the activity's result. requestOauthFromCache reuses the stored sequence and
 * CtcManager's expiry check.
 */
package com.sdk.mobile.manager.ctc;

import android.content.Context;
import android.content.Intent;

import com.sdk.base.api.CallBack;
import com.sdk.base.api.UiOauthListener;
import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.base.framework.config.Config;
import com.sdk.base.framework.utils.text.StringUtils;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.auth.ctc.AuthRequest;
import com.sdk.mobile.auth.ctc.OauthActivityHandle;
import com.sdk.mobile.manager.UiConfig;
import com.sdk.mobile.ui.ctc.OauthActivityCtc;

public class OauthUiManager extends SDKManager {

    /**
     * Volatile so the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile OauthUiManager instance = null;
    private static final String TAG = OauthUiManager.class.getSimpleName();
    private static Boolean debugFlag = Config.isDebug;
    private UiOauthListener listener;
    /**
     * When false, the next launch is skipped; launchOauthActivity sets it back to true afterwards,
     * so disableActivityLaunch affects a single launch.
     */
    private boolean launchEnabled = true;
    private Context context;
    private OauthUiManager(Context context){
        this.context = context;
    }

    public static  OauthUiManager getInstance(Context context){
        if(instance == null){
            synchronized (OauthUiManager.class){
                if(instance == null){
                    instance = new OauthUiManager(context);
                }
            }
        }
        return instance;
    }

    private void launchOauthActivity(Context context, final UiConfig uiConfig, OauthResultMode resultMode, UiOauthListener listener) {
        // The listener is saved even when the launch is skipped, so a later deliverResult still
        // reaches it.
        this.listener = listener;
        if(launchEnabled) {
            Intent intent = new Intent(context, OauthActivityCtc.class);
            intent.putExtra("resultMode", resultMode);
            intent.putExtra("uiConfig", uiConfig);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        launchEnabled = true;
    }

    private AuthRequest<Object> buildRequest(final UiConfig uiConfig, final UiOauthListener listener) {
        // The timeout is read from uiConfig here, which is why both callers reject a null uiConfig
        // before calling.
        AuthRequest<Object> task = new AuthRequest<Object>(context,uiConfig.getTimeout(),new CallBack<Object>() {
            @Override
            public void onSuccess(int result, String resultMsg, int operatorType, Object data, String dType) {
                OauthResultMode mode = new OauthResultMode(result, resultMsg, operatorType, data, dType);
                // Only result 0 opens the screen; any other result reaches the listener at once
                // with a null handle.
                if(result == 0) {
                    launchOauthActivity(context, uiConfig, mode, listener);
                }else{
                    listener.onSuccess(mode, null);
                }
            }

            @Override
            public void onFailed(int result, int operatorType, String resultMsg) {
                OauthResultMode mode = new OauthResultMode(result, resultMsg, operatorType);
                listener.onFailed(mode, null);
            }
        });
        return task;
    }

    public void disableActivityLaunch(){
        this.launchEnabled = false;
    }

    /**
     * Success or failure is decided by whether the result carries a sequence. The listener is
     * cleared either way, so a second delivery for the same launch is dropped. Nothing happens
     * when no listener is saved.
     */
    public void deliverResult(OauthResultMode resultMode, OauthActivityCtc activity) {
        if(listener != null){
            OauthActivityHandle handle = new OauthActivityHandle(activity);
            if(resultMode.getSeq() != null){
                listener.onSuccess(resultMode, handle);
                listener = null;
            }else{
                listener.onFailed(resultMode, handle);
                listener = null;
            }
        }
    }

    /* request */
    public void requestOauth(UiConfig uiConfig, UiOauthListener listener) {
        // A null uiConfig is reported before the timeout check, because the timeout is read from
        // it. The listener is called without a null check, so it must be non-null.
        if(uiConfig == null){
            OauthResultMode mode = new OauthResultMode(1,  "UiConfig 不能为空!", 100002);
            listener.onFailed(mode, null);
            return;
        }
        /* 超时时间 */
        if(uiConfig.getTimeout() <= 0){
            OauthResultMode mode = new OauthResultMode(1, "超时时间不合法!", 100002);
            listener.onFailed(mode, null);
            return;
        }
        AuthRequest<Object> task = buildRequest(uiConfig, listener);
        // The service type from uiConfig is passed on without the service-type check that
        // CtcManager.requestAuthorizationCode applies.
        task.requestAuthCode(uiConfig.getServiceType());
    }


    /**
     * Runs its checks in this order: 20-character private data, a stored sequence, a non-null
     * uiConfig, the 30-minute expiry and a positive timeout. The first failing check ends the call
     * with one listener failure.
     */
    public void requestOauthFromCache(String privateData, UiConfig uiConfig, UiOauthListener listener){
        /* 获取Authorizeseq参数列表 */
        if(!StringUtils.isEmpty(privateData) && privateData.length() == 20){
        }else{
            OauthResultMode mode = new OauthResultMode(1, "初始化的结果信息错误!", 100002);
            listener.onFailed(mode, null);
            return;
        }
        String seq = com.sdk.base.framework.utils.sp.SpUtils.getString(context,privateData);
        if(StringUtils.isEmpty(seq)){
            OauthResultMode mode = new OauthResultMode(1, "初始化的结果为空!", 100002);
            listener.onFailed(mode, null);
            return;
        }
        if(uiConfig == null){
            OauthResultMode mode = new OauthResultMode(1, "UiConfig 不能为空!", 100002);
            listener.onFailed(mode, null);
            return;
        }
        // If CtcManager already exists, its own first context is used to read the timestamp, not
        // this one.
        if(CtcManager.getInstance(context).getRemainingTime(privateData) <= 0){
            OauthResultMode mode = new OauthResultMode(1, "初始化结果已过期！", 100002);
            listener.onFailed(mode, null);
            return;
        }
        /* 超时时间 */
        if(uiConfig.getTimeout() <= 0){
            OauthResultMode mode = new OauthResultMode(1, "超时时间不合法!", 100002);
            listener.onFailed(mode, null);
            return;
        }
        AuthRequest<Object> task = buildRequest(uiConfig, listener);
        // Passes false as the second argument, where CtcManager.authenticateWithCache passes true.
        task.requestBySeq(seq, false);

    }
}
