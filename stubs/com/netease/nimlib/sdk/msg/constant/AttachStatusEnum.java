// Stand-in for the NIM SDK's AttachStatusEnum (not served on Maven Central): whether a file attachment is at hand.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferred
}
