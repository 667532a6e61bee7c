/*
 * Turns the values each SDK request needs into a flat String map of form fields, with one builder
 * method per request type; HttpClient.encodeParams later URL-encodes the map. A single eagerly
 * created instance is shared through getInstance, and the methods keep no state and return a new
 * HashMap on every call, so callers may change the result freely. Several builders store an
 * argument under a key that differs from its parameter name, and the caller's signature must be
 * computed over the same keys and values, as ErrorReporter and ReportManager do with their sign
 * maps. A null argument is stored as null and reaches the server as the text null.
 */
package com.chuanglan.shanyan_sdk.http;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static ParamBuilder instance = new ParamBuilder();

    private ParamBuilder() {
    }

    public static ParamBuilder getInstance() {
        return instance;
    }

    /**
     * 构建全埋点上报参数
     */
    public Map<String, String> buildFullReportParams(String version, String wsAppId, String randoms, String timestamp, String content, String sign) {
        // The action value is fixed here, so a caller must sign the same action; ReportManager
        // signs exactly these six fields before adding sign.
        Map<String, String> params = new HashMap<>();
        params.put("action", "flash_fullData_report");
        params.put("version", version);
        params.put("wsAppId", wsAppId);
        params.put("randoms", randoms);
        params.put("timestamp", timestamp);
        params.put("content", content);
        params.put("sign", sign);
        return params;
    }

    /**
     * 构建获取AccessToken参数
     */
    public Map<String, String> buildAccessTokenParams(String appId, String mobile, String telecom, String timestamp, String randoms, String sign, String type) {
        // The mobile argument is stored under accessToken and the type argument under version, so
        // the field names the server sees differ from the parameter names.
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("accessToken", mobile);
        params.put("randoms", randoms);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("telecom", telecom);
        params.put("version", type);
        return params;
    }

    /**
     * 构建取号参数
     */
    public Map<String, String> buildAuthParams(String appId, String accessToken, String mobileNumber, String telecom, String timestamp, String randoms, String action, String sign) {
        // accessToken goes out as accessCode and action as tradeNo; the rest keep their parameter
        // names.
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("randoms", randoms);
        params.put("timestamp", timestamp);
        params.put("accessCode", accessToken);
        params.put("mobile", mobileNumber);
        params.put("sign", sign);
        params.put("telecom", telecom);
        params.put("tradeNo", action);
        return params;
    }

    /**
     * 构建鉴权初始化参数
     */
    public Map<String, String> buildInitParams(String action, String sdkVersion, String appId, String timestamp, String randoms, String client, String packageName, String bundleld, String sign) {
        // Nine fields, with sdkVersion sent as version; bundleld is stored under the key bundleld
        // exactly as spelled.
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("appId", appId);
        params.put("client", client);
        params.put("bundleld", bundleld);
        params.put("packageName", packageName);
        params.put("randoms", randoms);
        params.put("timestamp", timestamp);
        params.put("version", sdkVersion);
        params.put("sign", sign);
        return params;
    }

    /**
     * 构建登录认证参数
     */
    public Map<String, String> buildLoginParams(String appId, String mobile, String client, String ip, String imei, String action, String randoms, String timestamp, String device, String sign) {
        // mobile is sent as mobileNumber and imei as IMEI, so a sign over these fields must use
        // those key names.
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("device", device);
        params.put("mobileNumber", mobile);
        params.put("client", client);
        params.put("ip", ip);
        params.put("IMEI", imei);
        params.put("action", action);
        params.put("randoms", randoms);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        return params;
    }

    /**
     * 构建异常上报参数
     */
    public Map<String, String> buildErrorReportParams(String appId, String randoms, String timestamp, String sequenceNum, String device, String sysRelease, String tradeType, String sysCarrier, String mobile, String code, String msg, String errorTime, String sign) {
        // sysRelease is sent as osVersion and sysCarrier as telecom; ErrorReporter signs over
        // these same twelve keys before sign is added.
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("randoms", randoms);
        params.put("timestamp", timestamp);
        params.put("sequenceNum", sequenceNum);
        params.put("device", device);
        params.put("osVersion", sysRelease);
        params.put("tradeType", tradeType);
        params.put("telecom", sysCarrier);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("msg", msg);
        params.put("errorTime", errorTime);
        params.put("sign", sign);
        return params;
    }

    /**
     * 构建检查运营商参数
     */
    public Map<String, String> buildCarrierParams(String appId, String telecom, String type, String action, String randoms, String timestamp, String device, String sign) {
        // Both type and action are sent alongside telecom, giving eight fields including sign.
        Map<String, String> params = new HashMap<>();
        params.put("device", device);
        params.put("appId", appId);
        params.put("action", action);
        params.put("telecom", telecom);
        params.put("type", type);
        params.put("randoms", randoms);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        return params;
    }

    /**
     * 构建应用校验参数
     */
    public Map<String, String> buildAppCheckParams(String appId, String timestamp, String bundleId, String randoms, String client, String packageName, String packageSign, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("randoms", randoms);
        params.put("timestamp", timestamp);
        params.put("client", client);
        params.put("packageName", packageName);
        params.put("packageSign", packageSign);
        params.put("sign", sign);
        // HashMap iteration does not follow insertion order, so putting bundleId after sign has no
        // effect on the encoded body.
        params.put("bundleId", bundleId);
        return params;
    }
}
