// Stand-in for Getui's GTNotificationMessage (not served on Maven Central).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
