/*
 * HttpClient subclass whose constructor also logs the target URL; get and post behave exactly as
 * in HttpClient.
 */
package com.chuanglan.shanyan_sdk.http;

import com.chuanglan.shanyan_sdk.utils.L;

import java.util.Map;

public class UrlHttpClient extends HttpClient {

	public UrlHttpClient(String stringUrl) {
		super(stringUrl);
		L.e("MySytest", "MySytest----stringUrl----->" + stringUrl);
	}

	@Override
	public void get(ResponseHandler responseHandler) {
		request(HttpMethod.GET, null, responseHandler);
	}

	@Override
	public void post(Map<String, String> params, ResponseHandler responseHandler) {
		request(HttpMethod.POST, params, responseHandler);
	}
}
