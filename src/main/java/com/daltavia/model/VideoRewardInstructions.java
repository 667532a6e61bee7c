/*
 * Serializable pair of description text and duration range text.
 */
package com.daltavia.model;

import java.io.Serializable;

/**
 * 用户奖励说明信息(签到 & 相亲时长)
 */
public class VideoRewardInstructions implements Serializable {
    public String desc;
    public String duration_range;
}
