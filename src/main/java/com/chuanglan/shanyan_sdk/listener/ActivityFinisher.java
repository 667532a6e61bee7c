/*
 * Wraps one login activity so a view handler can close it; finishActivity simply calls finish on
 * the activity given to the constructor.
 */
package com.chuanglan.shanyan_sdk.listener;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public class ActivityFinisher {
    private ShanYanOneKeyActivity activity;

    public ActivityFinisher(ShanYanOneKeyActivity activity) {          //定义一个ActivityFinisher的构造函数
        this.activity = activity;
    }

    public void finishActivity() {
        activity.finish();
    }
}
