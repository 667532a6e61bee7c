/*
 * Holds one photo's id, integer status and URL. It is filled either by Gson or from a JSONObject
 * through BaseObject.initWithJson, which routes each key to initParamWithJsonAndKey. getUrl(width,
 * height) passes the stored url and the size to CommonUtils.resizeUrl.
 */
package com.elvavik.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.common.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个照片信息
 */
public class Photo extends BaseObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Maps the JSON name "id" onto photo_id for Gson, matching the "id" key handled in
	 * initParamWithJsonAndKey.
	 */
	@SerializedName("id")
	private String photo_id; // 头像ID

	private int status; // 头像状态
	private String url;// 头像地址

	public Photo() {
		super();
	}

	public Photo(JSONObject jobj) {
		super();
		initWithJson(jobj);
	}

	public String getId() {
		return photo_id;
	}

	/**
	 * @return status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            要设置的 status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return url
	 */
	public String getUrl(int width, int height) {
		return CommonUtils.resizeUrl(url, width, height);
	}

	/**
	 * @param url
	 *            要设置的 url
	 */
	public void setUrl(String url) {
		this.url = url;
	}


	public String toString() {
		return "Photo [status=" + status + ", url=" + url + ", id=" + photo_id
				+ "]";
	}

	@Override
	public void initParamWithJsonAndKey(JSONObject jobj, String key) throws JSONException {
		String stringData = jobj.optString(key);
		// Both conversions run for every key, but each branch uses only one of them. optInt gives
		// 0 for a value that is not a number, so a status of "x" becomes 0.
		int intData = jobj.optInt(key);
		if ("status".equals(key)) {
			status = intData;
		} else if ("url".equals(key)) {
			url = stringData;
		} else if ("id".equals(key)) {
			photo_id = stringData;
		}
	}
}
