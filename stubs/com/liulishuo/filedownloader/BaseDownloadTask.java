// Stand-in for FileDownloader's BaseDownloadTask (not served on Maven Central): copies a file:// URL or local path to the target path on a worker thread, and reports an error for any other URL.
package com.liulishuo.filedownloader;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BaseDownloadTask {
    private final String url;
    private String path;
    private FileDownloadListener listener;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public int start() {
        // Listener callbacks run on this new thread, whereas FileDownloader by default delivers
        // them on the main thread.
        new Thread(this::run).start();
        // The id here comes from the URL alone, whereas FileDownloader derives it from the URL and
        // the target path.
        return url.hashCode();
    }

    private void run() {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        File source = "file".equals(scheme) ? new File(uri.getPath()) : scheme == null ? new File(url) : null;
        try {
            if (source == null) throw new FileNotFoundException("no download here for " + url);
            int total = (int) source.length();
            if (listener != null) listener.pending(this, 0, total);
            int done = 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(path)) {
                if (listener != null) listener.connected(this, null, false, 0, total);
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) listener.progress(this, done, total);
                }
            }
            if (listener != null) {
                listener.blockComplete(this);
                listener.completed(this);
            }
        } catch (Exception e) {
            if (listener != null) listener.error(this, e);
        }
    }
}
