package com.talratix.ytnews.util;

import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, read off the GB2312 area code of the first character: the
 * first-level characters of GB2312 are ordered by pinyin, so each initial covers one range.
 */
public class PinyinUtils {

    private static final int[] AREA_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * The initial of the first character, upper case: a Latin letter or digit stands for itself;
     * "" for empty text and for characters outside GB2312's first level.
     */
    public static String getPinyinFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        char c = text.charAt(0);
        if (c < 128) {
            return Character.isLetterOrDigit(c) ? String.valueOf(Character.toUpperCase(c)) : "";
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return "";
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= AREA_STARTS[i] && code < AREA_STARTS[i + 1]) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "";
    }
}
