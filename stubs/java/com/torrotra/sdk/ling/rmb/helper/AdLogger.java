/*
 * Stand-in for com.torrotra.sdk.ling.rmb.helper.AdLogger of the bundled ad SDK, whose own class is missing from the tree.
 * The SDK's log, written to Android's log.
 */
package com.torrotra.sdk.ling.rmb.helper;
import android.util.Log;

public class AdLogger {

    private static final String TAG = "RichMob";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logUrl(String url) {
        Log.d(TAG, url);
    }
}
