// Stand-in for the one-key login SDK's HttpUtils (not served on Maven Central): a GET on a worker thread; the body, or null on failure, comes back on the main thread.
package com.sdk.base.framework.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    public interface HttpCallback {
        void onResult(Object data, int type);
    }

    public static void request(Context context, final String url, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                        body = out.toString("UTF-8");
                    }
                }
                conn.disconnect();
            } catch (Exception ignored) {
            }
            final String result = body;
            main.post(() -> callback.onResult(result, 0));
        }).start();
    }
}
