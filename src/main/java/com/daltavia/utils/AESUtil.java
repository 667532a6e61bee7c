package com.daltavia.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC between plain ids (such as numeric RTC uids) and the encrypted ids the server hands out.
 * A fixed key and IV per kind make the result stable, so encrypted ids can be compared directly.
 */
public class AESUtil {

    /**
     * Each constant fixes one key and IV pair. Ids encrypted under one kind decrypt only under the
     * same kind.
     */
    public enum KeyIv {
        MEMBER("mbr-id-key-16byt", "mbr-id-iv-16byte");

        private final SecretKeySpec key;
        private final IvParameterSpec iv;

        /**
         * The key string must encode to 16, 24 or 32 bytes and the IV string to exactly 16.
         * Otherwise init fails: encrypt then throws and decrypt gives null.
         */
        KeyIv(String key, String iv) {
            this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * URL-safe Base64 of the cipher text without padding; null when the input is null.
     */
    public static String encrypt(String plain, KeyIv keyIv) {
        if (plain == null) {
            return null;
        }
        try {
            // A new Cipher is made on every call, so no Cipher instance is shared between threads.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyIv.key, keyIv.iv);
            byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Example: a five-digit uid pads to one 16-byte block, which encodes to 22 characters
            // once the padding is dropped.
            return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(int plain, KeyIv keyIv) {
        return encrypt(String.valueOf(plain), keyIv);
    }

    /**
     * The plain text, or null when the input is empty or not a value encrypted with this key.
     */
    public static String decrypt(String encrypted, KeyIv keyIv) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyIv.key, keyIv.iv);
            // Non-Base64 text, a bad block length and a padding mismatch all end in the catch
            // below.
            return new String(cipher.doFinal(Base64.getUrlDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The decrypted number, or 0 (no RTC uid) when the input does not decrypt to one.
     */
    public static int decryptInt(String encrypted, KeyIv keyIv) {
        try {
            // A null from decrypt also makes parseInt throw NumberFormatException, so every
            // failure maps to 0.
            return Integer.parseInt(decrypt(encrypted, keyIv));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
