/*
 * Queue entry pairing a female and a male live member; Gson reads the JSON id into queue_id.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.LiveMember;

public class VideoRoomQueue extends BaseLiveModel {

    @SerializedName("id")
    public String queue_id;
    public LiveMember female;
    public LiveMember male;
}
