// Stand-in for the NIM SDK's ImageAttachment (not served on Maven Central): an image file.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
    public ImageAttachment(String path) {
        super(path);
    }
}
