/*
 * Converts a string to Base64 DES ciphertext (CBC, PKCS5 padding) and back. Both directions reuse
 * the key's bytes as the IV, so the key must encode to 8 bytes or cipher.init throws, and text
 * decrypts only with the key that encrypted it.
 */
package com.daltavia.utils.uuid

import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Encrypt {

    /**
     * Padding rounds the UTF-8 bytes up to the next multiple of 8, so a 36-byte UUID string
     * becomes 40 bytes of ciphertext before BASE64.encode.
     */
    fun encryptDES(encryptString: String, encryptKey: String): String {
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
        val desKeySpec = DESKeySpec(encryptKey.toByteArray(Charset.forName("UTF-8")))

        val keyFactory = SecretKeyFactory.getInstance("DES")
        val secretKey = keyFactory.generateSecret(desKeySpec)

        val iv = IvParameterSpec(encryptKey.toByteArray())
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)

        return String(
            BASE64.encode(
                cipher.doFinal(
                    encryptString.toByteArray(
                        Charset.forName(
                            "UTF-8"
                        )
                    )
                )
            )
        )
    }

    /**
     * A wrong key or altered input makes doFinal throw rather than return text, so callers must
     * catch.
     */
    fun decryptDES(decodeString: String, decodeKey: String): String {

        val zeroIv = IvParameterSpec(decodeKey.toByteArray())
        val key = SecretKeySpec(decodeKey.toByteArray(), "DES")
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, zeroIv)
        val byteMi = BASE64.decode(decodeString.toCharArray())
        val decryptedData = cipher.doFinal(byteMi)
        return String(decryptedData)
    }

}
