/*
 * Gson model for a room request, with the JSON id mapped to request_id.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 房间申请
 * </p>
 */

public class RoomRequest extends BaseLiveModel {

    @SerializedName("id")
    public String request_id;
    public Room room;
    public String role;
}
