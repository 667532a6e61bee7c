// Stand-in for the one-key login SDK's GmcHelper (not served on Maven Central): renews the random "gmc" id in the SDK preferences.
package com.sdk.base.framework.utils.crypto;

import android.content.Context;

import com.sdk.base.framework.utils.sp.SpUtils;

import java.util.UUID;

public class GmcHelper {
    public static void update(Context context) {
        SpUtils.putString(context, "gmc", UUID.randomUUID().toString());
    }
}
