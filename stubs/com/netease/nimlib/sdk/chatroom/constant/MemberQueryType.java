// Stand-in for the NIM SDK's MemberQueryType (not served on Maven Central): which chat room members to list.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    GUEST
}
