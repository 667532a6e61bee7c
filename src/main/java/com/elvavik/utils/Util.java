package com.elvavik.utils;

import org.apache.http.NameValuePair;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking form POST for the pay pre-orders, run off the main thread by the caller.
 */
public class Util {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The response body's bytes; an empty array when the request fails, which the caller's JSON
     * parsing then rejects.
     */
    public static byte[] httpPost(String url, List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair pair : params) {
            // A null value is sent as an empty string, since FormBody does not accept null.
            form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        // try-with-resources closes the response, and with it the connection, on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx reply gives an empty array, not the error body.
            return response.isSuccessful() && body != null ? body.bytes() : new byte[0];
        } catch (Exception e) {
            Logger.e("Util", "httpPost :: " + url + " :: " + e.getMessage());
            return new byte[0];
        }
    }
}
