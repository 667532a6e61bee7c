/*
 * Runs the carrier auth-code flow and reports a single outcome to one CallBack.
 * OauthViewAdapter.requestAuthUrls first fetches an encrypted list of URLs. handleAuthCodes
 * decrypts that list and sends one HTTP request per URL, then packs the first reply whose "result"
 * is "0" into a Base64 JSON string along with device values. requestAuthorise and requestWithKey
 * pass such a string to OauthViewAdapter.requestAuthorise. prefetch instead caches the URL list,
 * encrypted under a random "pi" key, so that handleInitResponse can reuse it. The TimeoutTask
 * started by the constructor cancels currentRequest and fails the flow.
 */
package com.sdk.mobile.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.base.api.CallBack;
import com.sdk.base.framework.bean.KInfo;
import com.sdk.base.framework.callback.Callback2;
import com.sdk.base.framework.config.Config;
import com.sdk.base.framework.config.DeviceInfoProvider;
import com.sdk.base.framework.net.RequestHandle;
import com.sdk.base.framework.utils.crypto.AesUtils;
import com.sdk.base.framework.utils.crypto.Base64Utils;
import com.sdk.base.framework.utils.crypto.GmcHelper;
import com.sdk.base.framework.utils.device.DeviceUtils;
import com.sdk.base.framework.utils.http.HttpUtils;
import com.sdk.base.framework.utils.http.HttpUtils.HttpCallback;
import com.sdk.base.framework.utils.log.LogUtils;
import com.sdk.base.framework.utils.phone.PhoneUtils;
import com.sdk.base.framework.utils.response.ResponseDecryptor;
import com.sdk.base.framework.utils.sp.SpUtils;
import com.sdk.base.framework.utils.text.StringUtils;
import com.sdk.mobile.oauth.OauthViewAdapter;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeRequest<T> {
    private static final String TAG = AuthCodeRequest.class.getName();
    private static Boolean DEBUG = Config.debug;

    /**
     * Set to null after the first onSuccess or onFailure, so later results and a late timeout
     * never reach the caller.
     */
    private CallBack<T> callBack;
    private Context context;
    private TimeoutTask timeoutTimer;
    /**
     * The handle that TimeoutTask cancels. It is set by request, prefetch, requestAuthorise and
     * requestWithKey.
     */
    private RequestHandle currentRequest;
    /**
     * Becomes non-empty once a URL reply has been accepted or the last reply has failed. From then
     * on requestRaw drops every reply. It is never reset, so one instance serves one batch of
     * URLs.
     */
    private String lastResult = null;

    /**
     * Number of URL replies still awaited. handleAuthCodes sets it to the list length, and each
     * reply decrements it, so it reaches 0 on the last reply.
     */
    private int remainingRequests;
    private int carrierType;
    /**
     * buildParams writes this field into the packed string. It is separate from the local pattern
     * in parseAndRequest, which is read back from JSON.
     */
    private int pattern = 0; // 授权码地址多于一个时为 2

    public AuthCodeRequest(Context context, int timeout, CallBack<T> callBack) {
        initialize(context, timeout, callBack);
    }

    public AuthCodeRequest(Context context, CallBack<T> callBack) {
        // Timeout in seconds, read from "mobile_time_out" with a default of 0x1E (30). initialize
        // multiplies it by 1000 to get the Handler delay in milliseconds.
        int timeout = SpUtils.getInt(context, "mobile_time_out", 0x1E);
        initialize(context, timeout, callBack);
    }

    /**
     * Stops the timer first so it cannot fire after a result, then delivers the failure at most
     * once. onSuccess below follows the same pattern.
     */
    private void onFailure(int type, int code, String message) {
        if (timeoutTimer != null) {
            timeoutTimer.stop();
        }
        if (callBack != null) {
            callBack.onFailed(type, code, message);
            callBack = null;
        }
    }

    private void onSuccess(int type, String msg, int status, T response, String seq) {
        if (timeoutTimer != null) {
            timeoutTimer.stop();
        }
        if (callBack != null) {
            callBack.onSuccess(type, msg, status, response, seq);
            callBack = null;
        }
    }

    /**
     * The timer starts as soon as the object is built, so the timeout covers the whole flow,
     * including the URL-list fetch. carrierType is read once here and later used by requestCode.
     */
    private void initialize(Context context, int timeout, CallBack<T> callBack) {
        this.callBack = callBack;
        this.context = context;
        this.timeoutTimer = new TimeoutTask(timeout * 1000);
        this.timeoutTimer.start();
        this.carrierType = DeviceUtils.getCarrierType(this.context);
    }


    /**
     * Merges a batch of HTTP replies into one forwarded result. With 3 URLs, for example, the
     * first reply whose "result" is "0" is forwarded at once and the rest are ignored. If no reply
     * succeeds, the third reply to arrive (remainingRequests 0) forwards null instead.
     */
    private void requestRaw(String url, int serviceType, final HttpCallback callback) {
        HttpUtils.request(context, url, new HttpCallback() {
            @Override
            public void onResult(Object data, int type) {
                // Once a result has been chosen, later replies are dropped without touching the
                // counter.
                if (StringUtils.isNotEmpty(lastResult).booleanValue()) {
                    return;
                }

                remainingRequests--;

                if (data != null) {
                    try {
                        JSONObject result = new JSONObject(data.toString());
                        if ("0".equals(result.optString("result"))) {
                            lastResult = data.toString();
                            callback.onResult(result.toString(), type);
                        } else if (remainingRequests == 0) {
                            lastResult = data.toString();
                            callback.onResult(null, type);
                        }
                    } catch (JSONException e) {
                        if (remainingRequests == 0) {
                            lastResult = "最后一次访问授权码，解析失败！";
                            callback.onResult(null, type);
                        }
                        LogUtils.error(TAG, "授权码 response 解析出错！", DEBUG);
                    }
                } else if (remainingRequests == 0) {
                    lastResult = "最后一次访问授权码，结果为空！";
                    callback.onResult(null, type);
                }
            }
        });
    }

    /**
     * When result is 0, decrypts response with ResponseDecryptor into a JSON array of items
     * holding "opt", "url" and "fakeMobile", then requests every URL. Any other result is passed
     * straight to callback.onSuccess with the given codes. Decryption or parsing errors are also
     * reported through onSuccess, with result 1 and status 100003, never through onFailure.
     */
    private void handleAuthCodes(int result, String errMsg, int subResult,
                                 Object response, final String seq, final int serviceType, final Callback2<T> callback) {
        if (result == 0) {
            try {
                String encrypted = ResponseDecryptor.decrypt(context, response.toString());
                JSONArray items = new JSONArray(encrypted);
                // Two items give pattern 2 and remainingRequests 2; one item gives 0 and 1.
                pattern = (items.length() > 1) ? 2 : 0;

                // Must be set before the first requestRaw call, because each reply decrements it.
                remainingRequests = items.length();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = (JSONObject) items.get(i);
                    final String ot = item.optString("opt");
                    String url = item.optString("url");
                    final String fakeMobile = item.optString("fakeMobile");

                    // 请求授权码
                    requestRaw(url, serviceType, new HttpCallback() {
                        @Override
                        public void onResult(Object data, int type) {
                            JSONObject json = null;
                            final String mobile = fakeMobile;
                            // Null data means no URL reply was accepted. The flow still goes on,
                            // with a null accessCode, when fakeMobile is a valid mobile number;
                            // otherwise it ends with status 100000.
                            if (data == null) {
                                if (!PhoneUtils.isMobileNumber(fakeMobile)) {
                                    callback.onSuccess(1, "获取授权码失败", 100000, null, seq);
                                    return;
                                }
                            } else {
                                try {
                                    json = new JSONObject(data.toString());
                                    String realMobile = json.optString("mobile");
                                    // When the item carries a valid fakeMobile, the reply's
                                    // "mobile" must equal it; a mismatch ends with status 100000.
                                    if (PhoneUtils.isMobileNumber(fakeMobile) && !fakeMobile.equals(realMobile)) {
                                        callback.onSuccess(1, "获取授权码失败", 100000, null, seq);
                                        return;
                                    }
                                } catch (JSONException e) {
                                }
                            }

                            // For serviceType 1, "mobile" is removed from the reply and fakeMobile
                            // is passed as null, so the packed string carries no phone number.
                            if (serviceType == 1 && json != null) {
                                json.remove("mobile");
                            }

                            // serviceType 为 1 时不传递手机号
                            Object buildStr = (serviceType == 1 && json != null) ? json.toString() : data;
                            String buildFakeMobile = (serviceType == 1) ? null : mobile;

                            String params = buildParams(buildStr, buildFakeMobile, type, seq, ot, serviceType);
                            // parseAndRequest reverses this step by Base64-decoding with the same
                            // default charset.
                            String result = Base64Utils.encode(params.getBytes(Charset.defaultCharset()));
                            // The Base64 string is handed on as T; requestByNumber reads it back
                            // through String.valueOf.
                            callback.onSuccess(0, "成功", 100, (T) result, seq);
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.error(TAG, "授权码url解析失败！\n" + e.toString(), DEBUG);
                callback.onSuccess(1, "数据格式化错误！", 100003, null, seq);
            }
        } else {
            callback.onSuccess(result, errMsg, subResult, null, seq);
        }
    }

    /**
     * Fetches the URL list for the carrierType recorded in initialize and routes its reply into
     * handleAuthCodes. Transport failures skip handleAuthCodes and go straight to
     * callback.onFailure.
     */
    private RequestHandle requestCode(String phone, final int serviceType, final Callback2<T> callback) {
        return this.requestWithType(phone, carrierType, serviceType, new Callback2<T>() {
            @Override
            public void onSuccess(int result, String msg, int sub, T response, String seq) {
                handleAuthCodes(result, msg, sub, response, seq, serviceType, callback);
            }

            @Override
            public void onFailure(int result, int sub, String msg) {
                callback.onFailure(result, sub, msg);
            }
        });
    }

    /**
     * Accepts either Base64-encoded JSON or plain JSON. The seq argument wins when non-empty;
     * otherwise the JSON "seq" is used. A missing "ot" falls back to DeviceUtils.getOperatorType.
     * If the JSON cannot be parsed, the authorise request is still sent, with null accessCode and
     * ot and with pattern, net and serviceType all 0.
     */
    private RequestHandle parseAndRequest(String response, final String phone, String seq, final Callback2<T> callback) {
        String decoded = null;
        try {
            decoded = new String(Base64Utils.decode(response), Charset.defaultCharset());
        } catch (Exception e) {
        }
        try {
            // If decoding failed or the decoded text is not JSON, response keeps its original
            // value.
            new JSONObject(decoded);
            response = decoded;
        } catch (Exception e) {
        }
        String accessCode = null;
        int serviceType = 0;
        String ot = null;
        int pattern = 0;
        int net = 0;
        String finalSeq = seq;
        try {
            JSONObject json = new JSONObject(response);
            finalSeq = StringUtils.isEmpty(seq).booleanValue() ? json.optString("seq") : seq;
            pattern = json.optInt("pattern");
            net = json.optInt("net");
            serviceType = json.optInt("serviceType");
            accessCode = json.optString("accessCode");
            ot = json.optString("ot");
            ot = StringUtils.isEmpty(ot).booleanValue() ? DeviceUtils.getOperatorType(context) : ot;
        } catch (JSONException e2) {
            LogUtils.warn(TAG, "AuthoriseCode 解析出错！" + e2.toString(), DEBUG);
        }
        return createRequest(finalSeq, ot, accessCode, pattern, net, phone, serviceType, new Callback2<T>() {
            @Override
            public void onFailure(int result, int sub, String msg) {
                callback.onFailure(result, sub, msg);
            }

            @Override
            public void onSuccess(int result, String msg, int sub, T response, String seq) {
                callback.onSuccess(result, msg, sub, response, seq);
            }
        });
    }

    private RequestHandle<T> createRequest(String seq, String ot, String accessCode, int pattern, int net, String phone, int serviceType, Callback2<T> callback) {
        // 调用接口
        return new OauthViewAdapter().requestAuthorise(context, seq, ot, accessCode, pattern, net, phone, serviceType, callback);
    }

    /**
     * Builds the JSON that parseAndRequest later reads. "accessCode" holds the carrier reply,
     * "net" the HTTP callback type, and "pattern" the field set in handleAuthCodes. A
     * JSONException makes the method return the empty string.
     */
    private String buildParams(Object response, String mobile, int net, String seq, String ot, int serviceType) {
        JSONObject json = new JSONObject();
        String result = "";
        try {
            json.put("ot", ot);
            json.put("seq", seq);
            json.put("fakeMobile", mobile);
            json.put("pattern", pattern);
            json.put("net", net);
            json.put("accessCode", response);
            json.put("os", 0);
            json.put("serviceType", serviceType);

            // Each KInfo with isIdfd set adds its is and ic values, and a later match overwrites
            // an earlier one.
            for (KInfo device : DeviceInfoProvider.getKInfoList(context)) {
                if (device.isIdfd()) {
                    json.put("is", device.getIs());
                    json.put("ic", device.getIc());
                }
            }

            result = json.toString();
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Compares getIs of the first KInfo with isIdfd set against the "imsi" of the first item in
     * the decrypted cached list. Returns false when no such KInfo exists, and decryption or parse
     * errors propagate to handleInitResponse.
     */
    private boolean checkSimMatch(String responseTxt) throws Exception {
        for (KInfo kInfo : DeviceInfoProvider.getKInfoList(context)) {
            if (kInfo.isIdfd()) {
                String imsi = kInfo.getIs();
                String decrypted = ResponseDecryptor.decrypt(context, responseTxt);
                JSONArray items = new JSONArray(decrypted);
                JSONObject item = (JSONObject) items.get(0);
                String simimsi = item.optString("imsi");
                return imsi.equals(simimsi);
            }
        }
        return false;
    }

    /**
     * 请求授权码
     *
     * @param mobile 手机号
     * @return 请求句柄
     */
    public RequestHandle request(String mobile, int serviceType) {
        // Delivers the Base64 params string from handleAuthCodes directly, without the authorise
        // step. GmcHelper.update runs on every onSuccess, including error results that
        // handleAuthCodes passes through it.
        this.currentRequest = requestCode(mobile, serviceType, new Callback2<T>() {
            @Override
            public void onFailure(int result, int sub, String message) {
                AuthCodeRequest.this.onFailure(result, sub, message);
            }

            @Override
            public void onSuccess(int result, String msg, int sub, T response, String seq) {
                GmcHelper.update(context);
                AuthCodeRequest.this.onSuccess(result, msg, sub, response, seq);
            }
        });
        return this.currentRequest;
    }

    public RequestHandle<T> requestWithType(String mobile, int carrier, int serviceType, Callback2<T> callback) {
        // Each call creates a new OauthViewAdapter.
        return new OauthViewAdapter().requestAuthUrls(context, mobile, carrier, serviceType, callback);
    }

    /**
     * 预取号
     */
    public void prefetch(final int serviceType) {
        // Sends no mobile number and reads the carrier type afresh instead of using carrierType.
        this.currentRequest = requestWithType(null, DeviceUtils.getCarrierType(context), serviceType, new Callback2<T>() {
            @Override
            public void onFailure(int result, int sub, String message) {
                AuthCodeRequest.this.onFailure(result, sub, message);
            }

            @Override
            public void onSuccess(int result, String msg, int sub, T response, String seq) {
                // 预取号逻辑
                String oldPi = SpUtils.getString(context, "pi");
                // Clears the previous cache entry and its timestamp first, so even a failed
                // prefetch drops the old cache.
                SpUtils.remove(context, oldPi);
                SpUtils.remove(context, "pm_time" + oldPi);
                // The random key serves both as the storage key for the cache and, through the
                // substring(2, 18) slice, as the AES key for its content; handleInitResponse
                // decrypts with the same slice.
                String piKey = AesUtils.randomKey(0x14);
                // Only a result of 0 is cached. For any other result piKey is still returned,
                // although nothing is stored under it.
                if (result == 0) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", result);
                        json.put("msg", msg);
                        json.put("status", sub);
                        // response 需要 base64
                        json.put("response", Base64Utils.encode(response.toString().getBytes(Charset.defaultCharset())));
                        json.put("seq", seq);
                        json.put("serviceType", serviceType);
                    } catch (Exception exception) {
                    }

                    // 用 piKey 第3到18位加密
                    String encrypted = AesUtils.encrypt(json.toString(), piKey.substring(2, 18));
                    SpUtils.putString(context, piKey, encrypted);
                    SpUtils.putString(context, "pi", piKey);
                    // 记录拿取时间
                    SpUtils.putValue(context, "pm_time" + piKey, Long.valueOf(System.currentTimeMillis()));
                }
                // The caller receives piKey, not the cached data.
                AuthCodeRequest.this.onSuccess(result, msg, sub, (T) piKey, seq);
            }
        });
    }

    /**
     * 请求授权码
     *
     * @param mobile 手机号
     */
    public void requestAuthorise(String mobile) {
        this.currentRequest = requestByNumber(mobile, new Callback2<T>() {
            @Override
            public void onFailure(int result, int sub, String message) {
                AuthCodeRequest.this.onFailure(result, sub, message);
            }

            @Override
            public void onSuccess(int result, String msg, int sub, T response, String seq) {
                GmcHelper.update(context);
                AuthCodeRequest.this.onSuccess(result, msg, sub, response, seq);
            }
        });
    }

    private RequestHandle requestByNumber(final String phone, final Callback2<T> callback) {
        // A non-empty phone selects serviceType 1; otherwise 0 is used.
        int serviceType = StringUtils.isNotEmpty(phone).booleanValue() ? 1 : 0;
        return requestCode(phone, serviceType, new Callback2<T>() {
            @Override
            public void onSuccess(int result, String msg, int sub, T response, String seq) {
                // Non-zero results, including those that handleAuthCodes reports through
                // onSuccess, stop here. A zero result carries the Base64 params into the authorise
                // call.
                if (result != 0) {
                    callback.onSuccess(result, msg, sub, response, seq);
                    return;
                }
                parseAndRequest(String.valueOf(response), phone, seq, new Callback2<T>() {
                    @Override
                    public void onSuccess(int result, String msg, int sub, T response, String seq) {
                        callback.onSuccess(result, msg, sub, response, seq);
                    }

                    @Override
                    public void onFailure(int result, int sub, String msg) {
                        callback.onFailure(result, sub, msg);
                    }
                });
            }

            @Override
            public void onFailure(int result, int sub, String msg) {
                callback.onFailure(result, sub, msg);
            }
        });
    }

    /**
     * 请求授权码
     *
     * @param key    授权参数
     * @param mobile 手机号
     */
    public void requestWithKey(String key, String mobile) {
        // key is expected in the format buildParams produces, either Base64 or plain JSON. seq is
        // null, so the key's own "seq" is used.
        this.currentRequest = parseAndRequest(key, mobile, null, new Callback2<T>() {
            @Override
            public void onFailure(int result, int sub, String message) {
                AuthCodeRequest.this.onFailure(result, sub, message);
            }

            @Override
            public void onSuccess(int result, String msg, int sub, T response, String seq) {
                GmcHelper.update(context);
                AuthCodeRequest.this.onSuccess(result, msg, sub, response, seq);
            }
        });
    }

    /**
     * Reuses a prefetch cache. responseTxt is AES-decrypted with the stored "pi" key slice, the
     * cached fields are restored, and the URL list is requested again through handleAuthCodes.
     * When isAuthorize is true, only a cached serviceType of 1 is accepted. If checkSimMatch
     * fails, the cache is ignored and request(null, serviceType) starts over with the restored
     * serviceType.
     */
    public void handleInitResponse(String responseTxt, boolean isAuthorize) {
        try {
            String key = SpUtils.getString(context, "pi");
            String decrypted = AesUtils.decrypt(responseTxt, key.substring(2, 18));
            JSONObject response = new JSONObject(decrypted);
            int result = response.optInt("code");
            String msg = response.optString("msg");
            int subResult = response.optInt("status");
            String encoded = response.optString("response");
            String response2 = new String(Base64Utils.decode(encoded), Charset.defaultCharset());
            String seq = response.optString("seq");
            int serviceType = response.optInt("serviceType");
            if (serviceType != 1 && isAuthorize) {
                onFailure(1, 100002, "预取号接口方式，获取授权码只提供认证服务！");
                return;
            }
            if (!checkSimMatch(response2)) {
                this.request(null, serviceType);
            } else {
                handleAuthCodes(result, msg, subResult, response2, seq, serviceType, new Callback2<T>() {
                    @Override
                    public void onSuccess(int result, String msg, int subResult, T response, String seq) {
                        // The used cache entry and its timestamp are cleared whenever
                        // handleAuthCodes reports through onSuccess, which includes its error
                        // results.
                        String oldPi = SpUtils.getString(context, "pi");
                        SpUtils.remove(context, oldPi);
                        SpUtils.remove(context, "pm_time" + oldPi);
                        AuthCodeRequest.this.onSuccess(result, msg, subResult, response, seq);
                    }

                    @Override
                    public void onFailure(int result, int subResult, String message) {
                        AuthCodeRequest.this.onFailure(result, subResult, message);
                    }
                });
            }
        } catch (JSONException e) {
            // JSON errors and all other errors both map to status 100002; decryption failures
            // reach the second handler.
            onFailure(1, 100002, "初始化结果解析失败");
        } catch (Exception e) {
            onFailure(1, 100002, "初始化结果出错");
            LogUtils.error(TAG, "初始化结果解密出错：\n" + e, DEBUG);
        }
    }

    /**
     * 超时任务
     */
    public class TimeoutTask implements Runnable {
        private Handler handler = new Handler(Looper.getMainLooper());
        private long delayMillis;

        TimeoutTask(long millis) {
            this.delayMillis = millis;
        }

        /**
         * 启动逻辑
         */
        public void start() {
            handler.postDelayed(this, this.delayMillis);
        }

        /**
         * 取消逻辑
         */
        public void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            onTimeout();
        }

        /**
         * Cancels the in-flight handle and reports status 100008. If a result already arrived,
         * stop has removed the post, and callBack would be null anyway.
         */
        private void onTimeout() {
            if (currentRequest != null) {
                LogUtils.warn(TAG, "超时，已取消请求", DEBUG);
                currentRequest.cancel();
            }
            onFailure(1, 100008, "超时！");
        }
    }
}
