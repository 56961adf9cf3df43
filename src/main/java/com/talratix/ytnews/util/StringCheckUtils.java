/*
 * Validates strings against fixed patterns (digits, alphanumerics, an 8-to-20 character password
 * rule) and splits a URL's query into a map of decoded names to values.
 */
package com.talratix.ytnews.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class StringCheckUtils {

    public static boolean isNumericOnly (String str) {
        if (TextUtils.isEmpty(str))return  false;
        // String.matches must match the whole string, and \d covers ASCII digits only without the
        // Unicode flag.
        return str.matches("\\d+");
    }

    /**
     * 数字和字母组合
     */
    public static boolean isNumberAndLetter(String str){
        if (TextUtils.isEmpty(str))return  false;
        return  Pattern.matches("^[a-zA-Z0-9]+$",str);
    }

    /**
     * 8-20位,至少 英文字母、数字 两种组合,不区分大小写
     */
    public static boolean isPasswordRule(String str){
        if (TextUtils.isEmpty(str))return  false;
        // The lookaheads reject all-digit and all-letter input, so "abcd1234" passes while
        // "12345678" and "abcdefgh" fail.
        return  Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{8,20}$",str);
    }

    /**
     * 获取url链接参数
     */
    public static Map<String, String> getQueryParams(String url) {
        // Empty input returns null, whereas a URL without a query returns an empty map.
        if (TextUtils.isEmpty(url)){
            return null;
        }
        Map<String, String> params = new HashMap<>();
        String persistentUrl = url;
        String paramsStr;
        final Uri uri = Uri.parse(persistentUrl);
        paramsStr = uri.getQuery();
        if (paramsStr != null) {
            String[] paramsArr = paramsStr.split("&");
            for (String param : paramsArr) {
                int splitIndex = param.indexOf("=");
                // Pairs with no "=" or an empty name are skipped, and a repeated name keeps its
                // last value.
                if (splitIndex > 0) {
                    params.put(Uri.decode(param.substring(0, splitIndex)), Uri.decode(param.substring(splitIndex + 1)));
                }
            }
        }
        return params;
    }
}
