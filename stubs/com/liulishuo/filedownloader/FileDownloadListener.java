// Stand-in for FileDownloader's FileDownloadListener (not served on Maven Central).
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected void blockComplete(BaseDownloadTask task) {
    }

    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    protected abstract void warn(BaseDownloadTask task);
}
