/*
 * A member's seat in a live session; status reads the JSON strings "living" and "end".
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;
import com.daltavia.model.V2Member;

public class LivingMember extends BaseLiveModel {

    public enum Status {
        @SerializedName("living")
        LIVING,
        @SerializedName("end")
        END
    }

    public int id;
    public V2Member member;
    public Status status;
    public int seat;
}
