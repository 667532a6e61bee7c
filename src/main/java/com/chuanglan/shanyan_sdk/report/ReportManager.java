/*
 * Records the result of each SDK step both in a daily local log file and on the server. After init
 * supplies a Context and an executor, each reportFullData call runs a task on that executor that
 * builds a JSON record from the request details plus device, network and app data, queues it for
 * writeCrashLog, then signs and posts the same JSON through UrlHttpClient. writeCrashLog runs on
 * its own single-thread executor created in init, so file writes happen one at a time in
 * submission order, and it deletes the oldest log files whenever more than fifteen exist. The
 * upload is skipped when the saved id or key, the random value or the timestamp is empty.
 */
package com.chuanglan.shanyan_sdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.chuanglan.shanyan_sdk.Constant;
import com.chuanglan.shanyan_sdk.http.Callback2;
import com.chuanglan.shanyan_sdk.http.ParamBuilder;
import com.chuanglan.shanyan_sdk.http.UrlHttpClient;
import com.chuanglan.shanyan_sdk.utils.AbObtainUtil;
import com.chuanglan.shanyan_sdk.utils.AbUniqueCodeUtil;
import com.chuanglan.shanyan_sdk.utils.AppSharePreferenceMgr;
import com.chuanglan.shanyan_sdk.utils.AppStringUtils;
import com.chuanglan.shanyan_sdk.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * @ClassName ReportManager
 * @Description 全埋点上报类
 */
public class ReportManager {
    private static ReportManager instance = null;
    private String appId, appKey;
    private Context context;
    private ExecutorService executor;
    /**
     * All file writes run on this one thread, which also keeps the shared dateFormat to a single
     * thread.
     */
    private ExecutorService fileExecutor;
    /**
     * Day-level pattern, so every record from one calendar day is appended to the same
     * crash_yyyy_MM_dd.log file.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd");
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * 本地持久化
     */
    private void writeCrashLog( final String content,final String processName)  {
        // The caller returns immediately and the write happens later, so init must have created
        // fileExecutor first.
        fileExecutor.execute(new Runnable() {
            @Override
            public void run() {
                OutputStream os;
                try {
                    String curDate = dateFormat.format(new Date());
                    String fileDir ="crash_"+  curDate+ ".log";

                    // Nothing is written unless external storage reports MEDIA_MOUNTED, though the
                    // directory from getLogDir lies under the app's files directory.
                    if (isSdcardMounted()) {
                        String dir = getLogDir();
                        File file = new File(dir);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // 读取本地存储文件夹下文件个数
                        File files[] = file.listFiles();
                        int fileCount = files.length;
                        // Above fifteen files the oldest are deleted until fourteen are left: with
                        // 20 files the loop removes indexes 0 to 5, six files.
                        if (fileCount > 15) {
                            // 按修改时间排序
                            Arrays.sort(files, new FileAgeComparator());
                            for (int i = 0; i < files.length; i++) {
                                if (i > fileCount - 15) {
                                    break;
                                }
                                files[i].delete(); // 删除最旧的文件
                            }
                        }

                        // Low space is only logged; the write still goes ahead.
                        if (getAvailableSpaceMb() < 5) {
                            Log.e("SY_SDK", "SD卡空间不足");
                        }
                        // Append mode adds each record to the day's file instead of replacing it.
                        os = new FileOutputStream(dir+fileDir, true);
                        L.e("writeFile", "存储路径---》" + dir+fileDir);
                        StringBuilder builder = new StringBuilder();
                        // Each line is the step label directly followed by the JSON text and a
                        // CRLF.
                        builder.append(processName);
                        builder.append(content);
                        builder.append("\r\n");
                        os.write(builder.toString().getBytes("utf-8"));
                        os.flush();
                        os.close();
                    }
                } catch (Exception e) {
                    // Any failure is logged and that record is dropped; later writes are
                    // unaffected.
                    L.e("FullReportTool", "异常:" + e);
                }
            }
        });
    }

    private boolean isSdcardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 初始化数据
     */
    public void init(Context context, String appId, String appKey, ExecutorService executor) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.executor = executor;
        // Each init call creates a new single-thread executor for file writes.
        this.fileExecutor = Executors.newSingleThreadExecutor();

    }

    /**
     * 全埋点上报
     */
    public void reportFullData(String reqUrl, String reqTime, String resTime, String resCode,
                               final String resDesc, String status, String accessToken,
                               final String processName) {
        // Runs off the caller's thread; init must already have supplied the executor and context.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("osVersion", Build.VERSION.RELEASE);
                    jo.put("device", "Android " + Build.BRAND + " " + Build.MODEL);
                    // The same 2.1.0 value goes into the sign map and buildFullReportParams, so
                    // the version sent is the one signed.
                    jo.put("sdkVersion", "2.1.0");
                    jo.put("sdkMode", "0");
                    jo.put("processName", processName);
                    jo.put("accessToken", accessToken);
                    jo.put("netState", DeviceInfoManager.getInstance().getNetState());
                    jo.put("reqUrl", reqUrl);
                    jo.put("reqTime", reqTime);
                    jo.put("resTime", resTime);
                    jo.put("resCode", resCode);
                    jo.put("resDesc", resDesc);
                    jo.put("status", status);
                    jo.put("OperatorSection", DeviceInfoManager.getInstance().getOperatorSection());
                    jo.put("deviceID", DeviceInfoManager.getInstance().getDeviceId());
                    jo.put("packageName", DeviceUtils2.getAppPackageName(context));
                    jo.put("packageSign", DeviceUtils2.getAppSignature(context));
                    jo.put("appPlatform ", "2");

                    String name="";
                    // Step label: processName 1, 2 or 3 with status 0 gives that step's failure
                    // label, status 1 its success label, and any other status its
                    // permission-or-cancel label; any other processName leaves the label empty.
                    switch (processName){
                        case "1":
                            if(status.equals("0")){
                                name="初始化失败";
                            }else if(status.equals("1")){
                                name="初始化成功";
                            }else {
                                name="初始化权限或取消";
                            }
                            break;
                        case "2":
                            if(status.equals("0")){
                                name="预取号失败";
                            }else if(status.equals("1")){
                                name="预取号成功";
                            }else {
                                name="预取号权限或取消";
                            }
                            break;
                        case "3":
                            if(status.equals("0")){
                                name="授权页失败";
                            }else if(status.equals("1")){
                                name="授权页成功";
                            }else {
                                name="授权页权限或取消";
                            }
                            break;
                    }
                    // 全埋点数据写入本地文件
                    writeCrashLog(jo.toString(), name);
                } catch (Exception e) {
                }

                // 获取appId appKey
                String appId = (String) AppSharePreferenceMgr.get(context,"realAppId",new String());
                String appKey = (String) AppSharePreferenceMgr.get(context,"realAppkey",new String());

                // 唯一字符串
                String randoms = AbUniqueCodeUtil.getUUID();
                String timestamp = AbUniqueCodeUtil.getNetworkTime();// 时间戳
                // The same JSON text is both signed and posted, so the two cannot differ.
                String content = jo.toString();

                // 组装签名参数
                Map<String, Object> signMap = new HashMap<>();
                // Same six keys and values as buildFullReportParams puts in the request, apart
                // from sign itself.
                signMap.put("action", "flash_fullData_report");
                signMap.put("version", "2.1.0");
                signMap.put("wsAppId", appId);
                signMap.put("randoms", randoms);
                signMap.put("timestamp", timestamp);
                signMap.put("content", content);

                String sign = AbObtainUtil.getSign(signMap, appKey);
                // 请求参数验空
                if (!AppStringUtils.isEmpty(appId) && !AppStringUtils.isEmpty(appKey) && !AppStringUtils.isEmpty(randoms)
                        && !AppStringUtils.isEmpty(timestamp)){
                    // 请求参数构建
                    Map<String, String> params = ParamBuilder.getInstance().buildFullReportParams( "2.1.0",
                            appId, randoms, timestamp, content, sign);
                    // 请求方式post 传进上送的json数据
                    L.e("RRRR", "Constant.HTTP_BASE_URL=" + Constant.HTTP_BASE_URL);
                    UrlHttpClient httpClient = new UrlHttpClient(Constant.HTTP_BASE_URL + Constant.FULL_REPORT_PATH);
                    // Both outcomes are only logged; nothing is retried.
                    httpClient.post(params, new Callback2() {
                        @Override
                        public void onFailure(String error) {
                            L.e("fullReport", "onFailure");
                        }

                        @Override
                        public void onSuccess(String response) {
                            L.e("fullReport", "onSuccess" + response);
                        }
                    });
                }
            }
        });
    }

    /**
     * 文件按照最后修改时间排序
     */
    static class FileAgeComparator implements Comparator {
        @Override
        public int compare(Object f1, Object f2) {
            int result = 0;
            // The raw Comparator casts to File, so it only works on arrays of File such as
            // listFiles returns.
            result = compareByLastModified((File) f1, (File) f2);
            return result;
        }

        public int compareByLastModified(File f1, File f2) {
            // Mapping the long difference to -1, 0 or 1 avoids narrowing it to int, which could
            // flip its sign for far-apart times.
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }
    public String getLogDir() {
        // Ends with a separator so the day's file name can be appended directly.
        return context.getFilesDir()  + File.separator + "Log"+File.separator ;
    }

    /**
     * 获取可用的磁盘空间
     */
    public long getAvailableSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Blocks times block size gives bytes, and two divisions by 1024 give whole megabytes
        // rounded down, e.g. 2560 free blocks of 4096 bytes give 10.
        return availableBlocks * blockSize / 1024 / 1024;
    }

    /**
     * 获取磁盘空间
     */

    public long getTotalSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Same conversion applied to the total block count.
        return totalBlocks * blockSize / 1024 / 1024;
    }
}
