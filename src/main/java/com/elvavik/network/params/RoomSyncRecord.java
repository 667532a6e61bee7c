/*
 * Request model for syncing a room's online count: a member id, an end flag and a nested Record
 * holding the count plus optional Extra content text.
 */
package com.elvavik.network.params;

import com.elvavik.model.BaseModel;

/**
 * 同步直播间观看人数
 */
public class RoomSyncRecord extends BaseModel {

    public String member_id;

    // true 为结束，false 为未结束
    public boolean live_end;

    /**
     * Created at field initialization, so the constructor can write into it without a null check.
     */
    public Record room_sync_record = new Record();

    public RoomSyncRecord(int online_num) {
        room_sync_record.online_num = online_num;
    }

    public class Record extends BaseModel {

        // 人数
        public int online_num;

        public Extra extra;

        public class Extra extends BaseModel {
            public String content;
        }
    }
}
