/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.CryptoUtil of the bundled ad SDK, whose own class is missing from the tree.
 * The SDK's encryption of requests and answers; nothing is sent, so the text is handed back as it
 * is.
 */
package com.torrotra.sdk.ling.rmb.util;
public class CryptoUtil {

    public static String encrypt(String key, String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}
