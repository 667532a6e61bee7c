package com.daltavia.utils.uuid;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Standard Base64 between bytes and chars, as Encrypt's DES strings use.
 */
public class BASE64 {

    public static char[] encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data).toCharArray();
    }

    public static byte[] decode(char[] data) {
        // The MIME decoder ignores line breaks and other non-alphabet characters, so wrapped input
        // still decodes.
        return Base64.getMimeDecoder().decode(new String(data).getBytes(StandardCharsets.US_ASCII));
    }
}
