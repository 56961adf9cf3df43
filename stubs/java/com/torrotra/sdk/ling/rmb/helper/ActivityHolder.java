/*
 * Stand-in for com.torrotra.sdk.ling.rmb.helper.ActivityHolder of the bundled ad SDK, whose own class is missing from the tree.
 * The reward activity whose onCreate ran last.
 */
package com.torrotra.sdk.ling.rmb.helper;
import android.app.Activity;

public class ActivityHolder {

    public static Activity activity;
}
