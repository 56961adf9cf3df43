/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.RichMobSdk of the bundled ad SDK, whose own class is missing from the tree.
 * The SDK's entry, which keeps the application once initialised; nothing in the tree initialises
 * it.
 */
package com.torrotra.sdk.ling.rmb.util;
import android.app.Application;

public class RichMobSdk {

    public static Application application;
}
