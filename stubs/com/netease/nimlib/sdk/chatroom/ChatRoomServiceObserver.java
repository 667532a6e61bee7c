// Stand-in for the NIM SDK's ChatRoomServiceObserver (not served on Maven Central): tells observers of room messages and kick-outs.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public class ChatRoomServiceObserver {
    final ObserverList<List<ChatRoomMessage>> receiveMessage = new ObserverList<>();
    final ObserverList<ChatRoomKickOutEvent> kickOutEvent = new ObserverList<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        receiveMessage.set(observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        kickOutEvent.set(observer, register);
    }
}
