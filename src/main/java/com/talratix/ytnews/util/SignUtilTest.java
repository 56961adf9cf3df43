/*
 * Computes a two-stage MD5 signature and prints each intermediate string to standard output. Keys
 * are sorted ignoring case and joined as key=value with no separator, and "sign" is skipped. That
 * string is hashed, the key is appended to the hex digest, and the result is hashed again to
 * lowercase hex. The hex helpers match those in SignUtil.
 */
package com.talratix.ytnews.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtilTest {

    private static final char[] HEX_DIGITS_UPPER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final char[] HEX_DIGITS_LOWER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * For example {B:"2", a:"1"} with key "k" first hashes "a=1B=2", then hashes that digest
     * followed by "k". An empty map returns null.
     */
    public static String getSign(Map<String, String> map,String key){
        if(map.isEmpty()) return null;
        List<String> keys = new ArrayList<>(map.keySet());
        // Case-insensitive ordering puts "a" before "B", whereas natural String order would put
        // uppercase keys first and change the signature.
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);
        StringBuilder builder = new StringBuilder();
        for (String k : keys){
            if (k.equals("sign"))continue;
            builder.append(k).append("=").append(map.get(k));
        }
        String str = builder.toString();
        System.out.println(str);
        String str2 = encryptMD5ToString(str);
        System.out.println(str2);
        str2+=key;
        System.out.println(str2);
        return encryptMD5ToString(str2);
    }

    public static String encryptMD5ToString(final String data) {
        if (data == null || data.length() == 0) return "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            byte[] encryption = md.digest();
            return bytes2HexString(encryption, false);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String bytes2HexString(byte[] bytes, boolean isUpperCase) {
        if (bytes == null) return "";
        char[] hexDigits = isUpperCase ? HEX_DIGITS_UPPER : HEX_DIGITS_LOWER;
        int len = bytes.length;
        if (len <= 0) return "";
        char[] ret = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            ret[j++] = hexDigits[bytes[i] >> 4 & 0x0f];
            ret[j++] = hexDigits[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
