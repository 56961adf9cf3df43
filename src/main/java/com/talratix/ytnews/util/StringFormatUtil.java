/*
 * Formats counts as plain text below 10,000, in units of 万 below 100,000,000 and in units of 亿
 * from there, and checks for positive integers.
 */
package com.talratix.ytnews.util;

import com.blankj.utilcode.util.RegexUtils;

//字符串格式工具类
public class StringFormatUtil {

    public static boolean isNumberOnly(String str){//判断是否是正整数（不含0）
        // Rejects 0 and leading zeros, so "10" passes while "0" and "01" fail.
        return RegexUtils.isMatch("^[1-9]\\d*$", str);
    }

    public static String formatNumber(long number) {
        if (number < 0) {
            throw new IllegalArgumentException("数字不能为负数");
        }
        // 10000 stays "10000", 12345 gives "1.2万" and 150000000 gives "1.5亿"; the decimal mark
        // follows the default locale.
        if (number <= 10000) {
            return String.valueOf(number);
        } else if (number < 100000000) {
            return String.format("%.1f万", number / 10000.0);
        } else {
            return String.format("%.1f亿", number / 100000000.0);
        }
    }

}
