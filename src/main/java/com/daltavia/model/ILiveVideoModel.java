/*
 * State holder for a live video screen: the current room, the live status, which of the local,
 * female and male video frames are showing, gift data, team name and id, a manager flag and the
 * room type.
 */
package com.daltavia.model;

import com.elvavik.network.response.GiftResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;

public interface ILiveVideoModel {
    VideoRoom getVideoRoom();

    void setVideoRoom(VideoRoom videoRoom);

    AgoraManager.LiveStatus getLiveStatus();

    void setLiveStatus(AgoraManager.LiveStatus liveStatus);

    boolean getLocalVideoFrame();

    void setLocalVideoFrame(boolean video);

    boolean getFemaleRemoteVideoFrame();

    void setFemaleRemoteVideoFrame(boolean video);

    boolean getMaleRemoteVideoFrame();

    void setMaleRemoteVideoFrame(boolean video);

    GiftResponse getGiftResponse();

    void setGiftResponse(GiftResponse giftResponse);

    void setTeamName(String teamName);

    String getTeamName();

    void setTeamId(String teamId);

    String getTeamId();

    void setManager(boolean isManager);

    boolean getManager();

    /**
     * Room type is a boolean where true means unvisible, and getRoomType returns that same flag.
     */
    void setRoomType(boolean unvisible);

    boolean getRoomType();

}
