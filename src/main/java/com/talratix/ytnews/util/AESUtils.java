package com.talratix.ytnews.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption for request signs: ECB without an iv, CBC with one, PKCS5 padding.
 */
public class AESUtils {

    /**
     * Encrypts data with key (16, 24 or 32 bytes); iv, when given, is the CBC start vector as text.
     * Returns null when the key or iv does not fit.
     */
    public static byte[] encrypt(byte[] key, byte[] data, String iv) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher;
            if (iv == null) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
