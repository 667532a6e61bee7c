/*
 * Gson model for roses sent from one member to a target within a scene; the helpers recognize only
 * room scenes.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;
import com.daltavia.model.V2Member;

public class SweetheartMessage extends BaseLiveModel {

    public enum SceneType {
        @SerializedName("room") ROOM
    }

    public SceneType scene_type;
    public String scene_id;
    public V2Member member;
    public V2Member target;
    public int rose_count;

    /**
     * False for any scene that is not a room, for a null scene_id, or for a different room id.
     */
    public boolean isCurrentRoom(String roomId) {
        return scene_type == SceneType.ROOM && scene_id != null && scene_id.equals(roomId);
    }

    public String getRoomId() {
        return scene_type == SceneType.ROOM ? scene_id : null;
    }

}
