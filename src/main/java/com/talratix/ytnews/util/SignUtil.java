/*
 * Builds request signatures for several backends from parameter maps. Each scheme sorts keys in
 * natural String order, joins entries in its own format and either MD5-hashes the result to hex or
 * AES-encrypts it and Base64-encodes it. Most schemes skip their own signature key, and the
 * Object-valued ones skip File values. encryptMD5ToString and bytes2HexString are the shared
 * hashing helpers, and two random-string generators build nonces of a given length.
 */
package com.talratix.ytnews.util;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SignUtil {

    private static final char[] HEX_DIGITS_UPPER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final char[] HEX_DIGITS_LOWER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Concatenates values only, ignoring keys, then appends access_key and returns lowercase MD5
     * hex; for example {b:"2", a:"1"} with key "k" hashes "12k". An empty map returns null.
     */
    public static String getSign(HashMap<String, Object> objectHashMap, String access_key){
        if(objectHashMap.isEmpty()) return null;
        List<String> keys = new ArrayList<>(objectHashMap.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys){
            if(key.equals("check_sum"))continue;
            if(objectHashMap.get(key) instanceof File) continue;
            builder.append(objectHashMap.get(key));
        }
        builder.append(access_key);
        return encryptMD5ToString(builder.toString());
    }

    /**
     * 按键排序拼接键和值，追加密钥后取大写MD5
     */
    public static String getJDUCSign(HashMap<String, Object> objectHashMap,String access_key){
        // For example {b:"2", a:"1"} with key "k" hashes "a1b2k"; the hex is uppercased after
        // hashing.
        if(objectHashMap.isEmpty()) return null;
        List<String> keys = new ArrayList<>(objectHashMap.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys){
            if(key.equals("sign"))continue;
            if(objectHashMap.get(key) instanceof File) continue;
            builder.append(key);
            builder.append(objectHashMap.get(key));
        }
        builder.append(access_key);
        return encryptMD5ToString(builder.toString()).toUpperCase();
    }

    /**
     * 按键排序拼接 key=value&...，取大写MD5
     */
    public static String getJFSign(Map<String, Object> objectHashMap){
        // For example {b:"2", a:"1"} hashes "a=1&b=2"; no secret is appended in this scheme.
        if(objectHashMap.isEmpty()) return null;
        List<String> keys = new ArrayList<>(objectHashMap.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys){
            if(key.equals("sign"))continue;
            if(objectHashMap.get(key) instanceof File) continue;
            // The separator is added before every entry but the first, so no leading or trailing
            // "&" appears.
            if (builder.length()>0)builder.append("&");
            builder.append(key).append("=").append(objectHashMap.get(key));
        }
        return encryptMD5ToString(builder.toString()).toUpperCase();
    }

    /**
     * 日志统计-sign，取小写MD5
     */
    public static String getSTSign(HashMap<String, String> objectHashMap){
        // Values are Strings, so there is no File check; the skipped key is matched ignoring case.
        if(objectHashMap.isEmpty()) return null;
        List<String> keys = new ArrayList<>(objectHashMap.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys){
            if (key.equalsIgnoreCase("JDLOG_SIGN"))continue;
            builder.append(key).append("=").append(objectHashMap.get(key));
            // The "&" is placed by the key's position in the sorted list; the final toLowerCase
            // has no effect because encryptMD5ToString already returns lowercase hex.
            if (keys.indexOf(key)<keys.size()-1)builder.append("&");
        }
        return encryptMD5ToString(builder.toString()).toLowerCase();
    }
    /**
     * 支付-sign，AES加密后Base64
     */
    public static String getJDPaySign(HashMap<String, Object> objectHashMap,byte[] key){
        // Signs "k1=v1&k2=v2" with every key included, then AES-encrypts it under the given key
        // with a null IV and Base64-encodes the bytes.
        if(objectHashMap.isEmpty()) return null;
        List<String> keys = new ArrayList<>(objectHashMap.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String k : keys){
            if(objectHashMap.get(k) instanceof File) continue;
            builder.append(k);
            builder.append("=");
            builder.append(objectHashMap.get(k));
            builder.append("&");
        }
        String data = builder.toString();
        // Every entry appends a trailing "&", so the last one is trimmed here; if only File values
        // were present, data is empty.
        if (data.endsWith("&")){
            data = data.substring(0,data.length()-1);
        }
        return Base64.encode(AESUtils.encrypt(key,data.getBytes(),null));
    }

    /**
     * 推送-sign，AES加密后Base64
     */
    public static String getJDPushSign(HashMap<String, Object> objectHashMap,byte[] key,String iv){
        // Same string as getJDPaySign, but the encryption is passed the supplied IV.
        if(objectHashMap.isEmpty()) return null;
        List<String> keys = new ArrayList<>(objectHashMap.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String k : keys){
            if(objectHashMap.get(k) instanceof File) continue;
            builder.append(k);
            builder.append("=");
            builder.append(objectHashMap.get(k));
            builder.append("&");
        }
        String data = builder.toString();
        if (data.endsWith("&")){
            data = data.substring(0,data.length()-1);
        }
        return Base64.encode(AESUtils.encrypt(key,data.getBytes(),iv));
    }

    /**
     * 评论-sign
     */
    public static String getJDCommentSign(HashMap<String, String> objectHashMap){
        // Joins key and value with no separator, skips "sign", appends a fixed suffix and returns
        // uppercase MD5 hex.
        if(objectHashMap.isEmpty()) return null;
        List<String> keys = new ArrayList<>(objectHashMap.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String k : keys){
            if (k.equals("sign")){
                continue;
            }
            builder.append(k);
            builder.append(objectHashMap.get(k));
        }
        builder.append("YOUR_COMMENT_SIGN_KEY");
        return encryptMD5ToString(builder.toString()).toUpperCase();
    }

    /**
     * Null or empty input returns "" without hashing; the string is encoded with the platform
     * default charset before MD5.
     */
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

    /**
     * Each byte becomes two hex characters, high nibble first; for byte 0xAB (-85 as a signed
     * byte), -85 >> 4 is -6, and & 0x0f gives 10, so the output is "ab". The mask removes the sign
     * extension from the shift.
     */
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

    /**
     * 生成随机字符串（字母和数字）
     */
    public static String getRandomString(int length){
        // nextInt(62) indexes all 62 letters and digits of the alphabet string; a length of 0 or
        // less returns "".
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(62);
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));
        }
        return sb.toString();
    }

    /**
     * Digits only, so the result may begin with 0 and its length is exactly length.
     */
    public static String getRandomStringInt(int length){
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(10);
            sb.append("0123456789".charAt(number));
        }
        return sb.toString();
    }
}
