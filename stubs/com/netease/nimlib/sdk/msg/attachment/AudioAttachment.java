// Stand-in for the NIM SDK's AudioAttachment (not served on Maven Central): an audio file.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment extends FileAttachment {
    public AudioAttachment(String path) {
        super(path);
    }
}
