/*
 * Wraps a video room snapshot and an optional invite; isSameRoom tells whether another room
 * matches the one carried.
 */
package com.daltavia.model.live.custom;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.VideoRoom;

public class VideoRoomMsg extends BaseLiveModel {
	public VideoRoom videoRoom;
	public VideoInviteMsg videoInviteMsg;
	public String videoRoomMember;
    public boolean system;
    public long uniq_id;

    /**
     * Compares only room_id and gives false when either room is missing.
     */
    public boolean isSameRoom(VideoRoom other) {
        return (other != null && videoRoom != null && videoRoom.room_id.equals(other.room_id));
    }
}
