// Stand-in for Umeng's UMConfigure (not served on Maven Central): initialisation that sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * This stub does nothing, whereas Umeng initialises its SDK here.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
