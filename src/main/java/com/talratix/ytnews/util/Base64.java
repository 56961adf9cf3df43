/*
 * Thin wrapper that encodes bytes as standard padded Base64 text and decodes text back, tolerating
 * line breaks.
 */
package com.talratix.ytnews.util;

/**
 * Base64 编解码（标准字母表，带补位，不换行），交给 java.util.Base64 去做
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * 解码时忽略换行等不属于 Base64 的字符
     */
    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
