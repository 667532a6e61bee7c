// Stand-in for the NIM SDK's QueryDirectionEnum (not served on Maven Central): history is read towards older messages.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD
}
