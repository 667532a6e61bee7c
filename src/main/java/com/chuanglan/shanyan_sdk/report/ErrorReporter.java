/*
 * Sends error reports to the server in the background. A lazily created shared instance must
 * receive a Context and an ExecutorService through init before reportError is called, because
 * reportError submits its work to that executor. Each task gathers device and carrier details,
 * reads the app id and key saved in shared preferences, signs the fields with
 * AbObtainUtil.getSign, builds the form with ParamBuilder.buildErrorReportParams and posts it
 * through UrlHttpClient; the outcome is only logged. Nothing is sent when the id, key, random
 * value, timestamp or carrier is empty.
 */
package com.chuanglan.shanyan_sdk.report;

import android.content.Context;

import com.chuanglan.shanyan_sdk.Constant;
import com.chuanglan.shanyan_sdk.http.Callback2;
import com.chuanglan.shanyan_sdk.http.ParamBuilder;
import com.chuanglan.shanyan_sdk.http.UrlHttpClient;
import com.chuanglan.shanyan_sdk.utils.AbObtainUtil;
import com.chuanglan.shanyan_sdk.utils.AbUniqueCodeUtil;
import com.chuanglan.shanyan_sdk.utils.AppSharePreferenceMgr;
import com.chuanglan.shanyan_sdk.utils.AppStringUtils;
import com.chuanglan.shanyan_sdk.utils.AppSysMgr;
import com.chuanglan.shanyan_sdk.utils.L;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * @ClassName ErrorReporter
 * @Description 错误上报类
 */
public class ErrorReporter {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static ErrorReporter instance = null;
    private String appId, appKey;
    private Context context;
    private ExecutorService executor;

    public static ErrorReporter getInstance() {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化数据
     */
    public void init(Context context, String appId, String appKey, ExecutorService executor) {
        // reportError uses the context and executor kept here; the id and key it signs with are
        // read from shared preferences instead.
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.executor = executor;
    }

    /**
     * 错误上报
     */
    public void reportError(String tradeType, String code, String msg) {
        // The caller returns at once; data gathering, signing and the blocking HTTP post all run
        // on the executor thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 唯一字符串
                String randoms = AbUniqueCodeUtil.getUUID();
                String timestamp = AbUniqueCodeUtil.getNetworkTime();
                // The random value followed by the timestamp, e.g. abc and 123 give abc123.
                String sequenceNum = randoms + timestamp;// 序列唯一号

                String device = AppSysMgr.failGetManufacturer();
                String sysCarrier = AppSysMgr.getSysCarrier(context);
                String mobile = AppSysMgr.getMNC(context);
                // A second getNetworkTime call, so errorTime can differ from timestamp.
                String errorTime = AbUniqueCodeUtil.getNetworkTime();
                String osVersion = AppSysMgr.getSysRelease();
                // 组装签名参数
                Map<String, Object> signMap = new HashMap<>();
                // Empty-string defaults mean a missing saved id or key fails the check below, and
                // no report is sent.
                String appId = (String) AppSharePreferenceMgr.get(context,"realAppId",new String());
                String appKey = (String) AppSharePreferenceMgr.get(context,"realAppkey",new String());
                signMap.put("appId", appId);
                signMap.put("randoms", randoms);
                signMap.put("timestamp", timestamp);
                signMap.put("sequenceNum", sequenceNum);
                signMap.put("device", device);
                signMap.put("osVersion", osVersion);
                signMap.put("tradeType", tradeType);
                signMap.put("telecom", sysCarrier);
                signMap.put("mobile", mobile);
                signMap.put("code", code);
                signMap.put("msg", msg);
                signMap.put("errorTime", errorTime);


                // The signed map holds the same twelve keys and values that ParamBuilder puts in
                // the request, so the posted fields match what was signed.
                String sign = AbObtainUtil.getSign(signMap, appKey);

                // 请求参数验空
                if (!AppStringUtils.isEmpty(appId) && !AppStringUtils.isEmpty(appKey) && !AppStringUtils.isEmpty(randoms) && !AppStringUtils.isEmpty(timestamp)
                        && !AppStringUtils.isEmpty(sysCarrier)){
                    // 请求参数构建
                    Map<String, String> params = ParamBuilder.getInstance().buildErrorReportParams(appId,randoms,
                            timestamp, sequenceNum, device, osVersion, tradeType,
                            sysCarrier, mobile, code, msg, errorTime, sign);
                    // 请求方式post
                    UrlHttpClient httpClient = new UrlHttpClient(Constant.HTTP_BASE_URL + Constant.ERROR_REPORT_PATH);
                    // Callback2 is accepted where post expects a ResponseHandler; both outcomes
                    // are only logged and nothing is retried.
                    httpClient.post(params, new Callback2() {
                        @Override
                        public void onFailure(String error) {
                            L.e("errorTest", "onFailure");
                        }

                        @Override
                        public void onSuccess(String response) {
                            L.e("errorTest", "errorTestonSuccess" + response);
                        }
                    });
                }
            }
        });
    }
}
