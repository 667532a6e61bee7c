/*
 * Runs one-off Baidu location requests and hands each result to a caller-supplied callback. The
 * three public entry points differ only in which permission set they check when given an Activity;
 * any path that passes then calls getSingleTimeAddress. That call builds a new LocationClient,
 * configures it and starts it. Its listener stops the client after the first result. The callback
 * sits in one companion-level field shared by every call, so the result goes to whichever callback
 * was stored last.
 */
package com.daltavia.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.elvavik.utils.Logger

/**
 * 获得定位信息
 */
class BaiduMapLocationUtil {

    /**
     * 回调接口
     */
    interface BaiduMapLocationCallback {
        /**
         * Receives the raw BDLocation; it is nullable because the listener passes it through
         * unchanged.
         */
        fun getLocation(location: BDLocation?)
    }

    companion object {
        private val TAG = BaiduMapLocationUtil::class.java.simpleName
        /**
         * Set at the start of every entry point and read only inside the location listener. A
         * second request started before the first result arrives replaces the callback for both
         * requests.
         */
        private var mCallback: BaiduMapLocationCallback? = null

        /**
         * 权限请求码
         */
        const val REQUEST_CODE_LOCA_NET_PERMISSION = 101
        /**
         * Each entry point passes its own request code, 101, 102 or 103, to
         * AppUtils.checkSelfPermissions, matching the permission set it checks.
         */
        const val REQUEST_CODE_LOCATION_PERMISSION = 102
        const val REQUEST_CODE_NETWORK_PERMISSION = 103

        /**
         * GPS 或网络定位
         *
         * 传入 Activity 时先校验以下权限，有权限才定位：
         * Manifest.permission.WRITE_EXTERNAL_STORAGE
         * Manifest.permission.ACCESS_COARSE_LOCATION
         * Manifest.permission.ACCESS_FINE_LOCATION
         * Manifest.permission.ACCESS_WIFI_STATE
         * Manifest.permission.CHANGE_WIFI_STATE
         * Manifest.permission.ACCESS_NETWORK_STATE
         *
         * @param context  上下文
         * @param callback 回调
         */
        fun getSingleTimeAddressByGPSOrNetwork(context: Context, callback: BaiduMapLocationCallback) {
            // Stored before the permission check, so a denied check still replaces any earlier
            // callback even though no location is requested.
            mCallback = callback
            if (context is Activity) {
                val allPermissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE)

                // Location starts only when this returns true. On false nothing further happens
                // here and the callback is never invoked.
                val hasPermission = AppUtils.checkSelfPermissions(context, allPermissions, REQUEST_CODE_LOCA_NET_PERMISSION)
                Logger.i(TAG, "BaiduMapLocationUtil -> getSingleTimeAddressByGPSOrNetwork :: context is activity，and hasPermission = $hasPermission")
                // Without an Activity no permission check is made and location starts directly.
                if (hasPermission)
                    getSingleTimeAddress(context)
            } else {
                Logger.i(TAG, "BaiduMapLocationUtil -> getSingleTimeAddressByGPSOrNetwork :: context is not activity，so get single time address!")
                getSingleTimeAddress(context)
            }
        }

        /**
         * GPS 定位
         *
         * @param context
         * @param callback
         */
        fun getSingleTimeAddressByGPS(context: Context, callback: BaiduMapLocationCallback) {
            mCallback = callback
            if (context is Activity) {
                val allPermissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION)

                val hasPermission = AppUtils.checkSelfPermissions(context, allPermissions, REQUEST_CODE_LOCATION_PERMISSION)
                Logger.i(TAG, "BaiduMapLocationUtil -> getSingleTimeAddressByGPS :: context is activity，and hasPermission = $hasPermission")
                if (hasPermission)
                    getSingleTimeAddress(context)
            } else {
                Logger.i(TAG, "BaiduMapLocationUtil -> getSingleTimeAddressByGPS :: context is not activity，so get single time address by network!")
                // Falls back to the network variant, which stores the same callback again. Because
                // the context is still not an Activity, it goes straight to getSingleTimeAddress,
                // just as the other entry points do.
                getSingleTimeAddressByNetwork(context, callback)
            }
        }

        /**
         * 网络定位
         *
         * @param context
         * @param callback
         */
        fun getSingleTimeAddressByNetwork(context: Context, callback: BaiduMapLocationCallback) {
            mCallback = callback
            if (context is Activity) {
                val allPermissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE)

                val hasPermission = AppUtils.checkSelfPermissions(context, allPermissions, REQUEST_CODE_NETWORK_PERMISSION)
                Logger.i(TAG, "BaiduMapLocationUtil -> getSingleTimeAddressByNetwork :: context is activity，and hasPermission = $hasPermission")
                if (hasPermission)
                    getSingleTimeAddress(context)
            } else {
                Logger.i(TAG, "BaiduMapLocationUtil -> getSingleTimeAddressByNetwork :: context is not activity，so get single time address!")
                getSingleTimeAddress(context)
            }
        }

        /**
         * 获取地理位置信息
         */
        fun getSingleTimeAddress(context: Context) {
            //定位客户端实例
            val mLocationClient = LocationClient(context.applicationContext)

            //监听定位事件，收到一次结果后即停止定位
            mLocationClient.registerLocationListener(object : BDAbstractLocationListener() {
                // The fields are read with safe calls, so a null location is logged as nulls and
                // still forwarded to the callback.
                override fun onReceiveLocation(location: BDLocation?) {
                    //可以在location中获取具体的地理位置信息
                    val locationWhere = location?.locationWhere
                    val addrStr = location?.addrStr
                    val country = location?.country
                    val province = location?.province
                    val city = location?.city
                    val district = location?.district
                    val street = location?.street
                    val locType = location?.locType
                    val countryCode = location?.countryCode
                    val adCode = location?.adCode
                    val cityCode = location?.cityCode
                    val locTypeDesc = location?.locTypeDescription
                    Logger.i(TAG, "BaiduMapLocationUtil -> getSingleTimeAddress :: locationWhere = $locationWhere, addrStr = $addrStr, " +
                            "country = $country, province = $province, city = $city, district = $district, street = $street, " +
                            "countryCode = $countryCode, adCode = $adCode, cityCode = $cityCode, locType = $locType, locTypeDesc = $locTypeDesc")
                    // The callback runs before stop(), so it gets the result even if stopping the
                    // client has side effects.
                    mCallback?.getLocation(location)
                    // Stopping here, combined with a scan span of 0, makes each
                    // getSingleTimeAddress call a single-shot request.
                    mLocationClient.stop()
                }
            })

            //配置定位参数
            val option = LocationClientOption()
            // Battery-saving mode is combined with setOpenGps(true) below.
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving)     //设置定位模式

            option.setCoorType("bd09ll")      //设置返回经纬度坐标类型
            //bd09ll：百度经纬度坐标

            option.setScanSpan(0)      //设置发起定位请求的间隔，int类型，单位ms

            option.setOpenGps(true)        //设置是否使用gps

            option.setIgnoreKillProcess(false)     //设置是否在stop的时候杀死定位进程

            option.SetIgnoreCacheException(false)

            // Required for addrStr, country, province, city and the other address fields logged in
            // the listener to be filled.
            option.setIsNeedAddress(true) //获取地址描述信息

            // The options must be set before start(), because start() begins the request with
            // whatever options the client holds.
            mLocationClient.setLocOption(option)
            //开始定位
            mLocationClient.start()
        }
    }
}
