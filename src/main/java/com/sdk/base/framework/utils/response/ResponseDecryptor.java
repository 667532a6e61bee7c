/*
 * Decrypts a server response envelope. The "aesKey" field is decrypted by CipherUtils with the
 * stored "public_key", and the result supplies both the AES key and the IV that AesUtils uses to
 * decrypt the "data" field.
 */
package com.sdk.base.framework.utils.response;

import android.content.Context;

import com.sdk.base.framework.config.Config;
import com.sdk.base.framework.utils.cipher.CipherUtils;
import com.sdk.base.framework.utils.crypto.AesUtils;
import com.sdk.base.framework.utils.sp.SpUtils;

import org.json.JSONObject;

public class ResponseDecryptor {
    private static final String TAG = ResponseDecryptor.class.getSimpleName();
    private static Boolean DEBUG = Config.debug;

    public static String decrypt(Context context, String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String randomKey = CipherUtils.decrypt(json.optString("aesKey"), SpUtils.getValue(context, "public_key"));
        // The decrypted key string needs at least 16 characters or substring throws. Its first 16
        // characters form the AES key, and everything after them is the IV.
        String aesKey = randomKey.substring(0, 16);
        String iv = randomKey.substring(16);
        return AesUtils.decryptWithIv(json.optString("data"), aesKey, iv);
    }
}
