// Stand-in for the NIM SDK's SessionTypeEnum (not served on Maven Central): the kinds of session a message belongs to.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    Team(1), ChatRoom(10001);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
