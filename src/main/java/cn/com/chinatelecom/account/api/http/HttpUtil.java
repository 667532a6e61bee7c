/*
 * Sends HTTP POST and GET requests and returns the response body as a string, optionally bound to
 * a given Android Network. Both methods set up each connection with the same accept, charset and
 * cache settings and with timeouts from CtSetting. They follow a 302 by hand, opening a fresh
 * connection to the Location URL, and read the body only when the final status is 200. Every error
 * is logged through CtAuth.warn and caught, so callers get a string rather than an exception, and
 * the first request of each method carries a guid header set by addGuidHeader.
 */
package cn.com.chinatelecom.account.api.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    private static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * Puts the device ANDROID_ID into the guid header, sending an empty value when the setting
     * returns null; if reading it throws, the error is printed and the request goes out without
     * the header.
     */
    private static void addGuidHeader(HttpURLConnection httpConn, Context context) {
        try {
            String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidID == null) {
                androidID = "";
            }
            httpConn.setRequestProperty("guid", androidID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the body of a 200 response with a newline after every line, so a body with lines a
     * and b becomes "a\nb\n"; any other final status or any thrown error gives "". The timeouts
     * are looked up from setting through CtSetting.
     */
    public static String doPost(final Context context, final String url, final String params, CtSetting setting, Network network) {
        int connTimeout = CtSetting.getConnTimeout(setting);
        int readTimeout = CtSetting.getReadTimeout(setting);

        InputStream in = null;
        BufferedReader br = null;
        String msg = "";
        try {
            URL sendUrl = new URL(url);
            HttpURLConnection httpConn;
            // With a Network on API 21 or later the socket is bound to that network instead of the
            // default route; older releases have no Network.openConnection, so they use the URL's
            // own connection.
            if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                httpConn = (HttpURLConnection) network.openConnection(sendUrl);
            } else {
                httpConn = (HttpURLConnection) sendUrl.openConnection();
            }

            httpConn.setRequestProperty("accept", "*/*");

            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);
            // InputStream 用于返回参数
            httpConn.setDoInput(true);
            httpConn.setConnectTimeout(connTimeout);
            httpConn.setReadTimeout(readTimeout);
            httpConn.setUseCaches(false);
            // below Lollipop redirects are followed manually
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                httpConn.setInstanceFollowRedirects(false);
            }
            httpConn.addRequestProperty("Accept-Charset", "UTF-8");
            addGuidHeader(httpConn, context);
            // A non-empty body is written as UTF-8 and the stream closed before the response code
            // is read; with no params the connection is only opened, so the POST goes out without
            // a body.
            if (!TextUtils.isEmpty(params)) {
                DataOutputStream outStream = new DataOutputStream(new BufferedOutputStream(httpConn.getOutputStream()));
                outStream.write(params.getBytes("UTF-8"));
                outStream.flush();
                outStream.close();
            } else {
                httpConn.connect();
            }
            // getResponseCode sends the request if needed and blocks for the reply; before
            // Lollipop a 302 reaches this check because automatic redirects were turned off above.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && httpConn.getResponseCode() == 302) {
                String location = httpConn.getHeaderField("Location");
                if (!TextUtils.isEmpty(location)) {
                    // route the redirect host over the connected SUPL mobile network
                    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netinfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_SUPL);
                    // The route is requested only when the SUPL mobile network reports CONNECTED;
                    // otherwise the redirect still goes ahead over the normal route.
                    if (netinfo.getState().compareTo(NetworkInfo.State.CONNECTED) == 0) {
                        connManager.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_SUPL,
                                HostUtil.getHostAddress(HostUtil.getHost(location)));
                    }
                }
                // A missing Location makes new URL throw, and the outer catch turns that into an
                // empty result.
                sendUrl = new URL(location);
                if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    httpConn = (HttpURLConnection) network.openConnection(sendUrl);
                } else {
                    httpConn = (HttpURLConnection) sendUrl.openConnection();
                }
                // The redirected request repeats the settings of the first one but writes no
                // params and sends no guid header.
                httpConn.setRequestProperty("accept", "*/*");
                httpConn.setRequestMethod("POST");
                httpConn.setDoOutput(true);
                // InputStream 用于返回参数
                httpConn.setDoInput(true);
                httpConn.setConnectTimeout(connTimeout);
                httpConn.setReadTimeout(readTimeout);
                httpConn.setUseCaches(false);
                httpConn.addRequestProperty("Accept-Charset", "UTF-8");
                httpConn.connect();
            }

            // One more 302 is followed here on every API level, so a pre-Lollipop call can make
            // two manual hops; a 302 after that is not followed and, since only 200 is read,
            // yields "".
            if (httpConn.getResponseCode() == 302) {
                String location = httpConn.getHeaderField("Location");
                sendUrl = new URL(location);
                if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    httpConn = (HttpURLConnection) network.openConnection(sendUrl);
                } else {
                    httpConn = (HttpURLConnection) sendUrl.openConnection();
                }
                httpConn.setRequestProperty("accept", "*/*");
                // 参数：GET或POST
                httpConn.setRequestMethod("POST");
                // OutputStream 用于提交参数
                httpConn.setDoOutput(true);
                // InputStream 用于返回参数
                httpConn.setDoInput(true);

                httpConn.setConnectTimeout(connTimeout);
                httpConn.setReadTimeout(readTimeout);
                httpConn.setUseCaches(false);

                httpConn.addRequestProperty("Accept-Charset", "UTF-8");
                httpConn.connect();
            }
            // msg is assigned only after the whole body has been read, so an error part way
            // through the read still returns "".
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();
                StringBuilder bs = new StringBuilder();
                br = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = br.readLine()) != null) {
                    bs.append(line).append("\n");
                }
                msg = bs.toString();
            }
        } catch (Throwable e) {
            CtAuth.warn(TAG, "doPost error", e);
        } finally {
            try {
                if (br != null)
                    br.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return msg;
    }

    /**
     * Same flow as doPost but with GET, no request body, a Keep-Alive header and timeouts looked
     * up with a null setting; lines are joined without separators, so a body with lines a and b
     * yields "ab".
     */
    public static String doGet(Context context, String Url, Network network) {
        int connTimeout = CtSetting.getConnTimeout(null);
        int readTimeout = CtSetting.getReadTimeout(null);

        InputStream in = null;
        InputStreamReader input = null;
        BufferedReader buffer = null;
        String result = "";
        try {
            URL url = new URL(Url);
            HttpURLConnection httpConn;
            if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                httpConn = (HttpURLConnection) network.openConnection(url);
            } else {
                httpConn = (HttpURLConnection) url.openConnection();
            }

            // 设置通用的请求属性
            httpConn.setRequestProperty("accept", "*/*");
            httpConn.setRequestProperty("connection", "Keep-Alive");
            httpConn.setRequestMethod("GET");
            httpConn.setDoOutput(false);
            httpConn.setDoInput(true);
            httpConn.setConnectTimeout(connTimeout);
            httpConn.setReadTimeout(readTimeout);
            httpConn.setUseCaches(false);
            httpConn.addRequestProperty("Accept-Charset", "UTF-8");
            addGuidHeader(httpConn, context);
            httpConn.connect();

            // A single 302 is followed on every API level, and the new connection adds the guid
            // header again; a second 302 yields "" because only a 200 is read.
            if (httpConn.getResponseCode() == 302) {
                String location = httpConn.getHeaderField("Location");
                url = new URL(location);
                if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    httpConn = (HttpURLConnection) network.openConnection(url);
                } else {
                    httpConn = (HttpURLConnection) url.openConnection();
                }
                // 设置通用的请求属性
                httpConn.setRequestProperty("accept", "*/*");
                httpConn.setRequestProperty("connection", "Keep-Alive");
                httpConn.setRequestMethod("GET");
                httpConn.setDoOutput(false);
                httpConn.setDoInput(true);
                httpConn.setConnectTimeout(connTimeout);
                httpConn.setReadTimeout(readTimeout);
                httpConn.setUseCaches(false);
                httpConn.addRequestProperty("Accept-Charset", "UTF-8");
                addGuidHeader(httpConn, context);
                httpConn.connect();
            }

            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();
                input = new InputStreamReader(in);
                buffer = new BufferedReader(input);
                String line;
                while ((line = buffer.readLine()) != null) {
                    // result grows line by line, so an error part way through the body returns the
                    // lines read so far rather than an empty string.
                    result += line;
                }
            }
        } catch (Throwable e) {
            CtAuth.warn(TAG, "doGet error", e);
        } finally {
            try {
                if (buffer != null)
                    buffer.close();
                if (input != null)
                    input.close();
                if (in != null)
                    in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
