/*
 * Application subclass that starts crash reporting, analytics, the IM SDK and one-key login when
 * the process launches, and in the main process also sets up the downloader, copies the regions
 * database and begins a repeating IM login check. Registered lifecycle callbacks keep a map of
 * resumed activities by class, the latest resumed activity and a foreground flag, which other code
 * reads through getActivity and the public fields. Two runnables run on one Handler: a push sync
 * that reposts itself every 60 seconds, and a login and service check that reposts itself every 3
 * seconds. A video cache proxy is built lazily on first request.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.filedownloader.FileDownloader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.orm.SugarApp;
import com.elvavik.service.DaltaviaService;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.Logger;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NetworkUtil;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.PushUtils;
import com.daltavia.utils.RegionsTool;
import com.daltavia.utils.StethoManager;
import com.daltavia.utils.VideoUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import me.daltavia.R;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * Reports are sent as JSON by POST, and the user is shown a toast when a crash is reported.
 */
@ReportsCrashes(
        formUri = "https://crash.example/v2/crash_reports.json",
        mode = ReportingInteractionMode.TOAST,
        httpMethod = HttpSender.Method.POST,
        reportType = HttpSender.Type.JSON,
        resToastText = R.string.crash_toast_text
)
public class MiApplication extends SugarApp {

    private static final String TAG = MiApplication.class.getSimpleName();

    /**
     * Set true in onActivityResumed and false in onActivityPaused, so it is briefly false while
     * one activity hands over to the next.
     */
    public boolean appVisible;//程序是否在前台显示
    /**
     * 已打开的 activity，按类型索引
     */
    public HashMap<Class<? extends Activity>, WeakReference<Activity>> activities = new HashMap<>();
    /**
     * 视频缓存
     */
    private HttpProxyCacheServer proxy;
    public WeakReference<Activity> topActivity;
    /**
     * Made with no Looper argument, so it posts to the looper of the thread that constructs the
     * application; both runnables run there.
     */
    private Handler handler = new Handler();
    private Runnable syncSateRunnable = new Runnable() {
        @Override
        public void run() {
            // Push is initialised again on every tick, then syncPushState queues this runnable
            // again 60 seconds later, so the loop never ends.
            PushUtils.initGetui(getApplicationContext());
            syncPushState();
        }
    };
    private Runnable syncNimLoginRunnable = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                // Login is only started when the client is neither logged in nor in the middle of
                // logging in, so a running attempt is not restarted.
                if (NIMClient.getStatus() != StatusCode.LOGINED &&
                        NIMClient.getStatus() != StatusCode.LOGINING) {
                    NimLiveUtils.doLiveLogin(getApplicationContext());
                } else {
                    Logger.d(TAG, "NIMClient.getStatus():" + NIMClient.getStatus());
                }
                try {
                    // From Android 8.0 on, starting a service while the app is in the background
                    // throws, so it is only tried when an activity is in the foreground; the catch
                    // absorbs any failure that still happens.
                    if (!DaltaviaService.alive
                            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || appVisible)) {
                        startService(new Intent(getApplicationContext(), DaltaviaService.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The check is queued again whether or not the network was up, so it polls every 3
            // seconds.
            syncNimState(3000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // If crash reporting fails to start, the app still launches.
        try {
            ACRA.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApplicationUtils.init(this);
        ApplicationUtils.guestOnUmengEvent(this, "on_application_start");

        StethoManager.init(this);
        /*
         * 网易云信
         * */
        NimLiveUtils.init(this);
        /*
         * 一键登录秘钥配置
         * */
        OneKeyLoginManager.getInstance().set(getApplicationContext(),
                "YOUR_APP_ID", "YOUR_APP_KEY");
        initAuthenticationLogo();
        // Everything in this block runs only in the main process; the push sync below runs in
        // every process.
        if (AppUtils.inMainProcess(this)) {
            FileDownloader.setupOnApplicationOnCreate(this);
            syncNimState(0);
            // 复制数据库到 databases 文件夹
            RegionsTool.Companion.copyDBfromRaw(this);
        }
        registerActivityLifecycle();// 注册activity 生命周期方法
        syncPushState();// 同步推送状态
    }

    private void initAuthenticationLogo() {
        OneKeyLoginManager.getInstance().setCTCCImgLogo(R.drawable.mi_ic_launcher);
        OneKeyLoginManager.getInstance().setCMCCImgLogo("oauth_logo");
        OneKeyLoginManager.getInstance().setCUCCImgLogo(R.drawable.mi_ic_launcher);
        OneKeyLoginManager.getInstance().setShowHelpBtn(false);
        OneKeyLoginManager.getInstance().setShowOtherBtn(true);
    }

    public void registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
                // The key is the exact runtime class, so a new instance of the same class replaces
                // the older entry.
                activities.put(activity.getClass(), topActivity);
                appVisible = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                appVisible = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes whatever entry is stored under this class, then clears topActivity only
                // if it points to this same instance.
                activities.remove(activity.getClass());
                if (topActivity != null && topActivity.get() != null
                        && topActivity.get().equals(activity)) {
                    topActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }
        });
    }

    /**
     * Returns null when no entry exists for the class, the weak reference has been cleared, the
     * activity is finishing, or its simple class name differs from clz; the cast is unchecked.
     */
    public <T extends Activity> T getActivity(Class<T> clz) {
        WeakReference<Activity> reference = activities.get(clz);
        T activity;
        if (reference==null){
            return null;
        }
        activity= (T) reference.get();
        if (activity==null||activity.isFinishing()){
            return null;
        }
        if (!activity.getClass().getSimpleName().equals(clz.getSimpleName())){
            return null;
        }
        return activity;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before code from the secondary dex files is loaded.
        MultiDex.install(this);
    }

    private void syncPushState() {
        // Removing first means at most one copy is ever queued, and each call pushes the next run
        // 60 seconds out.
        handler.removeCallbacks(syncSateRunnable);
        handler.postDelayed(syncSateRunnable, 60 * 1000);
    }

    private void syncNimState(long delayMillis) {
        handler.removeCallbacks(syncNimLoginRunnable);
        handler.postDelayed(syncNimLoginRunnable, delayMillis);
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // The context's application context must be this class, or the cast throws.
        MiApplication app = (MiApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // The cache lives in the directory VideoUtils gives and keeps at most 30 files.
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(VideoUtils.getVideoCacheDir(this))
                .maxCacheFilesCount(30)
                .build();
    }
}
