// Stand-in for HMS's PayResultInfo (not served on Maven Central).
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
