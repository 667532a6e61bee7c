/*
 * Sends named analytics events to the GrowingIO SDK for dialog shows, accepts and closes, and for
 * runtime permission requests, and sets a page name on an Activity. Every entry point lives in the
 * companion object and keeps no state between calls: each call checks a debug switch, then either
 * tracks one fixed event or builds a small JSON payload and tracks that. The two permission
 * methods map Android permission strings to readable permission labels and pass each match to
 * gioEventGetPermission. Location and Wi-Fi/network permissions are merged into a single location
 * event, decided only after the whole array has been scanned. gioEventGetPermissionWithStart
 * reports a start label for denied permissions, while onRequestPermissionsResult reports a success
 * or failure label from grant results.
 */
package com.daltavia.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.collection.GrowingIO
import com.elvavik.common.CommonUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import org.json.JSONObject

/**
 * Holds no instance state; all members are in the companion object, so they are called on the
 * class name like static functions.
 */
class GrowingIOStatUtils {

    companion object {
        /**
         * Log tag used by the permission methods; the dialog methods log under a fixed tag string
         * instead.
         */
        private val TAG = GrowingIOStatUtils::class.java.simpleName

        /**
         * Reports that the top recommend dialog was shown. Like every show, accept and close
         * method below, it logs first, even in debug mode, and tracks its fixed event name only
         * when CommonUtils reports a non-debug build.
         */
        fun gioEventTopRecommendDialog() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventTopRecommendDialog ::")
            if (!CommonUtils.isDebugModel()) {
                // Any exception from getting the GrowingIO instance or from tracking is printed
                // and dropped, so a tracking failure never reaches the caller.
                try {
                    GrowingIO.getInstance().track("event_show_top_recommend")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Show event for the top invite dialog; same log, debug check and exception handling as
         * the method above.
         */
        fun gioEventTopInviteDialog() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventTopInviteDialog ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_show_top_invite")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun gioEventPrivateInviteDialog() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventPrivateInviteDialog ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_show_private_invite")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun gioEventPrivateRecommendDialog() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventPrivateRecommendDialog ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_show_private_recommend")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Show event for the top seven dialog; the five show methods differ only in their log text
         * and event name.
         */
        fun gioEventTopSevenDialog() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventTopSevenDialog ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_show_top_seven")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * First of the accept events, one per dialog kind; each event name shares its suffix with
         * the matching show event.
         */
        fun gioEventAcceptTopRecommend() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventAcceptTopRecommend ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_accept_top_recommend")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun gioEventAcceptTopInvite() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventAcceptTopInvite ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_accept_top_invite")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun gioEventAcceptPrivateInvite() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventAcceptPrivateInvite ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_accept_private_invite")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun gioEventAcceptPrivateRecommend() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventAcceptPrivateRecommend ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_accept_private_recommend")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun gioEventAcceptTopSeven() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventAcceptTopSeven ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_accept_top_seven")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * First of the close events; each suffix is shared with the matching show and accept
         * events, so the three event names line up per dialog.
         */
        fun gioEventCloseTopRecommend() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventCloseTopRecommend ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_close_top_recommend")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun gioEventCloseTopInvite() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventCloseTopInvite ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_close_top_invite")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun gioEventClosePrivateInvite() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventClosePrivateInvite ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_close_private_invite")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun gioEventClosePrivateRecommend() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventClosePrivateRecommend ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_close_private_recommend")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        fun gioEventCloseTopSeven() {
            Logger.i("BaseTopNotificationView", "GrowingIOStatUtils -> gioEventCloseTopSeven ::")
            if (!CommonUtils.isDebugModel()) {
                try {
                    GrowingIO.getInstance().track("event_close_top_seven")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Tracks event_get_permission with a three-key JSON payload (permission_name,
         * permission_result and activity_page), taken from the arguments as given. Both permission
         * methods below route every report through here, so changing these keys changes all
         * permission events.
         */
        fun gioEventGetPermission(name: String, result: String, page: String) {
            Logger.i(TAG, "gioEventGetPermission :: name = " + name
                    + "result = " + result + "page = " + page)
            // The log above still runs in debug mode; only building the payload and tracking are
            // skipped.
            if (!CommonUtils.isDebugModel()) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("permission_name", name)
                    jsonObject.put("permission_result", result)
                    jsonObject.put("activity_page", page)
                    if (!CommonUtils.isDebugModel()) {
                        GrowingIO.getInstance().track("event_get_permission", jsonObject)
                    }
                } catch (e: Exception) {
                    // A JSONException from put or any failure in tracking is printed and
                    // swallowed.
                    e.printStackTrace()
                }
            }
        }

        /**
         * Reports the start label for permissions that are still denied. An empty array does
         * nothing. Camera, microphone, phone, install and storage entries are reported as soon as
         * each is found, so a duplicate entry produces a duplicate event. Permissions not listed
         * in the when are ignored.
         */
        fun gioEventGetPermissionWithStart(deniedPermissions: Array<String>, page: String) {
            Logger.i(TAG, "gioEventGetPermissionWithStart :: deniedPermissions length = "
                    + deniedPermissions.size)
            if (deniedPermissions.isNotEmpty()) {
                if (!CommonUtils.isDebugModel()) {
                    // Location and network permissions are only flagged during the loop, so a
                    // single location event can be decided after every entry has been seen.
                    var coarseLocation = false
                    var fineLocation = false
                    var accessWifi = false
                    var changeWifi = false
                    var accessNetwork = false
                    for (deniedPermission in deniedPermissions) {
                        Logger.i(TAG, "gioEventGetPermissionWithStart :: deniedPermission = $deniedPermission")
                        when (deniedPermission) {
                            Manifest.permission.ACCESS_COARSE_LOCATION -> coarseLocation = true
                            Manifest.permission.ACCESS_FINE_LOCATION -> fineLocation = true
                            Manifest.permission.CAMERA -> gioEventGetPermission("相机权限", "开始获取", page)
                            Manifest.permission.RECORD_AUDIO -> gioEventGetPermission("麦克风权限", "开始获取", page)
                            Manifest.permission.ACCESS_WIFI_STATE -> accessWifi = true
                            Manifest.permission.CHANGE_WIFI_STATE -> changeWifi = true
                            Manifest.permission.ACCESS_NETWORK_STATE -> accessNetwork = true
                            Manifest.permission.READ_PHONE_STATE -> gioEventGetPermission("电话权限", "开始获取", page)
                            Manifest.permission.INSTALL_PACKAGES -> gioEventGetPermission("安装权限", "开始获取", page)
                            Manifest.permission.WRITE_EXTERNAL_STORAGE -> gioEventGetPermission("存储权限", "开始获取", page)
                            else -> {
                            }
                        }
                    }
                    Logger.i(TAG, "gioEventGetPermissionWithStart :: coarseLocation = " + coarseLocation
                            + ", fineLocation = " + fineLocation
                            + ", accessWifi = " + accessWifi
                            + ", changeWifi = " + changeWifi
                            + ", accessNetwork = " + accessNetwork)
                    // Example: an array with both coarse and fine location gives one location
                    // event, and an array with only fine location gives none. Wi-Fi access, Wi-Fi
                    // change and network state together also give one location event. At most one
                    // is sent, even when both groups are present.
                    if ((coarseLocation && fineLocation) || (accessWifi && changeWifi && accessNetwork)) {
                        gioEventGetPermission("位置权限", "开始获取", page)
                    }
                }
            }
        }

        /**
         * Reports success or failure for each permission, pairing permissions[i] with
         * grantResults[i]. Nothing is sent when either array is empty or in debug mode. Only a
         * grantResult equal to PackageManager.PERMISSION_GRANTED counts as granted; any other
         * value is reported as failure.
         */
        fun onRequestPermissionsResult(permissions: Array<String?>, grantResults: IntArray, page: String) {
            Logger.i(TAG, "onRequestPermissionsResult :: permissions length = " + permissions.size
                    + ", grantResults length = " + grantResults.size)
            if (permissions.isNotEmpty()
                    && grantResults.isNotEmpty()) {
                if (!CommonUtils.isDebugModel()) {
                    // 0 = not requested, 1 = granted, 2 = denied
                    var coarseLocation = 0
                    var fineLocation = 0
                    var accessWifi = 0
                    var changeWifi = 0
                    var accessNetwork = 0
                    for (i in permissions.indices) {
                        // Guards against a permissions array longer than grantResults; without it
                        // the extra index would throw ArrayIndexOutOfBoundsException. Extra
                        // entries are skipped, not reported.
                        if (i >= grantResults.size) {
                            continue
                        }
                        // A null permission matches no branch and falls into the empty else.
                        val permission: String? = permissions[i]
                        val grantResult: Int = grantResults[i]
                        val granted = grantResult == PackageManager.PERMISSION_GRANTED
                        Logger.i(TAG, "onRequestPermissionsResult :: permission = " + permission
                                        + ", grantResult = " + grantResult
                                + ", granted = " + granted)
                        when (permission) {
                            // A later duplicate entry overwrites the earlier state, so the last
                            // grant result for a permission wins.
                            Manifest.permission.ACCESS_COARSE_LOCATION -> coarseLocation = if (granted) 1 else 2
                            Manifest.permission.ACCESS_FINE_LOCATION -> fineLocation = if (granted) 1 else 2
                            Manifest.permission.CAMERA -> gioEventGetPermission("相机权限", if (granted) "成功" else "失败", page)
                            Manifest.permission.RECORD_AUDIO -> gioEventGetPermission("麦克风权限", if (granted) "成功" else "失败", page)
                            Manifest.permission.ACCESS_WIFI_STATE -> accessWifi = if (granted) 1 else 2
                            Manifest.permission.CHANGE_WIFI_STATE -> changeWifi = if (granted) 1 else 2
                            Manifest.permission.ACCESS_NETWORK_STATE -> accessNetwork = if (granted) 1 else 2
                            Manifest.permission.READ_PHONE_STATE -> gioEventGetPermission("电话权限", if (granted) "成功" else "失败", page)
                            Manifest.permission.INSTALL_PACKAGES -> gioEventGetPermission("安装权限", if (granted) "成功" else "失败", page)
                            Manifest.permission.WRITE_EXTERNAL_STORAGE -> gioEventGetPermission("存储权限", if (granted) "成功" else "失败", page)
                            else -> {
                            }
                        }
                    }
                    Logger.i(TAG, "onRequestPermissionsResult :: coarseLocation = " + coarseLocation
                            + ", fineLocation = " + fineLocation
                            + ", accessWifi = " + accessWifi
                            + ", changeWifi = " + changeWifi
                            + ", accessNetwork = " + accessNetwork)
                    // The location event needs both location entries, or all three network
                    // entries, to have been present. Its label is success only if one whole group
                    // was granted. Example: coarse granted (1) and fine denied (2) makes both > 0,
                    // so an event is sent, and since neither group is all 1 the label is failure.
                    // If coarse and fine both fail but the three network entries are all 1, the
                    // label is success.
                    if ((coarseLocation > 0 && fineLocation > 0)
                            || (accessWifi > 0 && changeWifi > 0 && accessNetwork > 0)) {
                        gioEventGetPermission("位置权限",
                                if ((coarseLocation == 1 && fineLocation == 1)
                                        || (accessWifi == 1 && changeWifi == 1 && accessNetwork == 1)) "成功"
                                else "失败",
                                page)
                    }
                }
            }
        }

        /**
         * Sets a page name for the given screen. This checks StatUtil.debugMode, not
         * CommonUtils.isDebugModel, so the two debug switches decide independently.
         */
        fun gioPayMethodPageName(context: Context, pageName: String) {
            if (StatUtil.debugMode()) {
                // In debug mode the page name is shown in a short toast instead of being sent, and
                // the toast is also passed to VdsAgent.showToast after show.
                val toast = Toast.makeText(context, "支付前置页面： $pageName", Toast.LENGTH_SHORT)
                toast.show()
                VdsAgent.showToast(toast)
            } else {
                // The context must be an Activity here; any other Context makes the cast throw
                // ClassCastException, and unlike the other methods this call has no try/catch.
                GrowingIO.getInstance().setPageName(context as Activity, pageName)
            }
        }
    }
}
