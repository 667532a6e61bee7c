/*
 * Brand shown for a member, with name, decoration, a guardian_angel flag and a source kind.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.daltavia.model.live.BaseLiveModel;

public class MemberBrand extends BaseLiveModel {

    public String name;
    public String nickname;
    public String avatar;
    public String member_id;
    public String decorate;
    public boolean guardian_angel;

    /**
     * Gson maps the lowercase JSON strings guardian and sweetheart onto these constants; any other
     * string becomes null.
     */
    public enum Source {
        @SerializedName("guardian")
        GUARDIAN,
        @SerializedName("sweetheart")
        SWEETHEART
    }

    public Source source;

}
