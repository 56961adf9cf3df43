/*
 * Stand-in for com.alibaba.fastjsonsccba.JSONObject of the fastjson copy shaded into the bank
 * SDK, which can't be had here: a parsed JSON object, read through org.json.
 */
package com.alibaba.fastjsonsccba;

public class JSONObject {

    private final org.json.JSONObject json;

    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    /**
     * Null for a missing key or a null value; other values as their text.
     */
    public String getString(String key) {
        Object value = json.opt(key);
        return value == null || value == org.json.JSONObject.NULL ? null : value.toString();
    }

    /**
     * Null for a missing key or a null value; "true"/"false" text counts too.
     */
    public Boolean getBoolean(String key) {
        Object value = json.opt(key);
        if (value == null || value == org.json.JSONObject.NULL) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.valueOf(value.toString());
    }
}
