/*
 * Gson model of a mic request: the JSON id fills requests_id, and role and status stay plain
 * strings.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;
import com.daltavia.model.Member;

public class MicRequests extends BaseLiveModel {

    @SerializedName("id")
    public String requests_id;
    public Member member;
    public String role;
    public String status;
    public String created_at;
}
