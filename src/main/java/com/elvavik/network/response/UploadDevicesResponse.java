package com.elvavik.network.response;

import com.elvavik.model.BaseModel;

/**
 * The device record as the server keeps it; logged by the caller.
 */
public class UploadDevicesResponse extends BaseModel {

    /**
     * Names match the server keys; only read for the log.
     */
    public String member_id;
    public String device_id;
    public String app_version;
}
