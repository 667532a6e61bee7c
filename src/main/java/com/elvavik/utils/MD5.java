/*
 * Hashes the UTF-8 bytes of a text with MessageDigest MD5 and renders the 16-byte digest as 32
 * lower-case hex characters; encrypt rethrows the checked NoSuchAlgorithmException as an
 * IllegalStateException.
 */
package com.elvavik.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of a text, for file names and request signatures.
 */
public class MD5 {

    public static String getSign(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
            // digits, so byte 0x0a becomes 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String encrypt(String text) {
        try {
            return getSign(text);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
