/*
 * Stand-in for com.fenrevex.keyboard.KBPublicReqHead of the bank's secure keyboard library, which
 * can't be had here: the common head of a request to the bank. The stand-in gathers no device
 * data, so the head starts empty.
 */
package com.fenrevex.keyboard;

import android.content.Context;

import org.json.JSONObject;

public class KBPublicReqHead {

    public static JSONObject getPublicParameter(Context context) {
        return new JSONObject();
    }
}
