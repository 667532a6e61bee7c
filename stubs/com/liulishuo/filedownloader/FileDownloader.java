// Stand-in for FileDownloader (not served on Maven Central): creates download tasks for local sources.
package com.liulishuo.filedownloader;

import android.app.Application;

public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    public static void setupOnApplicationOnCreate(Application application) {
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
