// Stand-in for the one-key login SDK's ResponseInfo (not served on Maven Central): content type and length of a response.
package com.chuanglan.shanyan_sdk.http;

public class ResponseInfo {
    public final String contentType;
    public final int contentLength;

    public ResponseInfo(String contentType, int contentLength) {
        this.contentType = contentType;
        this.contentLength = contentLength;
    }
}
