/*
 * Stand-in for com.umeng.commonsdk.UMConfigure of the UMeng SDKs, which can't be had here. There
 * is nothing to set up.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
