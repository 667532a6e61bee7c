// Stand-in for Getui's GTCmdMessage (not served on Maven Central).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
