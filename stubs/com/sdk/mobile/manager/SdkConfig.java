// Stand-in for the one-key login SDK's SdkConfig (not served on Maven Central).
package com.sdk.mobile.manager;

public class SdkConfig {
}
