/*
 * Sets up third-party services when the application starts, and offers helpers for memory logging,
 * checking notification permission, opening notification settings and sharing images through
 * WeChat. In init, each SDK step sits in its own try/catch, so a failing SDK only prints a stack
 * trace and the later steps still run. Database setup and A/B bucket loading run only when
 * AppUtils reports the main process. The two static WeChat handles are shared state: initWxApi and
 * initWxPayApi each unregister and clear the other's handle before building their own, and
 * shareImageToWX relies on initWxApi to set the share handle.
 */
package com.elvavik.utils;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.huawei.android.hms.agent.HMSAgent;
import com.orm.SugarContext;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.sdk.Config;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.push.PushClient;
import com.daltavia.ab.ABTestManager;
import com.daltavia.model.Configuration;
import com.daltavia.utils.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.daltavia.R;

/**
 * 初始化自定义的Application
 */
public class ApplicationUtils {
    private static final String TAG = ApplicationUtils.class.getSimpleName();
    /**
     * These names are looked up by reflection in the fallback branch of isNotificationEnabled,
     * which queries AppOpsManager only when NotificationManagerCompat throws.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    //微信分享相关
    private static IWXAPI iwxapi;
    //微信支付相关
    private static IWXAPI iwxPayApi;


    public static void init(Application app) {

        // Holds the result of AppUtils.inMainProcess; it gates both the database step and the A/B
        // bucket step below.
        final boolean in_main_thread = AppUtils.inMainProcess(app);

        // 数据库初始化(只在主进程初始化)
        if (in_main_thread) {
            try {
                SugarContext.init(app);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // UmengSDK
        try {
            UMConfigure.init(app, UMConfigure.DEVICE_TYPE_PHONE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read once before the SDK steps; its id decides at the end whether A/B buckets are
        // requested a second time.
        final CurrentMember currentMember = CurrentMember.mine(app);
        // 数据分析初始化
        try {

            // The stored configuration may be null, in which case setDisabled receives false and
            // GrowingIO stays on; it is disabled only when a configuration exists and
            // getDisable_growing_io returns true.
            Configuration configuration = PrefUtils.getConfig(app);
            GrowingIO.startWithConfiguration(app, new com.growingio.android.sdk.collection.Configuration()
                    .supportMultiProcessCircle(true)
                    .setMutiprocess(true) // 支持多进程
                    .setDisabled(configuration != null && configuration.getDisable_growing_io())
                    .trackAllFragments() // 全局监听所有Fragment
                    .setChannel("market_gxzhifubaotest"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Besides creating the share handle, this unregisters and clears any pay handle, so after
        // startup the share API is the registered one.
        initWxApi(app);
        // Huawei push setup is skipped whenever AppUtils.isGenymotion returns true; an exception
        // from HMSAgent is printed and startup continues.
        try {
            //Genymotion模拟器上不进行注册
            if (!AppUtils.isGenymotion()) {
                //初始化华为推送SDK
                HMSAgent.init(app);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //开启VIVO推送
            PushClient.getInstance(app.getApplicationContext()).initialize();
            // The callback only logs the push state it receives; nothing else depends on it.
            PushClient.getInstance(app.getApplicationContext()).turnOnPush(state -> Logger.e(TAG, "vivoPushState:" + state));
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (in_main_thread) {
            try {
                // The call with false always runs in the main process; the call with true follows
                // only when the member has a non-empty id, so for logged-in users its result is
                // loaded last.
                ABTestManager.Companion.getInstance().initBuckets(app.getApplicationContext(), false);
                //如果已经有登录用户信息,再请求一次覆盖ABTestManager数据
                if (!TextUtils.isEmpty(currentMember.id)) {
                    ABTestManager.Companion.getInstance().initBuckets(app.getApplicationContext(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 友盟统计游客的状态
     */
    public static void guestOnUmengEvent(Context context, String eventName) {
        final CurrentMember currentMember = CurrentMember.mine(context);
        // The event is sent only when the member id is empty; for logged-in members nothing is
        // recorded.
        if (TextUtils.isEmpty(currentMember.id)) {
            MobclickAgent.onEvent(context, eventName);
        }
    }

    /**
     * 记录系统简要内存
     */
    public static void displaySystemBriefMemory(Context context) {
        try {
            final ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            final ActivityManager.MemoryInfo minfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(minfo);
            // Two right shifts by 10 divide by 1024 twice, converting bytes to whole megabytes
            // with truncation; for example 3221225472 bytes becomes 3145728 and then 3072 MB.
            final long availMemMB = (minfo.availMem >> 10) >> 10;
            long totalMemMB = 0;
            // totalMem is read only on API 16 and above; on older devices the log shows 0M as the
            // total.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                totalMemMB = (minfo.totalMem >> 10) >> 10;
            }
            final long thresholdMB = (minfo.threshold >> 10) >> 10;
            Logger.writeLog(TAG, "系统-剩余内存/总内存/剩余低内存阈值,是否低内存"
                    + availMemMB + "M/" + totalMemMB + "M/" + thresholdMB
                    + "M," + minfo.lowMemory, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 记录APP简要内存
     */
    public static void displayAppBriefMemory(Context context) {
        try {
            final Runtime rt = Runtime.getRuntime();
            // Uses the same shift conversion for the Java heap: maxMemory is the heap limit,
            // totalMemory the amount currently allocated, and freeMemory the unused part of that
            // allocation.
            final String maxMemStr = Long.toString(rt.maxMemory() >> 10 >> 10);
            final String name = context.getString(R.string.mi_app_name);
            final String freeMemStr = Long.toString(rt.freeMemory() >> 10 >> 10);
            final String totalMemStr = Long.toString(rt.totalMemory() >> 10 >> 10);
            Logger.writeLog(TAG, name
                    + "-空闲内存/已分配/最大内存" + freeMemStr + "M/" + totalMemStr + "M/"
                    + maxMemStr + "M", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 通知可用性
     */
    public static boolean isNotificationEnabled(Context context) {

        // Below KitKat the method reports notifications as enabled without checking anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        // Starts as true, so if both the compat check and the reflection fallback throw, the
        // method still reports enabled.
        boolean isOpened = true;
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context.getApplicationContext());
            isOpened = manager.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            try {

                // Fallback path: reflection calls AppOpsManager.checkOpNoThrow with the
                // OP_POST_NOTIFICATION code, the app uid and the package name, and treats
                // notifications as enabled only when the result equals MODE_ALLOWED.
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;

                Class appOpsClass = Class.forName(AppOpsManager.class.getName());

                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                        String.class);

                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // OP_POST_NOTIFICATION is read as a static field, so the object passed to get is
                // ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                isOpened = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return isOpened;
    }


    /**
     * 通知必要权限请求
     */
    public static boolean requestNotificationPermission(Context context) {
        // Becomes true as soon as either startActivity call returns without throwing; it does not
        // reflect any choice the user makes on the settings screen.
        boolean isTrue = false;
        try {
            try {
                final Intent intent = new Intent();
                // The same intent carries the package and uid extras read by older settings
                // screens and the package extra read by Android O, so a single intent serves both.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // for Android 5-7
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                // for Android O
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                context.startActivity(intent);

            } catch (android.content.ActivityNotFoundException anfe) {

                // When no activity handles the notification settings action, the app's details
                // page is opened instead; an exception here is caught by the outer try, and the
                // method then returns false.
                final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);

                context.startActivity(intent);

            }

            isTrue = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTrue;
    }


    /**
     * 初始化微信分享API
     */
    public static IWXAPI initWxApi(Context context) {

        // Unregisters the pay handle first, so the share and pay handles are never both kept at
        // the same time.
        if (iwxPayApi != null) {
            iwxPayApi.unregisterApp();
            iwxPayApi = null;
        }
        // The share handle is created and registered only once, using the app id from Config;
        // later calls return the same instance.
        if (iwxapi == null) {
            String appId = Config.getMiWxAppId(context);
            iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            iwxapi.registerApp(appId);
        }
        return iwxapi;
    }


    /**
     * 分享图片到微信
     */
    public static void shareImageToWX(Context context, Bitmap bitmap, int shareType) {
        // Guarantees iwxapi is non-null before sendReq, and clears any pay handle, so a payment
        // afterwards needs initWxPayApi again.
        initWxApi(context);
        WXImageObject webpage = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The same bitmap is used both as the full image and as the thumbnail.
        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // shareType is passed through unchanged as the WeChat scene, so the caller chooses the
        // target, such as a chat or the timeline.
        req.scene = shareType;
        boolean result = iwxapi.sendReq(req);
        // When sendReq returns false, a failure toast is shown and also passed to VdsAgent.
        if (!result) {
            Toast toast = Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }

    }

    /**
     * 构建微信分享事物
     */
    public static String buildTransaction(final String type) {
        // Prefixes the current time in milliseconds with the type; for example "img" at
        // 1234567890123 gives "img1234567890123", and a null type gives just "1234567890123".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 初始化微信支付API
     */
    public static IWXAPI initWxPayApi(Context context) {

        // Mirrors initWxApi: the share handle is unregistered and cleared, and the pay handle is
        // created once from the pay app id.
        if (iwxapi != null) {
            iwxapi.unregisterApp();
            iwxapi = null;
        }
        if (iwxPayApi == null) {
            String appId = Config.getWxPayAppId(context);
            iwxPayApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            iwxPayApi.registerApp(appId);

        }
        return iwxPayApi;
    }


}
