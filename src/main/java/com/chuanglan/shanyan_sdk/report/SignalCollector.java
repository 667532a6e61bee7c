/*
 * Keeps one process-wide collector that, once started with a context, receives signal-strength
 * callbacks from the telephony service. Each callback rebuilds a cached text line from the
 * cellular reading and the Wi-Fi level. startListening must run first: it stores the context and
 * registers the listener, and until then getSignalInfo returns "-1" and the device and subscriber
 * lookups skip the telephony service. The signal text, device id and listener registration live in
 * this single instance, so every caller sees the same values.
 */
package com.chuanglan.shanyan_sdk.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.chuanglan.shanyan_sdk.utils.AppSysMgr;

import java.lang.reflect.Method;

/**
 * Obtained only through getInstance; the constructor is the implicit one.
 */
public class SignalCollector {
    private static SignalCollector instance = null;
    private TelephonyManager telephonyManager;
    /**
     * Holds "-1" until a callback matches a known operator group, and keeps its last value when a
     * later callback matches none.
     */
    private String signalInfo = "-1";
    /**
     * Holds "-1" until a telephony lookup succeeds, and doubles as the marker that tells
     * getDeviceId to try again.
     */
    private String deviceId = "-1";
    private Context context;

    // 监听信号强度的监听器
    private PhoneStateListener signalListener = new PhoneStateListener() {
        //获取信号强度。
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // Each branch below reads getNetworkType at callback time, so the type at the moment
            // of the callback picks the format.
            super.onSignalStrengthsChanged(signalStrength);
            //判断当前网络类型为4G网络
            if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                // -1000 stays in the text when the reflective call is absent or throws, which sets
                // a failed read apart from a real dBm value.
                int dbm = -1000;
                try {
                    //反射获取4G信号强度信息
                    Method lte = signalStrength.getClass().getMethod("getLteRsrp");
                    dbm = (Integer) lte.invoke(signalStrength);
                } catch (Exception e) {
                }
                String operator = AppSysMgr.getMNC(context);
                // An operator code outside the listed groups leaves signalInfo unchanged. With dbm
                // -95 and Wi-Fi level 80, this branch stores "联通4G_信号强度：-95 wifi信号强度：80".
                if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {//联通
                    signalInfo = "联通4G_信号强度：" + dbm + " wifi信号强度：" + getWifiSignalLevel();
                } else if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")) {//移动
                    signalInfo = "移动4G_信号强度：" + dbm + " wifi信号强度：" + getWifiSignalLevel();
                } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {//电信
                    signalInfo = "电信4G_信号强度：" + dbm + " wifi信号强度：" + getWifiSignalLevel();
                }
                //判断当前网络类型为3G网络
            } else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPAP || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA
                    || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                    telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_B || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EHRPD) {//3G
                int dbm = -1000;
                try {
                    //反射获取3G信号强度信息
                    Method gsmDbm = signalStrength.getClass().getMethod("getGsmDbm");
                    dbm = (Integer) gsmDbm.invoke(signalStrength);
                } catch (Exception e) {
                }
                String operator = AppSysMgr.getMNC(context);
                // This 3G branch lists two operator groups only, so codes from the group handled
                // in the TD-SCDMA branch leave signalInfo as it was.
                if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {//联通
                    signalInfo = "联通3G_信号强度：" + dbm + " wifi信号强度：" + getWifiSignalLevel();
                } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {//电信
                    signalInfo = "电信3G_信号强度：" + dbm + " wifi信号强度：" + getWifiSignalLevel();
                }
                //判断当前网络类型为移动3G网络
            } else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                // This branch starts at 0, unlike the -1000 of the others, so a failed reflective
                // read here shows as 0 in the text.
                int dbm = 0;
                try {
                    //反射获取移动3G信号强度信息
                    Method tdScdma = signalStrength.getClass().getMethod("getTdScdmaDbm");
                    dbm = (int) tdScdma.invoke(signalStrength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String operator = AppSysMgr.getMNC(context);
                if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")) {//移动
                    signalInfo = "移动3G_信号强度：" + dbm + " wifi信号强度：" + getWifiSignalLevel();
                }
                //判断当前网络类型为2G网络
            } else {
                // Any network type not matched above, unknown types included, ends up here and
                // reports the raw GSM strength value instead of a dBm figure.
                int gsm = signalStrength.getGsmSignalStrength();
                String operator = AppSysMgr.getMNC(context);

                if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {//联通
                    signalInfo = "联通2G_信号强度：" + gsm + " wifi信号强度：" + getWifiSignalLevel();
                } else if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")) {//移动
                    signalInfo = "移动2G_信号强度：" + gsm + " wifi信号强度：" + getWifiSignalLevel();
                } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {//电信
                    signalInfo = "电信2G_信号强度：" + gsm + " wifi信号强度：" + getWifiSignalLevel();
                }
            }

        }
    };

    public static SignalCollector getInstance() {
        if (instance == null) {
            synchronized (SignalCollector.class) {
                if (instance == null) {
                    instance = new SignalCollector();
                }
            }
        }
        return instance;
    }

    //获取Wifi信号强度
    private int getWifiSignalLevel() {
        // Returns 0 when there is no context or Wi-Fi service, or when the connection info has no
        // BSSID. Otherwise the RSSI is mapped onto 100 buckets, giving 0 to 99.
        int level = 0;
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                    level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
                }

            }
        }
        return level;
    }

    /**
     * Only the first call registers the listener; later calls just replace the stored context. The
     * context is set before registering, so callbacks can use it for the operator and Wi-Fi
     * lookups.
     */
    public void startListening(Context context) {
        this.context = context;
        if (telephonyManager == null) {
            // 创建TelephonyManager对象
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 注册监听器，监听信号强度
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    public String getSignalInfo() {
        return signalInfo;
    }

    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        // Caches a successful lookup. A SecurityException keeps "-1", so the next call tries
        // again. A null result replaces "-1" and is then returned on every later call without
        // another lookup.
        if (telephonyManager != null && "-1".equals(deviceId)) {
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
            }
        }
        return deviceId;
    }

    @SuppressLint("MissingPermission")
    public String getImsi() {
        // Not cached: each call queries again. Null, empty or "-1" results fall back to getMNC, as
        // does the case with no telephony manager.
        String imsi = "-1";

        if (telephonyManager != null) {
            try {

                imsi = telephonyManager.getSubscriberId();

            } catch (Exception e) {
                // When getSubscriberId throws, imsi still holds "-1", so both catch blocks always
                // return the getMNC value.
                if (imsi == null || "".equals(imsi) || "-1".equals(imsi)) {
                    imsi = AppSysMgr.getMNC(context);
                }
                return imsi;
            } catch (Throwable t) {
                if (imsi == null || "".equals(imsi) || "-1".equals(imsi)) {
                    imsi = AppSysMgr.getMNC(context);
                }
                return imsi;
            }
            if (imsi == null || imsi.equals("") || imsi.equals("-1")) {
                imsi = AppSysMgr.getMNC(context);
            }
        } else {
            imsi = AppSysMgr.getMNC(context);
        }
        return imsi;
    }
}
