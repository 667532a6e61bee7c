package com.elvavik.network.response;

import com.elvavik.model.BaseModel;

/**
 * The room's audience count and live state after a sync.
 */
public class RoomSyncResponse extends BaseModel {

    public int online_num;
    /**
     * Names match the server keys; a missing live_end reads as false.
     */
    public boolean live_end;
}
