/*
 * Starts the pre-fetch step for the detected carrier and reports the outcome through a single
 * Callback2. init must run before preInit because the CMCC branch uses the stored login manager
 * and the CUCC branch uses the stored context. Results use fixed codes: 1020 when no carrier is
 * known, 1022 for success and 1023 for failure. Success carries an initKey, which is non-empty
 * only on the CUCC path.
 */
package com.chuanglan.shanyan_sdk.report;

import android.content.Context;

import com.chuanglan.shanyan_sdk.utils.L;
import com.sdk.base.api.CallBack;

import org.json.JSONObject;

public class CarrierPreInit {
    private Context context;
    private com.cmic.sso.sdk.b.a loginManager;
    private Callback2 callback;
    private int retryCount = 0;

    private static CarrierPreInit instance = null;

    public CarrierPreInit() {
    }

    /**
     * Double-checked locking creates one shared instance on first use; the public constructor
     * still allows separate instances.
     */
    public static CarrierPreInit getInstance() {
        if (instance == null) {
            synchronized (CarrierPreInit.class) {
                if (instance == null) {
                    instance = new CarrierPreInit();
                }
            }
        }
        return instance;
    }

    /**
     * Each notify method does nothing when no callback is set.
     */
    private void notifyError(int i, String msg) {
        if (callback != null) {
            callback.onError(i, msg);
        }
    }

    private void notifySuccess(int i, String msg, String initKey, String operatortype) {
        if (callback != null) {
            callback.onSuccess2(i, msg, initKey, operatortype);
        }
    }

    private void notifyFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void init(Context context, com.cmic.sso.sdk.b.a loginManager) {
        this.context = context;
        this.loginManager = loginManager;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public interface Callback2 {
        void onSuccess2(int i, String msg, String initKey, String operator);

        void onError(int i, String msg);

        void onFinish();
    }

    /**
     * onFinish fires first, before any success or error result, and results from the carrier SDKs
     * may arrive later on their own threads. An operator other than CMCC, CUCC or CTCC gets
     * onFinish and nothing else.
     */
    public void preInit(String operator, String appId, String appKey) {
        notifyFinish();

        if (operator == null) {
            notifyError(1020, "非三大运营商，无法使用一键登录");
        } else {

            if (operator.equals("CMCC")) {

                L.e("mySyTest", "mCMCCLogin--    预取号流程--->开始");
                //移动
                loginManager.a(appId, appKey, 3000L, new com.cmic.sso.sdk.b.b() {
                    @Override
                    public void a(int code, JSONObject result) {
                        L.e("mySyTest", "mCMCCLogin--   预取号结束------》" + result);

                        // A null result becomes the text "null" in the error message; a result
                        // without resultCode sends its JSON text.
                        if (result == null || !result.has("resultCode")) {
                            notifyError(1023, String.valueOf(result));
                            return;
                        }
                        int rescode = result.optInt("resultCode");
                        // Only 103000 counts as success; for example 103101 goes to the error
                        // branch with the full JSON.
                        if (rescode == 103000) {
                            // 取号成功
                            notifySuccess(1022, "移动预初始化完成", "", operator);
                        } else {
                            // 取号失败
                            notifyError(1023, result.toString());
                        }
                    }
                });
            } else if (operator.equals("CUCC")) {
                L.e("mySyTest", "mCUCCLogin--    预取号流程--->开始");
                com.sdk.mobile.manager.c.a(context).a(0, 5000, new CallBack<Object>() {
                    @Override
                    public void onFailed(int type, int code, String msg) {
                        L.e("mySyTest", "mCUCCLogin--    预取号流程--->失败");

                        notifyError(1023, msg);
                    }

                    @Override
                    public void onSuccess(int type, String msg, int status, Object response, String seq) {

                        // The response's toString becomes the initKey passed on to the callback; a
                        // null response is reported as an error using msg.
                        if (response != null) {
                            String initKey = response.toString();
                            L.e("mySyTest", "mCUCCLogin--    预取号流程--->成功     initKey：" + initKey);

                            notifySuccess(1022, "联通预初始化完成", initKey, operator);

                        } else {
                            notifyError(1023, msg);
                        }
                    }
                });
            } else if (operator.equals("CTCC")) {
                // No SDK call is made here; success is reported at once with an empty initKey.
                notifySuccess(1022, "电信预初始化完成", "", operator);
            }
        }

    }
}
