// Stand-in for Alipay's PayTask (not served on Maven Central): billing answers unpaid, every payment ends as cancelled by the user (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
