// Stand-in for the NIM SDK's EnterChatRoomResultData (not served on Maven Central): the app reads nothing from a successful entry.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
}
