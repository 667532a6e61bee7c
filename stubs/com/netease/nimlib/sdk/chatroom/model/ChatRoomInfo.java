// Stand-in for the NIM SDK's ChatRoomInfo (not served on Maven Central): a chat room's online count.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {
    private final int onlineUserCount;

    public ChatRoomInfo(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
