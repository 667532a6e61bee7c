// Stand-in for the NIM SDK's MsgAttachment (not served on Maven Central): a message payload that encodes to JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
