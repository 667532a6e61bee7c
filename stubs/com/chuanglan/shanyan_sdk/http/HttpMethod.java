// Stand-in for the one-key login SDK's HttpMethod (not served on Maven Central).
package com.chuanglan.shanyan_sdk.http;

public enum HttpMethod {
    GET, POST
}
