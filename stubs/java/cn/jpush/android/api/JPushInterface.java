/*
 * Stand-in for cn.jpush.android.api.JPushInterface of the JPush push SDK, which can't be had here.
 * Nothing registers with a push service by itself: there is a registration id only once the
 * receiver's onRegister has been told one, as the push service does after registering the device.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String sRegistrationId = "";

    /**
     * The id handed to JPushMessageReceiver.onRegister; empty until then.
     */
    public static String getRegistrationID(Context context) {
        return sRegistrationId;
    }

    /**
     * Not of the SDK: how the stand-in's JPushMessageReceiver.onRegister keeps the id.
     */
    public static void register(String registrationId) {
        sRegistrationId = registrationId;
    }
}
