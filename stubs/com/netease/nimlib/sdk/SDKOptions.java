// Stand-in for the NIM SDK's SDKOptions (not served on Maven Central): the in-process client needs no options.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
