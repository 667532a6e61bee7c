// Stand-in for the NIM SDK's ChatRoomService (not served on Maven Central): chat rooms and their members kept in process.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRoomService {
    private final Map<String, Map<String, ChatRoomMember>> rooms = new HashMap<>();
    private final Set<String> entered = new HashSet<>();
    private long lastEnterTime;

    /**
     * retryCount is ignored here, while the real service retries entering the room up to that many
     * times.
     */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) return new InvocationFuture<>(408, null);
        ChatRoomMember me = new ChatRoomMember();
        me.setAccount(account());
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(me.getAccount());
        if (info != null) me.setAvatar(info.getAvatar());
        addMember(data.getRoomId(), me);
        entered.add(data.getRoomId());
        return new InvocationFuture<>(200, new EnterChatRoomResultData());
    }

    public void exitChatRoom(String roomId) {
        entered.remove(roomId);
        members(roomId).remove(account());
    }

    /** Puts another member in a room (there is no server that would). */
    public void addMember(String roomId, ChatRoomMember member) {
        lastEnterTime = Math.max(System.currentTimeMillis(), lastEnterTime + 1);
        member.setEnterTime(lastEnterTime);
        members(roomId).remove(member.getAccount());
        members(roomId).put(member.getAccount(), member);
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return new InvocationFuture<>(entered.contains(message.getSessionId()) ? 200 : 403, null);
    }

    /** Delivers a message from another member to the observers, when the room is entered. */
    public void receive(ChatRoomMessage message) {
        if (!entered.contains(message.getSessionId())) return;
        NIMClient.getService(MsgService.class).arrive(message);
        NIMClient.getService(ChatRoomServiceObserver.class).receiveMessage.post(Collections.singletonList(message));
    }

    /** Puts the current member out of an entered room and tells the kick-out observers. */
    public void kickOut(String roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason reason, Map<String, Object> extension) {
        if (!entered.contains(roomId)) return;
        exitChatRoom(roomId);
        NIMClient.getService(ChatRoomServiceObserver.class).kickOutEvent.post(new ChatRoomKickOutEvent(roomId, reason, extension));
    }

    /** Members who entered before time (0: now), latest first. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        // The query type is ignored, so every member in the room is a candidate, whereas the real
        // service lists only members of the requested type.
        List<ChatRoomMember> found = new ArrayList<>();
        for (ChatRoomMember member : members(roomId).values()) {
            if (time == 0 || member.getEnterTime() < time) found.add(member);
        }
        Collections.reverse(found);
        return new InvocationFuture<>(200, new ArrayList<>(found.subList(0, Math.min(limit, found.size()))));
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> found = new ArrayList<>();
        for (String account : accounts) {
            if (members(roomId).containsKey(account)) found.add(members(roomId).get(account));
        }
        return new InvocationFuture<>(200, found);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return new InvocationFuture<>(200, new ChatRoomInfo(members(roomId).size()));
    }

    private Map<String, ChatRoomMember> members(String roomId) {
        return rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
    }

    private String account() {
        return NIMClient.getService(AuthService.class).getAccount();
    }
}
