/*
 * Gathers diagnostic material and sends it to the server as one zip. doUploadLog drives the flow.
 * First a screenshot of the top activity is saved into the external data folder on the main
 * thread. Then zipLogFiles packs the database, a shared_prefs XML, the fixed list of files under
 * that folder and the whole agora folder into upload.zip in the cache directory. The zip is posted
 * as a multipart "log" part and deleted once the call finishes. The other methods build or prune
 * the log paths that feed this zip: daily agora folders and a once-a-day rename of the nim log.
 */
package com.daltavia.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.elvavik.MiApplication;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.FileUtils;
import com.elvavik.utils.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 日志上传工具类,负责日志的压缩和上传
 */
public class LogUploader {

    /**
     * Resolved once, when the singleton below is built at class load, so every path method shares
     * the same external storage root.
     */
    private final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    //zip包名称
    private final String ZIP_LOG_NAME = "upload.zip";
    /**
     * Both names are resolved against getSDDataPath(). takeScreenshot writes the first and
     * getSharePagePath returns the second, and both are listed in logs so zipLogFiles picks them
     * up when present.
     */
    private final String SCREEN_SHOT_NAME = "screen_shot.jpg";
    private final String SHARE_PAGE_NAME = "share.jpg";
    /**
     * Created eagerly during class initialization, so getInstance needs no locking and no null
     * check.
     */
    private static final LogUploader ourInstance = new LogUploader();


    public static LogUploader getInstance() {
        return ourInstance;
    }

    /**
     * Paths relative to getSDDataPath(). zipLogFiles adds only the ones that exist at zip time, so
     * a missing entry is skipped rather than failing the archive. The nim pair matches the two
     * names that renameNimLog rotates between.
     */
    private List<String> logs = new ArrayList<String>() {
        {
            add("agora.log");
            add("agora_1.log");
            add("nim/log/nim_sdk.log");
            add("nim/log/nim_sdk_1.log");
            add(SCREEN_SHOT_NAME);
            add(SHARE_PAGE_NAME);
        }
    };

    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
    };

    private static final String TAG = LogUploader.class.getSimpleName();


    private LogUploader() {
    }

    /**
     * app存储数据的路径
     */
    public String getSDDataPath() {
        // The result always ends with a separator, so callers append bare names such as "agora" or
        // SCREEN_SHOT_NAME directly.
        return SDCARD_PATH + File.separator + "com.gxmilian.ddhl" + File.separator;
    }

    /**
     * Agora日志的文件路径
     * 目录按天、文件按小时来命名
     */
    public String getAgoraLogPath() {
        Date currentDate = new Date();
        // Both names come from the same Date instance, so an hour file always lands in the folder
        // of its own day. A call during hour 14 returns <data>/agora/<yyyy-MM-dd>/<MM-dd>-14.log.
        final String dateString = DateUtils.formatDate(currentDate, "yyyy-MM-dd");
        final String fileName = DateUtils.formatDate(currentDate, "MM-dd-HH") + ".log";
        String agoraLogDirPath = getSDDataPath() + "agora" + File.separator + dateString ;
        File agoraLogDir = new File(agoraLogDirPath);
        // The day folder is created before the path is handed out, so a writer only has to create
        // the file itself; the mkdirs result is not checked.
        if (!agoraLogDir.exists()) {
            agoraLogDir.mkdirs();
        }
        return agoraLogDirPath + File.separator + fileName;
    }

    /**
     * 清除2天前的agora日志
     */
    public void clearAgoraLog() {
        try {
            String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
            // Yesterday is taken as exactly 24 hours before now, so the two kept names are the
            // yyyy-MM-dd folder names of today and the previous day.
            String yestoday = DateUtils.formatDate(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000), "yyyy-MM-dd");
            File agoraLog = new File(getSDDataPath() + "agora");
            // Every entry of the agora folder whose name matches neither kept name is deleted,
            // including anything not named by date. If the folder does not exist, listFiles yields
            // null and the resulting exception ends in the catch below.
            for (File file : agoraLog.listFiles()) {
                boolean notToday = !file.getName().equals(today);
                boolean notYestoday = !file.getName().equals(yestoday);
                if (notToday && notYestoday) {
                    FileUtils.deleteFile(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates the nim log at most once per calendar day. The stored "last_open_app_time" day is
     * compared with today. On a mismatch, including the empty default on first run, the log is
     * renamed and today is saved, so later calls that day do nothing.
     */
    public void clearNimLog(Context context) {
        final String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        final String lastCreatedDate = PrefUtils.getString(context, "last_open_app_time", "");
        if(!today.equals(lastCreatedDate)){
            renameNimLog();
            PrefUtils.putString(context,"last_open_app_time", today);
        }
    }

    /**
     * 将nim日志nim_sdk.log改名为nim_sdk_1.log
     */
    private void renameNimLog() {
        try {
            File oldLog = new File(getSDDataPath() + "nim/log/nim_sdk.log");
            File oldToNewLog = new File(getSDDataPath() + "nim/log/nim_sdk_1.log");
            // The renameTo result is ignored, so a missing nim_sdk.log leaves everything as it was
            // without an error.
            oldLog.renameTo(oldToNewLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the given path and its parents beneath getSDDataPath(); the path is appended
     * directly, so it must be relative with no leading separator.
     */
    public void mkdirs(String path) {
        try {
            File file = new File(getSDDataPath() + path);
            file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSharePagePath() {
        return getSDDataPath() + SHARE_PAGE_NAME;
    }

    /**
     * 获取所有关键日志文件,并压缩成一个文件
     */
    @Nullable
    public File zipLogFiles(Context context) {
        // Any exception while collecting or zipping is printed and control falls through to return
        // null, which doUploadLog reports as a failed upload.
        try {
            String basePath = getSDDataPath();
            //待压缩文件列表
            List<String> logFiles = new ArrayList<>();
            //获取数据库文件
            String databaseName = DeviceUtils.getMetaValue(context, "DATABASE");
            File dbFile = context.getDatabasePath(databaseName);
            // Only an existing database file is queued, so the rest still uploads when the
            // database has not been created yet.
            if (dbFile != null && dbFile.exists()) {
                logFiles.add(dbFile.getAbsolutePath());
            }
            //获取手机权限
            for (String permission : PERMISSIONS) {
                // Each permission's check result and the Build fields below are stored through
                // PrefUtils, under keys named after the permission or field, before the
                // shared_prefs file is looked up.
                int available = ContextCompat.checkSelfPermission(context, permission);
                PrefUtils.putInt(context, permission, available);
            }
            PrefUtils.putString(context, "android.os.Build.BRAND", DeviceUtils.getDeviceBrand());
            PrefUtils.putString(context, "android.os.Build.MODEL", DeviceUtils.getDeviceModel());
            PrefUtils.putString(context, "android.os.Build.MANUFACTURER", DeviceUtils.getDeviceManufacturers());
            PrefUtils.putString(context, "android.os.Build.VERSION", DeviceUtils.getBuildVersion());
            //获取sharepreference的数据文件
            File sharePreferencesFile = new File(File.separator + "data" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "shared_prefs" + File.separator + "daltavia.xml");
            // The preferences file is addressed by an absolute /data/data/<package>/shared_prefs
            // path and queued only when it exists.
            if (sharePreferencesFile.exists()) {
                logFiles.add(sharePreferencesFile.getAbsolutePath());
            }
            //获取sdcard下的关键文件
            for (String logFile : logs) {
                String filePath = basePath + logFile;
                File file = new File(filePath);
                if (file.exists()) {
                    logFiles.add(filePath);
                }
            }
            //获取声网文件夹
            String agoraDirPath = getSDDataPath() + "agora";
            // The folder path is queued as-is, so every kept day folder and hour file inside it is
            // handed to ZipUtil.zipFiles for the directory walk.
            if (new File(agoraDirPath).exists()) {
                logFiles.add(agoraDirPath);
            }

            //压缩成文件
            // The archive holds the database and preferences, so it stays in the app's private cache.
            String targetFilePath = context.getCacheDir().getAbsolutePath() + File.separator + ZIP_LOG_NAME;
            ZipUtil.zipFiles(logFiles, targetFilePath);
            File file = new File(targetFilePath);
            // Success is judged only by the target file existing after zipFiles returns.
            if (file.exists()) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives true only when the server answered with a successful HTTP status; a missing zip, a
     * network failure or an error status all give false.
     */
    public interface UploadCallback {
        void onResult(boolean success);

    }

    /**
     * 上传文件
     *
     * @param callback
     */
    public void doUploadLog(final Context context, @NotNull final UploadCallback callback) {
        // The screenshot is taken on the main thread, which draws the views; zipping runs off it,
        // and the upload is only enqueued from onPostExecute on the main thread.
        AsyncTask<Context, Void, File> task = new AsyncTask<Context, Void, File>() {
            // Set from the executed argument in doInBackground and read in onPostExecute to look
            // up the current member id; it is the same context passed to doUploadLog.
            private Context c;

            @Override
            protected void onPreExecute() {
                //截屏
                takeScreenshot(context);
            }

            @Override
            protected File doInBackground(Context... params) {
                c = params[0];
                ApplicationUtils.displaySystemBriefMemory(c);
                ApplicationUtils.displayAppBriefMemory(c);
                return zipLogFiles(c);
            }

            @Override
            protected void onPostExecute(File zipFile) {
                super.onPostExecute(zipFile);
                // A null zip means collection failed, so the callback gets false without any
                // network call.
                if (zipFile != null) {
                    // create RequestBody instance from file
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), zipFile);
                    // MultipartBody.Part is used to send also the actual file name
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("log", zipFile.getName(), requestFile);
                    // The upload is tagged with the current member's id and runs asynchronously;
                    // exactly one of the two callbacks below reports the outcome.
                    MiApi.getInstance().uploadLog(CurrentMember.mine(c).id, body).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // The temporary zip is deleted in both callbacks, so the cache copy is
                            // removed whether the server accepted it or not.
                            zipFile.delete();
                            callback.onResult(response.isSuccessful());

                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            zipFile.delete();
                            callback.onResult(false);
                        }
                    });
                } else {
                    callback.onResult(false);
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                //do nothing
            }
        };
        // The context travels through execute for doInBackground and is also captured directly for
        // the screenshot in onPreExecute.
        task.execute(context);

    }

    private void takeScreenshot(final Context context) {
        try {
            // Written into the data folder, where zipLogFiles picks up SCREEN_SHOT_NAME.
            String SDPath = getSDDataPath();
            String mPath = SDPath + SCREEN_SHOT_NAME;
            // The application object is cast to MiApplication, and its appVisible flag is stored
            // in preferences before the top activity is read.
            MiApplication application = (MiApplication) context.getApplicationContext();

            PrefUtils.putBoolean(context, "APP_VISIBLE", application.appVisible);
            // When no live activity is available, no screenshot is written and any earlier
            // screen_shot.jpg stays on disk to be zipped.
            if (application.topActivity != null){
                Activity activity = application.topActivity.get();
                if (activity != null) {
                    View cv = activity.getWindow().getDecorView().getRootView();
                    cv.setDrawingCacheEnabled(true);
                    final int SHOT_WIDTH = 480;
                    // Width is fixed at 480 pixels and the height comes from
                    // PrefUtils.getScaledHeight for that width. createScaledBitmap makes a
                    // separate bitmap, so the drawing cache can be switched off right after.
                    int shotHeight = PrefUtils.getScaledHeight(context, SHOT_WIDTH);
                    final Bitmap bitmap = Bitmap.createScaledBitmap(cv.getDrawingCache(),
                            SHOT_WIDTH, shotHeight, true);
                    cv.setDrawingCacheEnabled(false);
                    File imageFile = new File(mPath);
                    // Opening a new FileOutputStream truncates any previous screenshot, so only
                    // the latest one is zipped.
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    int quality = 90;
                    // The image is written as JPEG at quality 90, then the bitmap is recycled
                    // because nothing reads it afterwards.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    bitmap.recycle();
                    System.gc();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
