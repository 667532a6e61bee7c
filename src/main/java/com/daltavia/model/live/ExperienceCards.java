/*
 * Gson model of an experience card: the JSON id fills card_id, and the enums read lowercase
 * strings such as "used" through their SerializedName values.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

public class ExperienceCards extends BaseLiveModel {

    public enum Status {
        @SerializedName("normal")NORMAL,
        @SerializedName("used")USED
    }

    public enum Category {
        @SerializedName("video_blind_date")VIDEO_BLIND_DATE
    }

    @SerializedName("id")
    public String card_id;
    public Status status;
    public Category category;
    public int remaining_time;
    public int count;
    public int duration;
}
