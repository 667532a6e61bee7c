/*
 * Lists every custom message kind with the int code carried in messages and a readable
 * description. serialize returns the code and deserialize maps a code back to its constant, so the
 * codes must stay unique. The codes are not contiguous; for example, 21 and 26 to 31 are unused.
 */
package com.daltavia.model.live.custom;

import com.daltavia.model.live.BaseLiveEnum;

public enum CustomMsgType implements BaseLiveEnum<CustomMsgType> {


    ENTER_CHAT_ROOM(17, "进入聊天室"),
    EXIT_CHAT_ROOM(18, "离开聊天室"),
    NEW_STAGE_ON(19, "上场"),
    NEW_STAGE_OFF(20, "下场"),
    NO_SPEAKING(22, "禁言"),
    KICK_OUT(23, "踢出"),
    SEND_GIFT_ROSE(24, "赠送玫瑰"),
    NEW_MIC_ON(25, "开麦"),
    NEW_MIC_OFF(32, "关麦"),
    ROOM(33, "相亲房间"),
    SPEAKINGS(34, "正在说话的人"),

    APPLY_MIC(35, "申请连麦"),
    CANCEL_APPLY(36, "取消申请"),
    ACTIVE_NUM(37, "相亲房间累计人数"),
    CM_VIDEO_INVITE(38, "收到视频邀请"),
    VIDEO_ROOM(39, "同步视频相亲房间"),
    ROOM_SYNC(40, "同步相亲房间"),
    VIDEO_ROOM_MEMBER(41, "同步相亲房间"),
    CM_UPLOAD_LOG(48, "上传日志"),
    IN_VIDEO_ROOM(49, "全局应用房间"),
    VIDEO_CALL(50, "视频通话"),
    CM_VIDEO_INVITE_CONSUME(51, "男用户视频消耗玫瑰"),
    CM_REWARD(52, "女用户视频获得奖励"),
    VIDEO_BLIND_DATE_REQUEST(53, "私聊视频相亲邀请"),
    QUEUE_CANCEL(54, "队列中一方退出另一方收到提示"),
    VIDEO_ROOM_GIFT(55, "视频相亲赠送礼物"),
    VIDEO_ROOM_AGAINST_GIFT(56, "视频相亲赠送负面礼物"),
    SET_ADMIN(64, "设置为管理"),
    CANCEL_ADMIN(65, "取消管理"),

    ROOM_CONTRIBUTION(66, "贡献列表"),
    TEAM_GIFT(67, "群组礼物"),
    FEMALE_DURATION_REMIND(68, "女嘉宾连麦时长限制"),
    TEAM_VIDEO_ROOM(69, "地域相亲房间"),
    FEMALE_INVITE_MALE(70, "女选男"),
    GUARDIAN(71, "守护"),
    VIDEO_ROOM_ASK_GIFT(72, "提示送礼物"),
    VIDEO_ROOM_PRIVATE(73, "专属相亲邀请"),
    SWEETHEART(80, "情侣"),
    VIDEO_INVITE_CALL(81, "视频邀请"),
    VIDEO_ROOM_NOTICE(82, "视频公告"),
    RED_PACKET(83, "玫瑰包"),
    RED_PACKET_LUCK(84, "手气最佳"),
    GAG_MSG(85, "群组禁言"),
    MEMBER_GIFT_COUNT(86, "同步我的玫瑰数"),
    CM_PRIVATE_VIDEO_INVITE(87, "专属房间推荐弹窗"),
    CM_SEND_GIFT_CHAT_TIP(88, "男用户视频下台后提示送礼物"),
    SUPER_GIFT_TOP_TIP(89, "超级礼物顶部特效"),
    LIVE_SINGLE_CONTRIBUTION(96, "相亲房间视频嘉宾贡献排名"),
    GUARDIAN_ANGEL(97, "守护天使"),
    SPECIAL_EFFECT(98, "守护天使进入特效"),
    BLIND_DATE_LIKE_QA(99, "男嘉宾表达好感消息"),
    BLIND_DATE_FEMALE_LIKE_QA(100, "女嘉宾表达好感消息"),
    VIDEO_INVITE_LIKE_QA(101, "观众表达好感消息"),
    MALE_NOT_FEEL(102, "没有擦出爱情的火花"),
    VIDEO_ROOM_CDN(103, "主播切换CDN推流"),
    POPUP_INVITE(104, "多类型邀请弹窗"),
    CM_ROOM_INVITE(105, "7人视频房间邀请相亲消息"),

    VIDEO_ROOM_BREAK_THE_ROLE(112, "视频直播间违规"),
    REDUCE_GIFT(113, "7人视频房间接收邀请礼物特效"),
    VIDEO_CALL_BREAK_THE_ROLE(114, "一对一通话违规"),
    UPLOAD_AVATAR(115, "通知嘉宾上传头像"),
    REDUCE_CARD(116, "7人视频相亲免费提示"),
    VIDEO_CALL_RESTORE(117, "一对一通话违规恢复"),

    MORE_VIDEO_BREAK_THE_ROLE(118, "七人视频房间违规"),
    NEW_VIDEO_INVITE_SCORE(119, "相亲评价消息"),
    AUDIO_BD_RECOMMEND(120, "语音相亲推荐消息");


    /**
     * The code that serialize returns and deserialize matches; if two constants shared a code,
     * deserialize would only ever return the first.
     */
    public final int value;
    public final String description;

    CustomMsgType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public CustomMsgType deserialize(int value) {
        for (CustomMsgType item : CustomMsgType.values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return ENTER_CHAT_ROOM;
    }

    @Override
    public int serialize() {
        return getValue();
    }


}
