/*
 * Configuration of diamond rewards and call and age limits, where every value defaults to zero
 * until filled.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class BaseConfig : BaseLiveModel() {
    var video_blind_date_reward = 0 //第一次视频交友奖励的钻石数量
    var first_login_reward = 0 //第一次登陆奖励的钻石数量
    var blind_date_duration_reward = 0 //进行一分钟视频交友,奖励的钻石数量
    var audio_call_max_count = 0 //普通会员每天最多语音邀请次数
    var max_baby_cupid_age = 0 //宝贝丘比特的连麦年龄
}
