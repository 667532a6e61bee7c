/*
 * Describes a video room invite: the invited sex, a map of ids, mic and free flags, an invite id
 * and a timestamp.
 */
package com.daltavia.model.live.custom;

import com.daltavia.model.live.BaseLiveModel;

import java.util.HashMap;

public class VideoInviteMsg extends BaseLiveModel {

	public int inviteSex; //0 男， 1 女
	public HashMap<String, String> ids;
	public boolean request_mic; //是否举麦
	public boolean is_free_invite;
	public String invite_id;
	public long current_time;
	public boolean female_invite_male;
}
