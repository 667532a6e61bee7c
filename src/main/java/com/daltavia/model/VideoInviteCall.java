/*
 * Video invite payload with the cupid, female and male members, room id, free-invite and
 * female_invite_male flags, an unvisible flag and a long timestamp.
 */
package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.LiveMember;

/**
 * 视频邀请
 */
public class VideoInviteCall extends BaseLiveModel {

    public String id;
    public boolean is_free_invite;
    public boolean female_invite_male;
    public LiveMember cupid;
    public LiveMember female;
    public LiveMember male;
    public String video_room_id;
    public boolean unvisible;
    public long timestamp;
}
