/*
 * Sends one blocking HTTP GET or form-encoded POST to a fixed URL and hands the open connection to
 * a ResponseHandler, which reads the reply and reports success or failure. Callers set headers and
 * timeouts on the instance first. Each call to request then opens a fresh connection, applies
 * those settings, writes the body for POST, and passes control to
 * ResponseHandler.processConnection. An IOException raised while connecting or writing goes to the
 * handler's onFailure, and the connection is disconnected in every case. The calling thread waits
 * for the whole exchange, so the reporting code runs it on executor threads.
 */
package com.chuanglan.shanyan_sdk.http;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * @ClassName HttpClient
 * @Description 请求接口
 */
public class HttpClient {
	private String url = null;// 请求的URL
    private URL connectUrl = null;
    /**
     * Headers kept across requests; applyHeaders copies every entry onto each new connection.
     */
    private Map<String, String> headers = null; // 请求头部信息
	/**
	 * Timeouts are in milliseconds and are read when a request starts, so the setters only affect
	 * later requests.
	 */
	private int connectTimeout = 8000; // 设置连接超时时间

	/**
	 * 设置读取超时时间
	 */
	private int readTimeout = 8000;

    public HttpClient(String stringUrl) {
		this.url = stringUrl;
		headers = new HashMap<String, String>();
	}

    public void get(ResponseHandler responseHandler) {
        request(HttpMethod.GET, null, responseHandler);
    }

    public void post(Map<String, String> params, ResponseHandler responseHandler) {
        request(HttpMethod.POST, params, responseHandler);
    }

	/**
	 * 添加头部的参数
	 */
	private HttpURLConnection applyHeaders(HttpURLConnection connection) {
		Set<Entry<String, String>> entries = headers.entrySet();
		// 设置HTTP头参数
		for (Entry<String, String> entry : entries) {
			// setRequestProperty replaces any earlier value for the same name; on POST, request
			// sets Content-Type and Content-Length after this, so those two override anything
			// added through addHeader.
			connection.setRequestProperty(entry.getKey(), entry.getValue());
		}
		return connection;
	}

    /**
     * 将参数转化成一个字节数组
     */
    private byte[] encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        // A null map yields an empty body, which request sends with Content-Length 0.
        if (params == null) {
            return new byte[0];
        }
        StringBuilder paramString = new StringBuilder();
        // Each pair is URL-encoded as UTF-8 and joined with '&' in the map's iteration order; a
        // null value is sent as the literal text null, e.g. {a=1, b=null} gives a=1&b=null.
        for (Entry<String, String> entry : params.entrySet()) {
            paramString.append(URLEncoder.encode(entry.getKey(), "utf-8")).append("=")
                    .append(entry.getValue() == null ? "null" : URLEncoder.encode(entry.getValue(), "utf-8")).append("&");
        }
		// Drops the trailing '&'; an empty map leaves the empty string and so a zero-length body.
		if (paramString.length() > 0) {
			paramString = new StringBuilder(paramString.substring(0, paramString.length() - 1));
		}
        return paramString.toString().getBytes("utf-8");
    }

    /**
     * 请求数据
     *
     * @param method
     *            请求的类型
     * @param params
     *            请求的参数
     * @param responseHandler
     *            回调
     */
    public void request(HttpMethod method, Map<String, String> params, ResponseHandler responseHandler) {
		HttpURLConnection connection = null;
        try {
			// The URL is rebuilt from the stored string on each call; a malformed string raises
			// MalformedURLException, an IOException, and so ends in onFailure.
			connectUrl = new URL(url);
            connection = (HttpURLConnection) connectUrl.openConnection();
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);

			applyHeaders(connection);

            // Any method other than GET, including null, is sent as POST.
            if (method == HttpMethod.GET) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                OutputStream out = null;
                byte[] entity = encodeParams(params);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length", Integer.toString(entity.length));
                // Opening the output stream starts the request, so every header must already be
                // set here.
                out = connection.getOutputStream();
                out.write(entity);
                out.flush();
                out.close();
            }
            // Status check, body reading, onSuccess or onFailure and onFinish all happen inside
            // the handler; request itself only reports connection and write errors.
            responseHandler.processConnection(connection);

        } catch (IOException e) {
            // A failure here means processConnection never ran, so the handler's onFinish is not
            // called for it.
            responseHandler.onFailure(e.toString());
        } finally {
            if (connection != null) {
                // processConnection also disconnects; disconnecting here covers the paths where it
                // never ran.
                connection.disconnect();
            }
        }
    }

    /**
     * 从header中清除指定的key
     */
	public void removeHeader(String key) {
		headers.remove(key);
	}

    /**
     * 添加头部信息参数
     */
    public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
}
