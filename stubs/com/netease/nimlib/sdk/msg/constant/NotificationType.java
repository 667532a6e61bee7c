// Stand-in for the NIM SDK's NotificationType (not served on Maven Central): the kinds of team notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember(0), KickMember(1), AddTeamManager(7), RemoveTeamManager(8), MuteTeamMember(10);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
