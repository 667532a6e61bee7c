// Stand-in for the one-key login SDK's Base64Utils (not served on Maven Central).
package com.sdk.base.framework.utils.crypto;

import android.util.Base64;

public class Base64Utils {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
