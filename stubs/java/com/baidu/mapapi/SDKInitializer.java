/*
 * Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK, which can't be had here. There
 * is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }
}
