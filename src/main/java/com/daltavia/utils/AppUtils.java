/*
 * Static helpers for an Android app's activities, processes, runtime permissions, login state and
 * logout. Several methods read the activity registry kept on the MiApplication instance: the
 * top-activity weak reference and the activities map. The permission helpers check a permission
 * and either request it from an Activity context or, for other contexts, fall through to a
 * settings-guidance dialog; a confirmed dialog routes by device manufacturer to a vendor settings
 * screen, with the general settings screen as fallback. logout tears down local state in a fixed
 * order, schedules SplashActivity through AlarmManager, and then kills every process of the
 * package. TEMP_DATA is an in-memory map shared by saveTemp, getTemp and clearTemp and wiped on
 * splash and on logout.
 */
package com.daltavia.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.elvavik.MiApplication;
import com.elvavik.SplashActivity;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.RomUtils;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.model.ApiResult;
import com.daltavia.model.TempLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static; the only mutable state held here is TEMP_DATA, and the rest comes from
 * MiApplication, preferences and system services.
 */
public class AppUtils {

    /**
     * Process-wide key/value scratch store with no persistence; its contents are lost when the
     * process dies and are cleared by clearTemp, which clearDataOnSplash and logout both call.
     */
    private static final HashMap<String, String> TEMP_DATA = new HashMap<>();
    private static final String TAG = AppUtils.class.getSimpleName();
    /**
     * Lower-case manufacturer names matched against the lower-cased device manufacturer in
     * startSystemPermissionActivity; several have no case there, so those devices take the default
     * branch.
     */
    private static final String MANUFACTURER_HUAWEI = "huawei";
    private static final String MANUFACTURER_MEIZU = "meizu";
    private static final String MANUFACTURER_XIAOMI = "xiaomi";
    private static final String MANUFACTURER_SONY = "sony";
    private static final String MANUFACTURER_OPPO = "oppo";
    private static final String MANUFACTURER_LG = "lg";
    private static final String MANUFACTURER_VIVO = "vivo";
    private static final String MANUFACTURER_SAMSUNG = "samsung";
    private static final String MANUFACTURER_LETV = "letv";
    private static final String MANUFACTURER_ZTE = "zte";
    private static final String MANUFACTURER_YULONG = "yulong";
    private static final String MANUFACTURER_LENOVO = "lenovo";
    private static final String MANUFACTURER_GENYMOTION = "Genymotion";

    /**
     * When MainActivity is already on top, REORDER_TO_FRONT brings the existing instance forward
     * instead of stacking a new one; otherwise a plain intent is sent, and the manifest launch
     * mode decides whether an instance is reused.
     */
    public static void resumeMainActivity(Activity activity) {
        if (mainActivityVisible(activity)) {
            Intent i = new Intent(activity, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(i);
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }


    /**
     * True only when the application's tracked top activity is still reachable and is a
     * MainActivity; a null reference or an already collected activity yields false.
     */
    public static boolean mainActivityVisible(Context context) {
        MiApplication application = (MiApplication) context.getApplicationContext();
        WeakReference<Activity> activityWeakReference = application.topActivity;
        if (activityWeakReference != null) {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                if (activity instanceof MainActivity) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when no top activity has been recorded or the weak reference has been cleared,
     * so callers must null-check.
     */
    public static Activity getTopActivity(Context context) {
        MiApplication application = (MiApplication) context.getApplicationContext();
        WeakReference<Activity> activityWeakReference = application.topActivity;
        if (activityWeakReference != null) {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Runs its cleanup steps in order inside one try, so an exception in one step skips every
     * later step and is only printed.
     */
    public static void clearDataOnSplash(Context context) {
        try {
            clearTemp();
            Class<TempLog> clazz = TempLog.class;
            // Two days is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms; formatting to yyyy-MM-dd drops
            // the time, so the cutoff is midnight-level rather than exact.
            String twoDaysAgo = DateUtils.formatDate(new Date(System.currentTimeMillis() - 2L * 24L * 60L * 60L * 1000L), "yyyy-MM-dd");
            // yyyy-MM-dd strings sort lexically in date order, so rows whose CREATEDAT text
            // precedes the cutoff (e.g. 2-digit months and days compare correctly) are removed.
            TempLog.deleteAll(clazz, "CREATEDAT < ? ", twoDaysAgo);
            // 日志处理逻辑.
            LogUploader.getInstance().clearAgoraLog();
            LogUploader.getInstance().clearNimLog(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否在通话中
     */
    public static boolean phoneIsInUse(Context context) {
        try {
            TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (phone != null) {
                int state = phone.getCallState();
                Logger.w(TAG, "phone state:" + state);
                // RINGING and OFFHOOK both count as in use; IDLE, a missing TelephonyManager, or
                // any exception (for instance a missing phone-state permission) falls through to
                // false.
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        return true;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "phone.isIdle() failed", e);
        }
        return false;
    }

    /**
     * Maps online state 1 and 2 to their own drawables; any other value, including 0 or 3, keeps
     * the transparent background.
     */
    public static int getOnlineResId(int onlineState) {
        int resId = R.drawable.mi_shape_transparent_bg;
        if (onlineState == 1) {
            resId = R.drawable.daltavia_shape_online_1;
        } else if (onlineState == 2) {
            resId = R.drawable.daltavia_shape_online_2;
        }
        return resId;
    }

    /**
     * State 1 returns "online now", 2 returns "online recently", and 3 or any unknown value
     * returns "temporarily offline".
     */
    public static String getOnlineStateStr(int onlineState) {
        if (onlineState == 1) {
            return "现在在线";
        } else if (onlineState == 2) {
            return "不久前在线";
        } else if (onlineState == 3) {
            return "暂时不在线";
        }
        return "暂时不在线";
    }

    /**
     * The main process is the one whose name equals the package name; secondary processes carry a
     * suffix. Because getProcessName falls back to the package name when lookup fails, a failed
     * lookup makes this return true.
     */
    public static boolean inMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        return packageName.equals(processName);
    }

    /**
     * Null gives false; any non-Activity context (Application, Service) gives true; an Activity
     * counts only while it is neither finishing nor destroyed.
     */
    public static boolean contextExist(Context context) {
        boolean isContextExist = false;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // isDestroyed exists only from API 17, so on older devices the check rests on
                // isFinishing alone.
                isContextExist = !((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
                        || activity.isFinishing());
            } else { // 当前为组件
                isContextExist = true;
            }
        }
        return isContextExist;
    }

    /**
     * Fragment是否存在.
     */
    public static boolean fragmentExist(Fragment fragment) {
        // Requires the fragment to be attached to an activity that is not finishing and, from API
        // 17, not destroyed; the SDK check short-circuits before isDestroyed is called on older
        // versions.
        return fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !fragment.getActivity().isDestroyed());
    }

    /**
     * Finds this process's name by matching its pid in the running-process list, retrying when the
     * list does not contain it yet, and returns the package name if nothing is found.
     */
    public static final String getProcessName(Context context) {
        String processName = null;
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
            int myPid = android.os.Process.myPid();
            int tryTimes = 0;
            // Each pass rereads the running-process list; it ends on a match, on an exception from
            // the lookup, or after the retry limit.
            while (true) {
                try {
                    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                    if (processInfos != null && processInfos.size() > 0) {
                        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                            if (info.pid == myPid) {
                                processName = info.processName;
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(processName)) {
                        break;
                    } else {
                        tryTimes++;
                    }
                    // tryTimes grows on each miss and a 100 ms sleep follows while it is below 48,
                    // so the 48th miss exits without sleeping: at most 48 lookups and 47 sleeps,
                    // about 4.7 s of waiting.
                    if (tryTimes < 48) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers a null ActivityManager, a null or empty list, an exception, or exhausted retries.
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        return processName;
    }

    /**
     * Collects the pids of every process whose name starts with the package name, which includes
     * the main process and its suffixed ones, and only then kills them, so the list is complete
     * before any kill runs.
     */
    public static final void killProcess(Context context) {
        try {
            List<Integer> killPids = new ArrayList<>();
            ActivityManager am = ((ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos != null && processInfos.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.processName.startsWith(context.getPackageName())) {
                        killPids.add(info.pid);
                    }
                }
            }
            for (int pid : killPids) {
                android.os.Process.killProcess(pid);
                // Signal 9 is SIGKILL, sent in addition to Process.killProcess for the same pid.
                android.os.Process.sendSignal(pid, 9);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android6.0相机以及录音权限判断
     *
     * @return true(开启权限)、false(未开启权限)
     */
    public static boolean hasVideoPermission(Context context, OnVideoViewClickListener listener) {
        boolean isRecordPermission = false;
        boolean isCameraPermission = false;
        if (!isGenymotion()) {
            // Both permission checks and every request below are skipped when isGenymotion
            // matches, in which case the method returns true.
            Logger.i(TAG, "检查视频权限-hasVideoPermission ::");
            // 语音和相机权限
            if (PackageManager.PERMISSION_GRANTED != ContextCompat
                    .checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    && PackageManager.PERMISSION_GRANTED != ContextCompat
                    .checkSelfPermission(context, Manifest.permission.CAMERA)) {
                // Reached only when neither RECORD_AUDIO nor CAMERA is granted; both are requested
                // together, and the outcome arrives later in the Activity's permission callback,
                // so this call returns false.
                Logger.i(TAG, "未开启语音和相机权限-hasVideoPermission ::");
                if (context instanceof Activity) {
                    Logger.i(TAG, "hasVideoPermission :: context instanceof activity");
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, CommonDefine.RequestCode.REQUEST_CODE_PERMISSION);
                    isRecordPermission = false;
                    isCameraPermission = false;
                } else {
                    Logger.i(TAG, "hasVideoPermission :: context not instanceof activity");
                    // Without an Activity no runtime request can be made, so the guidance dialog
                    // path is used instead and the method returns false.
                    setVideoPermission(context, listener);
                    isRecordPermission = false;
                }
            } else {

                // 检查录音权限
                isRecordPermission = hasAudioPermission(context, listener);

                // 检查相机权限，未开启录音权限时不再检查.
                isCameraPermission = isRecordPermission && hasCameraPermission(context, listener);
            }
            // 同时拥有录音以及相机权限才能开启视频功能.
            if (false == isRecordPermission || false == isCameraPermission) {
                // Returns true only when both flags are true; when RECORD_AUDIO is missing, the
                // camera check is never run because of the && short-circuit, so at most one
                // request or dialog results.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Android6.0录音权限判断.
     *
     * @return true(开启权限)、false(未开启权限)
     */
    public static boolean hasAudioPermission(Context context, OnVideoViewClickListener listener) {
        boolean isPermissionGranted = true;
        if (!isGenymotion()) {
            Logger.i(TAG, "检查录音权限-hasAudioPermission :: checkSelfPermission result = "
                    + ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO));
            // A denied permission is requested from an Activity context and routed to the guidance
            // dialog otherwise; either way the method returns false immediately, since the grant
            // is asynchronous.
            if (PackageManager.PERMISSION_GRANTED != ContextCompat
                    .checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) {
                Logger.i(TAG, "Android6.0以上检测-未开启语音权限-hasAudioPermission ::");
                if (context instanceof Activity) {
                    Logger.i(TAG, "hasAudioPermission :: context instanceof activity");
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.RECORD_AUDIO}, CommonDefine.RequestCode.REQUEST_CODE_PERMISSION);
                    isPermissionGranted = false;
                } else {
                    Logger.i(TAG, "hasAudioPermission :: context not instanceof activity");
                    setVideoPermission(context, listener);
                    isPermissionGranted = false;
                }
            }
        }
        return isPermissionGranted;
    }

    /**
     * Applies only on API 26+, where installing APKs needs per-app approval; below that nothing
     * happens.
     */
    public static void requestInstallPermission(Activity activity) {
        // API level 大于等于 26 时判断是否有安装权限（REQUEST_INSTALL_PACKAGES）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Opens this package's unknown-sources settings page; the caller's onActivityResult
            // receives REQUEST_CODE_ASK_PERMISSIONS (200) when the user comes back.
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }

    }

    //动态权限请求code
    private final static int REQUEST_CODE_ASK_PERMISSIONS = 200;


    /**
     * Android6.0相机权限判断.
     *
     * @return true(开启权限)、false(未开启权限)
     */
    public static boolean hasCameraPermission(Context context, OnVideoViewClickListener listener) {
        // Same flow as hasAudioPermission but for CAMERA: request from an Activity, guidance
        // dialog otherwise, false until granted.
        boolean isPermissionGranted = true;
        if (!isGenymotion()) {
            Logger.i(TAG, "检查相机权限-hasCameraPermission :: checkSelfPermission result = "
                    + ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA));
            if (PackageManager.PERMISSION_GRANTED != ContextCompat
                    .checkSelfPermission(context, Manifest.permission.CAMERA)) {
                Logger.i(TAG, "Android6.0以上-未开启相机权限-hasCameraPermission ::");
                if ((context instanceof Activity)) {
                    Logger.i(TAG, "hasCameraPermission :: context instanceof activity");
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.CAMERA}, CommonDefine.RequestCode.REQUEST_CODE_PERMISSION);
                    isPermissionGranted = false;
                } else {
                    setVideoPermission(context, listener);
                    Logger.i(TAG, "hasCameraPermission :: context not instanceof activity");
                    isPermissionGranted = false;
                }
            }
        }
        return isPermissionGranted;
    }


    /**
     * Android6.0手机信息权限判断.
     *
     * @return true(开启权限)、false(未开启权限)
     */
    public static boolean hasPhonePermission(Context context) {
        // Unlike the audio and camera checks, a non-Activity context gets neither a request nor a
        // dialog; it just returns false.
        boolean isPermissionGranted = true;
        if (!isGenymotion()) {
            Logger.i(TAG, "检查手机信息权限-hasPhonePermission :: checkSelfPermission result = "
                    + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE));
            if (PackageManager.PERMISSION_GRANTED != ContextCompat
                    .checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_PHONE_STATE}, CommonDefine.RequestCode.REQUEST_CODE_PERMISSION);
                }
                isPermissionGranted = false;
                Logger.i(TAG, "未开启获取手机信息权限-hasPhonePermission ::");
            }
        }
        return isPermissionGranted;
    }

    /**
     * Builds the permission message from the app name via DeviceUtils.getAppName and defers to
     * setCustomPermission; nothing happens when isGenymotion matches.
     */
    public static void setVideoPermission(final Context context, OnVideoViewClickListener listener) {
        if (!isGenymotion()) {
            setCustomPermission(context,
                    context.getString(R.string.video_call_dialog_permission,
                            DeviceUtils.getAppName(context)), listener);
        }
    }

    /**
     * Builds a two-button confirmation dialog carrying the given message; the positive button
     * opens the manufacturer-specific permission screen and the negative button does nothing
     * beyond the dialog's own handling.
     */
    public static void setCustomPermission(final Context context, String content, OnVideoViewClickListener listener) {
        // Skips dialog construction when the context is null or a finishing or destroyed Activity,
        // since a window cannot be attached to it.
        if (!isGenymotion() && AppUtils.contextExist(context)) {
            CustomDialog videoPermissionDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                    new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            startSystemPermissionActivity(context);
                        }

                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                        }
                    });
            // Dismissal by either button notifies the listener with a null view, so
            // OnVideoViewClickListener implementations must not dereference the argument.
            videoPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (listener != null) {
                        listener.onClick(null);
                    }
                }
            });
            // Touching outside cannot cancel it, so the user must pick one of the two buttons.
            videoPermissionDialog.setCanceledOnTouchOutside(false);
            videoPermissionDialog.textContent.setText(content);
            videoPermissionDialog.btnNegative.setText("拒绝");
            videoPermissionDialog.btnPositive.setText("设置");
        }
    }

    /**
     * Compares Build.MANUFACTURER with the emulator constant ignoring case and logs it on every
     * call; every permission helper here treats a match as fully granted and skips requests and
     * dialogs.
     */
    public static boolean isGenymotion() {
        String manufacture = android.os.Build.MANUFACTURER;
        Logger.i(TAG, "manufacture:" + manufacture);
        return MANUFACTURER_GENYMOTION.equalsIgnoreCase(manufacture);
    }

    /**
     * Shows a message-only confirmation dialog whose callbacks are empty, so both buttons only
     * close it through CustomDialog's own handling.
     */
    public static void showDialog(Context context, String content) {
        CustomDialog waringDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {

                    }

                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {

                    }
                });
        waringDialog.textContent.setText(content);
        waringDialog.show();
        // Reports the shown dialog to the GrowingIO auto-tracking agent after show().
        VdsAgent.showDialog(waringDialog);
    }

    /**
     * Chooses a settings screen by manufacturer; an empty manufacturer string opens nothing at
     * all.
     */
    private static void startSystemPermissionActivity(Context context) {
        String manufacturer = DeviceUtils.getDeviceManufacturers();
        Logger.i(TAG, "手机厂商-startSystemPermissionActivity :: manufacturer = " + manufacturer);
        if (!TextUtils.isEmpty(manufacturer)) {
            // Lower-casing makes the match independent of how the device reports its manufacturer;
            // unlisted manufacturers open the general settings screen.
            switch (manufacturer.toLowerCase()) {
                case MANUFACTURER_HUAWEI:
                    Huawei(context);
                    break;
                case MANUFACTURER_MEIZU:
                    systemConfig(context);
                    break;
                case MANUFACTURER_XIAOMI:
                    Xiaomi(context);
                    break;
                case MANUFACTURER_SONY:
                    Sony(context);
                    break;
                case MANUFACTURER_OPPO:
                    OPPO(context);
                    break;
                case MANUFACTURER_LG:
                    LG(context);
                    break;
                case MANUFACTURER_LETV:
                    Letv(context);
                    break;
                case MANUFACTURER_GENYMOTION:
                    break;
                default:
                    systemConfig(context);
                    break;
            }
        }

    }

    /**
     * 华为
     */
    private static void Huawei(Context context) {
        // Launches a vendor permission activity by explicit component; if that component is absent
        // on the device, startActivity throws and the catch opens general settings.
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(context.getPackageName(), "com.gxmilian.ddhl");
            ComponentName comp = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            systemConfig(context);
        }
    }

    /**
     * 魅族
     */
    private static void Meizu(Context context) {
        // Uses a vendor intent action instead of a component and has the same fallback to general
        // settings on any exception.
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(context.getPackageName(), "com.gxmilian.ddhl");
            context.startActivity(intent);
        } catch (Exception e) {
            systemConfig(context);
        }
    }

    /**
     * 小米
     */
    private static void Xiaomi(Context context) {
        // Routes by the ROM version code read from a system property: below 4 opens this app's
        // standard details page, 4 or 5 one permission editor activity, 6 and above another. For
        // example, "6" picks PermissionsEditorActivity.
        try {
            String rom = RomUtils.getSystemProperty("ro.miui.ui.version.code");
            // An empty property opens nothing; a non-numeric one throws NumberFormatException
            // inside the try and falls back to general settings.
            if (!TextUtils.isEmpty(rom)) {
                int miuiVersionCode = Integer.parseInt(rom);
                if (miuiVersionCode < 4) {
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    context.startActivity(intent);
                } else if (miuiVersionCode <= 5) {
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter",
                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", context.getPackageName());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", context.getPackageName());
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            systemConfig(context);
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; in every other case it
     * returns false and either shows the guidance dialog or issues a request.
     */
    public static boolean checkStoragePermission(Activity mActivity) {
        boolean hasPermission = false;
        final int requestCode = CommonDefine.RequestCode.REQUEST_CODE_PERMISSION_STORAGE;
        if (PackageManager.PERMISSION_GRANTED != ContextCompat
                .checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            /* 是否需要提示 */
            boolean isPrompt = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When the system says a rationale should be shown, the user has refused before, so
            // the guidance dialog is used with no listener instead of another direct request.
            if (isPrompt) { // 是
                String content = mActivity.getString(R.string.permission_dialog_storage_permission, DeviceUtils.getAppName(mActivity));
                setCustomPermission(mActivity, content, null);
            } else { // 否
                String[] eventStrings = new String[1];
                eventStrings[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                // The result is delivered to the Activity's permission callback under
                // REQUEST_CODE_PERMISSION_STORAGE.
                ActivityCompat.requestPermissions(mActivity, eventStrings, requestCode);
            }
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }


    /**
     * 检查并申请多个权限
     *
     * @param activity     context
     * @param permissions  权限数组
     * @param requestCode  请求Code
     * @return 是否已获取全部权限
     */
    public static boolean checkSelfPermissions(@NonNull Activity activity, @NonNull String[] permissions, @IntRange(from = 0) int requestCode) {
        // Requests only the permissions still denied. For example, [CAMERA, RECORD_AUDIO] with
        // CAMERA granted requests just [RECORD_AUDIO] and returns false; an empty array or all
        // granted returns true with no request.
        boolean isAllPermissionGranted = true;
        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Logger.i(TAG, "checkSelfPermissions :: denied permission = " + permission);
                permissionDeniedList.add(permission);
            }
        }
        // Copies the denied list into an array because requestPermissions takes String[]; the
        // index loop also logs each entry.
        if (permissionDeniedList.size() > 0) {
            String[] permissionsDenied = new String[permissionDeniedList.size()];
            for (int i = 0; i < permissionDeniedList.size(); i++) {
                permissionsDenied[i] = permissionDeniedList.get(i);
                Logger.i(TAG, "checkSelfPermissions :: permissionsStr[" + i + "] = " + permissionsDenied[i]);
            }
            ActivityCompat.requestPermissions(activity, permissionsDenied, requestCode);
            isAllPermissionGranted = false;
        }
        return isAllPermissionGranted;
    }

    /**
     * 索尼
     */
    private static void Sony(Context context) {
        // Explicit-component launch of a vendor permission screen with the same new-task flag and
        // general-settings fallback as the other vendor helpers.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(context.getPackageName(), "com.gxmilian.ddhl");
            ComponentName comp = new ComponentName("com.sonymobile.cta",
                    "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            systemConfig(context);
        }
    }

    /**
     * oppo
     */
    private static void OPPO(Context context) {
        // Explicit-component launch of a vendor permission manager; on any exception the general
        // settings screen opens instead.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(context.getPackageName(), "com.gxmilian.ddhl");
            ComponentName comp = new ComponentName("com.color.safecenter",
                    "com.color.safecenter.permission.PermissionManagerActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            systemConfig(context);
        }
    }

    /**
     * lg
     */
    private static void LG(Context context) {
        // Targets a settings activity by component with ACTION_MAIN; if it cannot be started, the
        // catch falls back to general settings.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(context.getPackageName(), "com.gxmilian.ddhl");
            ComponentName comp = new ComponentName("com.android.settings",
                    "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            systemConfig(context);
        }
    }

    /**
     * letv
     */
    private static void Letv(Context context) {
        // Explicit-component launch of a vendor permission screen, with general settings as the
        // fallback.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(context.getPackageName(), "com.gxmilian.ddhl");
            ComponentName comp = new ComponentName("com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.PermissionAndApps");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            systemConfig(context);
        }
    }

    /**
     * 360
     */
    private static void _360(Context context) {
        // Launches a vendor security app by component. A ComponentName built with new is never
        // null, so the else branch does not run; failure is handled only by the catch.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(context.getPackageName(), "com.gxmilian.ddhl");
            ComponentName comp = new ComponentName("com.qihoo360.mobilesafe",
                    "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
            if (comp != null) {
                intent.setComponent(comp);
                context.startActivity(intent);
            } else {
                systemConfig(context);
            }
        } catch (Exception e) {
            systemConfig(context);
        }
    }

    /**
     * Opens this app's system details page; the intent is prepared first, and the start is the
     * only step guarded against exceptions.
     */
    private static void applicationInfo(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // API 9+ uses the standard details action with a package: URI; API 8 and lower use the
        // legacy settings activity with the package passed as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last-resort target for every vendor helper; if even the general settings screen cannot
     * start, the exception is printed and nothing opens.
     */
    private static void systemConfig(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishActivity(Context context, Class clazz) {
        Activity activity;
        // Looks the activity up by class in MiApplication's registry and finishes it only if it is
        // an Activity that contextExist still accepts, so an already finishing one is left alone.
        Object object = ((MiApplication)context.getApplicationContext()).getActivity(clazz);
        if (object != null && object instanceof Activity
                && contextExist(activity = (Activity) object)) {
            activity.finish();
        }

    }


    /**
     * The user counts as logged in when a member id exists and the base-info step is finished; if
     * sex is non-zero, the tag-info step must also be finished.
     */
    public static boolean hasLogin(final Context context) {
        CurrentMember mine = CurrentMember.mine(context);
        boolean hasLogin = false;
        if (!TextUtils.isEmpty(mine.id)
                && PrefUtils.getBoolean(context, "finish_base_infos")) {
            hasLogin = true;
        }
        // Example: id set, base info finished, sex 1, finish_tags_infos false gives false; the
        // same with sex 0 gives true, because the tag check is skipped.
        if (mine.sex != 0) {
            if (hasLogin
                    && PrefUtils.getBoolean(context, "finish_tags_infos")) {
                hasLogin = true;
            } else {
                hasLogin = false;
            }
        }
        return hasLogin;
    }

    /**
     * Deletes the app's local database file by name from the app's private storage.
     */
    private static void clearLocalDatabase(Context context) {
        context.deleteDatabase("daltavia.db");
    }

    /**
     * Removes every notification this app has posted; a null NotificationManager is skipped.
     */
    private static void clearAllNotices(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Order matters: local data, notifications, analytics user id, activities and live sessions
     * are cleared while the process still runs, and the restart alarm must be set before
     * killProcess ends the process.
     */
    public static void logout(Context context) {

        clearLocalDatabase(context);
        clearAllNotices(context);
        GrowingIO.getInstance().clearUserId();
        Activity mainActivity = ((MiApplication) context
                .getApplicationContext()).getActivity(MainActivity.class);
        if (mainActivity != null) {
            mainActivity.finish();
        }
        NimLiveUtils.stopLive(context);
        NimLiveUtils.stopVideoLive(context);
        AppUtils.clearAllActivities(context);
        // Preferences are cleared after activities are told to finish, so anything reading them
        // afterwards sees defaults, including the login flags used by hasLogin.
        PrefUtils.clear(context);
        MiApi.clearInstance(context);
        AppUtils.clearTemp();
        NimLiveUtils.doLiveLogout(context);
        try {
            final Intent mStartActivity = new Intent(context, SplashActivity.class);
            mStartActivity.setAction("clearData");
            // FLAG_CANCEL_CURRENT with this fixed request code replaces any earlier pending intent
            // for the same request code, so only one restart is ever queued.
            int mPendingIntentId = 123456;
            VdsAgent.onPendingIntentGetActivityShortBefore(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            VdsAgent.onPendingIntentGetActivityShortAfter(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT, mPendingIntent);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Fires SplashActivity with action "clearData" 200 ms of wall-clock time later, giving
            // killProcess time to run first; RTC does not wake a sleeping device.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, mPendingIntent);
            // Kills every process of the package, this one included, so no code after this line
            // runs on success.
            killProcess(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finishes every registered activity whose weak reference is still live; collected entries are
     * skipped, and the map itself is not modified here.
     */
    public static void clearAllActivities(Context context) {
        MiApplication application = (MiApplication) context.getApplicationContext();
        Collection<WeakReference<Activity>> activities = application.activities.values();
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> wa = iterator.next();
            Activity activity = wa.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every registered activity except the main, live, live-video and video-call screens,
     * so an ongoing session survives.
     */
    public static void clearOtherActivities(MainActivity context) {
        MiApplication application = (MiApplication) context
                .getApplicationContext();
        Collection<WeakReference<Activity>> activities = application.activities
                .values();
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> wa = iterator.next();
            Activity activity = wa.get();
            if (activity != null
                    && !(activity instanceof LiveVideoActivity2)
                    && !(activity instanceof LiveActivity)
                    && !(activity instanceof VideoCallActivity)
                    && !(activity instanceof MainActivity)) {
                activity.finish();
            }
        }

        // If a live-video screen is kept, its room is fetched and the video live session is
        // started again for that room with a null third argument.
        LiveVideoActivity2 liveVideoActivity2 = ((MiApplication) context
                .getApplicationContext())
                .getActivity(LiveVideoActivity2.class);
        if (liveVideoActivity2 != null) {
            com.daltavia.model.live.VideoRoom roomId = liveVideoActivity2.getVideoRoom();
            NimLiveUtils.startVideoLive(context, roomId, null);
        }
    }

    /**
     * Sizes the dialog window as fractions of the screen: width 0.8 on a 1080 px wide display
     * gives (int)(1080 × 0.8) = 864 px, and height works the same way. The fractional part is
     * truncated by the int cast.
     */
    public static void setDialogTheme(Dialog dialog, double width, double height) {
        DisplayMetrics d = dialog.getContext().getResources()
                .getDisplayMetrics();
        android.view.WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes();
        p.height = (int) (d.heightPixels * height);
        p.width = (int) (d.widthPixels * width);
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setBackgroundDrawable(
                dialog.getContext().getResources()
                        .getDrawable(R.drawable.daltavia_shape_videoinvite_dialog));
    }

    /**
     * Returns null for a null or dead Activity context and the package name otherwise.
     */
    public static String getAppPackageName(Context context) {
        if (!AppUtils.contextExist(context)) {
            return null;
        }
        String packageName = "";
        packageName = context.getPackageName();
        return packageName;
    }


    /**
     * Returns false for a null or dead context; otherwise true when the channel string matches one
     * of the listed prefixes or exact market names.
     */
    public static boolean isYDTT(Context context) {
        boolean isYDTT = false;
        if (!AppUtils.contextExist(context)) {
            return isYDTT;
        }
        String channel = "market_gxzhifubaotest";
        Logger.i(TAG, "channel : " + channel);
        if (!TextUtils.isEmpty(channel)) {
            // startsWith checks match whole channel families, such as any "ydtt-" suffix, while
            // the equals checks match exactly one name each.
            if (channel.startsWith("ydtt-") || channel.startsWith("ks-xxl")
                    || channel.startsWith("uc-") || channel.startsWith("beike_")
                    || channel.startsWith("ydzz-") || "market_VIVO".equals(channel)
                    || "market_miUI".equals(channel) || "market_huawei".equals(channel)
                    || "market_oppo_daltavia".equals(channel) || channel.startsWith("gdt_")
                    || channel.startsWith("baidu-")) {
                isYDTT = true;
            }
        }
        return isYDTT;
    }

    /**
     * True only for the two exact channel values listed; prefix matches do not count here.
     */
    public static boolean isYDTTRegister(Context context) {
        boolean isRegisterShow = false;
        if (!AppUtils.contextExist(context)) {
            return isRegisterShow;
        }
        String channel = "market_gxzhifubaotest";
        Logger.i(TAG, "channel : " + channel);
        if ("ydtt-12".equals(channel) || "ydtt-112".equals(channel)) {
            isRegisterShow = true;
        }
        return isRegisterShow;
    }

    /**
     * A put with an existing key overwrites the earlier value.
     */
    public static void saveTemp(String key, String value) {
        TEMP_DATA.put(key, value);
    }

    /**
     * Returns null for a key never saved or removed by clearTemp.
     */
    public static String getTemp(String key) {
        return TEMP_DATA.get(key);
    }

    /**
     * Empties the shared map for every caller of getTemp.
     */
    public static void clearTemp() {
        TEMP_DATA.clear();
    }

    /**
     * Uploads the device identifier at most once for good, retrying no more than daily until then;
     * the request is asynchronous, so this returns before the outcome is known.
     */
    public static void postDeviceId(final Context context) {
        MiApi.resetData(context);
        final boolean uploadedDeviceId = PrefUtils.getBoolean(context, "uploaded_device_id");
        String checkDate = PrefUtils.getString(context, "checked_phone_permission_date");
        Logger.i(TAG, "postDeviceId :: uploadedDeviceId = " + uploadedDeviceId + ", checkDate = " + checkDate);
        // Skips when the id was already uploaded, or when a check was already recorded today.
        if (!uploadedDeviceId && !DateUtils.isToday(checkDate)) {
            final String deviceId = DeviceUtils.getIMEI(context);
            Logger.i(TAG, "postDeviceId :: deviceId = " + deviceId);
            MiApi.getInstance().postDeviceId(deviceId).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    if (response.isSuccessful()) {
                        // A successful upload of an id beginning with "imei" does not set the
                        // permanent flag, so it is sent again on a later day; any other id stops
                        // future uploads.
                        if (!deviceId.startsWith("imei")) {
                            // 上传成功的情况下；不在执行
                            PrefUtils.putBoolean(context, "uploaded_device_id", true);
                        }
                        // Recording today's date on every success blocks another attempt until the
                        // date changes; failures record nothing, so the next call retries.
                        PrefUtils.putString(context, "checked_phone_permission_date", DateUtils.today());
                        Logger.i(TAG, "postDeviceId :: onResponse :: is successful!");
                    } else {
                        String errorText = MiApi.getErrorText(context, response);
                        Logger.i(TAG, "postDeviceId :: onResponse :: error = " + errorText);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable throwable) {
                    Logger.i(TAG, "postDeviceId :: onFailure :: message = " + throwable.getMessage());
                }
            });
        }
    }
}
