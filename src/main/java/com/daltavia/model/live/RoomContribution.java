/*
 * Pairs a member with a consume_record amount and converts them into a NetEase NIM ChatRoomMember.
 */
package com.daltavia.model.live;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.Map;

public class RoomContribution extends BaseLiveModel {

    public LiveMember member;
    public int consume_record;

    /**
     * Account and avatar are set only when member is present, but consume_record always goes into
     * the extension map.
     */
    public ChatRoomMember conversionChatRoomMember() {
        ChatRoomMember chatRoomMember = new ChatRoomMember();
        if (member != null) {
            chatRoomMember.setAccount(member.member_id);
            chatRoomMember.setAvatar(member.avatar_url);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("consume_record", consume_record);
        chatRoomMember.setExtension(map);
        return chatRoomMember;
    }

}
