/*
 * Plain holder, also nested in MemberCreateResponseBody. location_id starts at 1; every other
 * field keeps its Java default.
 */
package com.elvavik.model;

public class MemberCreate {
	public String unique_id;
	public String channel_key;
	public String api_key;
	public String nickname;
	public int sex;
	public int height;
	public String birthday;
	public int location_id = 1;
	public int city_id;
	public String push_channel;
	public String push_id;
}
