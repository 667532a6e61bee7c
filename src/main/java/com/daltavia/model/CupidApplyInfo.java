/*
 * Application details pairing a Cupid with durations, a video url and content text.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;

public class CupidApplyInfo extends BaseModel {
    public Cupid cupid;
    public int blind_date_duration;
    public String video_url;
    public int limit_duration;
    public String content;
}
