// Stand-in for the NIM SDK's TeamMessageNotifyTypeEnum (not served on Maven Central): whether a team's messages notify.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Mute
}
