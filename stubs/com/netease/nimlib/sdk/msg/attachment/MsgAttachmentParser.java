// Stand-in for the NIM SDK's MsgAttachmentParser (not served on Maven Central): decodes a custom attachment's JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
