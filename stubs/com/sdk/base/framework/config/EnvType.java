// Stand-in for the one-key login SDK's EnvType (not served on Maven Central).
package com.sdk.base.framework.config;

public enum EnvType {
}
