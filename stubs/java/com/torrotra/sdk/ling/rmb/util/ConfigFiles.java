/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.ConfigFiles of the bundled ad SDK, whose own class is missing from the tree.
 * The SDK's local configuration file; there is none.
 */
package com.torrotra.sdk.ling.rmb.util;
public class ConfigFiles {

    public static String configDir;

    public static String readConfig() {
        return null;
    }
}
