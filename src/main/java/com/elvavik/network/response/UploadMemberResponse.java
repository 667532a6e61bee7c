package com.elvavik.network.response;

import com.elvavik.model.BaseModel;

/**
 * The member as stored after the update; logged by the caller.
 */
public class UploadMemberResponse extends BaseModel {

    /**
     * Names match the server keys; only read for the log.
     */
    public String id;
    public String push_channel;
    public String push_id;
}
