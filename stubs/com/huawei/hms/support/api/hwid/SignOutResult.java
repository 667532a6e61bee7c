// Stand-in for HMS's SignOutResult (not served on Maven Central).
package com.huawei.hms.support.api.hwid;

public class SignOutResult {
}
