/*
 * Base for response callbacks: processConnection reads the status of a connection opened by
 * HttpClient.request and, for a 2xx status, reports content type and length, reads the whole body
 * and passes its bytes to onSuccess; any other status goes to onFailure. Subclasses must supply
 * onSuccess and onFailure and may override the empty onHeaders, onFinish and onStart hooks.
 */
package com.chuanglan.shanyan_sdk.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class ResponseHandler {
	public abstract void onSuccess(byte[] response);

	public abstract void onFailure(String error);

	public void onFinish() {

	}

	public void onStart() {

	}

	public void onHeaders(ResponseInfo info) {

	}

	protected byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[2048];
		int len = 0;
		// Copies 2048-byte chunks until read returns -1, so the result holds the complete body.
		while ((len = is.read(buffer, 0, buffer.length)) != -1) {
			baos.write(buffer, 0, len);
		}
		baos.flush();
		baos.close();
		return baos.toByteArray();
	}

	public void processConnection(HttpURLConnection urlConnection) {
		InputStream is;
		try {
			int code = urlConnection.getResponseCode();
			// Only 200 through 299 count as success; a 404 gives onFailure("Bad Response Code
			// 404").
			if (code >= 200 && code < 300) {
				ResponseInfo info = new ResponseInfo(urlConnection.getContentType(), urlConnection.getContentLength());
				onHeaders(info);
				is = new BufferedInputStream(urlConnection.getInputStream());
				byte[] bytes = readStream(is);
				onSuccess(bytes);
			} else {
				onFailure("Bad Response Code " + code);
			}
		} catch (IOException e) {
			onFailure(e.toString());
		} finally {
			// onFinish runs after either outcome of this method, once the connection is
			// disconnected.
			urlConnection.disconnect();
			onFinish();
		}
	}

}
