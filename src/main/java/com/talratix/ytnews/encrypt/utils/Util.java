/*
 * Converts between hex text and raw bytes, two hex digits per byte in both directions.
 */
package com.talratix.ytnews.encrypt.utils;

/**
 * 十六进制字符串与字节数组互转
 */
public class Util {

    /**
     * 十六进制字符串转字节数组，如 "04A1" 得到 {0x04, (byte) 0xA1}
     */
    public static byte[] hexToByte(String hex) {
        // Odd lengths are rejected before any parsing, and a non-hex character makes
        // Integer.parseInt throw NumberFormatException.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("十六进制字符串长度必须为偶数");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 字节数组转大写十六进制字符串
     */
    public static String byteToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask turns a negative byte into 0..255, so -1 prints as the two digits FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
