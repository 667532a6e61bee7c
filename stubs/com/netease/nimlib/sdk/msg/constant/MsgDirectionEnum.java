// Stand-in for the NIM SDK's MsgDirectionEnum (not served on Maven Central): sent or received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
