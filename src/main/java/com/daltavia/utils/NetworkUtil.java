/*
 * Answers three connectivity questions from the system ConnectivityManager: whether any network,
 * the Wi-Fi network or the mobile network is connected right now. Each method starts from false
 * and turns true only when a NetworkInfo reports isConnected, so missing info reads as
 * disconnected. Nothing is cached; every call queries the service again.
 */
package com.daltavia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvavik.utils.Logger;

public class NetworkUtil {

    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * 判断设备是否已连接任一网络
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        Logger.i(TAG, "isNetworkConnected ::");
        boolean isConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Scans every reported network and stops at the first connected one; a null array leaves
        // the result false.
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null) {
            for (NetworkInfo networkInfo : networkInfos) {
                if (networkInfo.isConnected()) {
                    isConnected = true;
                    Logger.i(TAG, "isNetworkConnected :: is connected!");
                    break;
                }
            }
        }

        return isConnected;
    }

    /**
     * 判断设备是否已连接wifi网络
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        Logger.i(TAG, "isWifiConnected ::");
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo returns null when the device has no Wi-Fi interface, and the null check
        // below turns that into false.
        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            Logger.i(TAG, "isWifiConnected :: wifi is connected = " + networkInfo.isConnected());
            result = networkInfo.isConnected();
        }

        return result;
    }

    /**
     * 判断设备是否已连接手机移动网络
     *
     * @param context
     * @return
     */
    public static boolean isMobleConnected(Context context) {
        Logger.i(TAG, "isMobleConnected ::");
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Mirrors the Wi-Fi check for the mobile network type; a device without mobile data gets
        // null and so false.
        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            isConnected = networkInfo.isConnected();
        }
        return isConnected;
    }

}
