/*
 * In-memory implementation of ILiveVideoModel. Most members just store and return plain fields;
 * the room gets special handling. Every room update goes through refreshVideoRoom, which ignores
 * null and carries the previous team and conversation_id forward when the new room lacks them.
 * setVideoRoomWithSame applies a room only when its room_id matches the current one, so data for
 * another room does not replace the current room. getRoomType returns the separate unvisible
 * field, while roomIsPrivate reads the room's own flag; the two are not kept in step.
 */
package com.daltavia.model;

import com.elvavik.network.response.GiftResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;

public class LiveVideoModelImpl implements ILiveVideoModel {
    private VideoRoom videoRoom;
    private boolean localVideoFrameIsShowing;
    private boolean femaleRemoteVideoFrameIsShowing;
    private boolean maleRemoteVideoFrameIsShowing;
    private AgoraManager.LiveStatus liveStatus;
    private GiftResponse giftResponse;
    private String teamName;
    private String teamId;
    private boolean isManager;
    private boolean unvisible;

    @Override
    public VideoRoom getVideoRoom() {
        return videoRoom;
    }

    @Override
    public void setVideoRoom(VideoRoom videoRoom) {
        // Goes through the merge, so passing null leaves the current room in place instead of
        // clearing it.
        refreshVideoRoom(videoRoom);
    }

    @Override
    public AgoraManager.LiveStatus getLiveStatus() {
        return liveStatus;
    }

    @Override
    public void setLiveStatus(AgoraManager.LiveStatus liveStatus) {
        this.liveStatus = liveStatus;
    }

    @Override
    public boolean getLocalVideoFrame() {
        return localVideoFrameIsShowing;
    }

    @Override
    public void setLocalVideoFrame(boolean isShowing) {
        localVideoFrameIsShowing = isShowing;
    }

    @Override
    public boolean getFemaleRemoteVideoFrame() {
        return femaleRemoteVideoFrameIsShowing;
    }

    @Override
    public void setFemaleRemoteVideoFrame(boolean isShowing) {
        femaleRemoteVideoFrameIsShowing = isShowing;
    }

    @Override
    public boolean getMaleRemoteVideoFrame() {
        return maleRemoteVideoFrameIsShowing;
    }

    @Override
    public void setMaleRemoteVideoFrame(boolean isShowing) {
        maleRemoteVideoFrameIsShowing = isShowing;
    }

    @Override
    public GiftResponse getGiftResponse() {
        return giftResponse;
    }

    @Override
    public void setGiftResponse(GiftResponse giftResponse) {
        this.giftResponse = giftResponse;
    }

    @Override
    public String getTeamName() {
        return teamName;
    }

    @Override
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public String getTeamId() {
        return teamId;
    }

    @Override
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    @Override
    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    @Override
    public boolean getManager() {
        return isManager;
    }

    @Override
    public void setRoomType(boolean unvisible) {
        this.unvisible = unvisible;
    }

    @Override
    public boolean getRoomType() {
        return unvisible;
    }

    public void setVideoRoomWithSame(VideoRoom newVideoRoom) {
        // The update is applied when either side is null or the ids match, and a null new room is
        // then dropped by refreshVideoRoom. The current room's room_id must be non-null here, or
        // equals throws.
        if (videoRoom == null || newVideoRoom == null || videoRoom.room_id.equals(newVideoRoom.room_id)) {
            refreshVideoRoom(newVideoRoom);
        }
    }

    public boolean isMePresenter(String meId) {
        // True only when meId equals the room member's member_id; a null anywhere along the chain
        // yields false.
        return meId != null && videoRoom != null && videoRoom.member != null && meId.equals(videoRoom.member.member_id);
    }

    private void refreshVideoRoom(VideoRoom newVideoRoom) {
        if (newVideoRoom != null) {
            if (videoRoom != null) {
                // Keeps the known team when the update omits it. The incoming object is changed in
                // place, so the caller's instance changes too.
                if (newVideoRoom.team == null && videoRoom.team != null) {
                    newVideoRoom.team = videoRoom.team;
                }

                // A conversation_id of 0 counts as missing: old 42 and new 0 leaves 42 in the
                // stored room, while any new non-zero id wins.
                if (newVideoRoom.conversation_id == 0 && videoRoom.conversation_id != 0) {
                    newVideoRoom.conversation_id = videoRoom.conversation_id;
                }
            }
            videoRoom = newVideoRoom;
        }
    }

    public boolean roomIsPrivate() {
        // Reads the room's own unvisible flag and gives false when there is no room.
        return getVideoRoom() != null && getVideoRoom().unvisible;
    }
}
