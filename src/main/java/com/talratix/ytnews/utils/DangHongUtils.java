package com.talratix.ytnews.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Builds request signatures and random alphanumeric strings.
 */
public class DangHongUtils {
    //生成签名(对传过来的Map参数按key排序拼接后取MD5大写)
    public static String generateSign(Map<String, String> params) {
        // An empty map yields null.
        if (params.isEmpty()) return null;

        List<String> newKeyList = new ArrayList<>(params.keySet());
        // Keys sort while ignoring case, so {b=2, A=1} joins as A=1&b=2 before the uppercase MD5.
        // A null value is appended as the text null.
        Collections.sort(newKeyList, String.CASE_INSENSITIVE_ORDER);

        //然后进行拼接
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : newKeyList) {
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(params.get(key));
            // indexOf finds each key's position so the last pair gets no trailing &; map keys are
            // unique, so the position is exact.
            if (newKeyList.indexOf(key) < newKeyList.size() - 1) {
                stringBuilder.append("&");
            }
        }

        return EncryptUtils.encryptMD5ToString(stringBuilder.toString()).toUpperCase();
    }

    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // 62 is the alphabet's length, so every index from 0 to 61 can be drawn. A length of 0
            // or less returns an empty string.
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
}
