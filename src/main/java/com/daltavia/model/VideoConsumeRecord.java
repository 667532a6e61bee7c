/*
 * Video consumption record: a description, a creation time string and a live member.
 */
package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.LiveMember;

/**
 * 视频消费记录
 */
public class VideoConsumeRecord extends BaseLiveModel {
    public String desc;
    public String created_at;
    public LiveMember member;
}
