/*
 * Stand-in for com.alibaba.fastjsonsccba.JSON, the copy of fastjson shaded into the bank SDK,
 * which can't be had here. It parses with org.json.
 */
package com.alibaba.fastjsonsccba;

import org.json.JSONException;

public class JSON {

    /**
     * Null for null text, as fastjson does; text that is not a JSON object throws.
     */
    public static JSONObject parseObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(new org.json.JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
