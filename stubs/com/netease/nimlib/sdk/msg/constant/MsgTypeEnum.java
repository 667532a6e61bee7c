// Stand-in for the NIM SDK's MsgTypeEnum (not served on Maven Central): the kinds of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef(""), text(""), image("[图片]"), audio("[语音]"), custom("[自定义消息]"), notification("[通知]"), tip("[提醒]");

    private final String sendMessageTip;

    MsgTypeEnum(String sendMessageTip) {
        this.sendMessageTip = sendMessageTip;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
