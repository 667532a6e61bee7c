// Stand-in for the NIM SDK's ChatRoomKickOutEvent (not served on Maven Central): the current member was put out of a room.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public class ChatRoomKickOutEvent {
    public enum ChatRoomKickOutReason {
        KICK_OUT_BY_MANAGER
    }

    private final String roomId;
    private final ChatRoomKickOutReason reason;
    private final Map<String, Object> extension;

    public ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason, Map<String, Object> extension) {
        this.roomId = roomId;
        this.reason = reason;
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
