/*
 * Stand-in for cn.jpush.android.api.JPushInterface of the JPush push SDK, which can't be had here.
 * Nothing registers with a push service, so there is no registration id.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * Empty: the device is not registered for push.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
