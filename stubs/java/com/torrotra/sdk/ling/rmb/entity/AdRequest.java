/*
 * Stand-in for com.torrotra.sdk.ling.rmb.entity.AdRequest of the bundled ad SDK, whose own class is missing from the tree.
 * An ad request; nothing is sent, so it carries nothing.
 */
package com.torrotra.sdk.ling.rmb.entity;
public class AdRequest {

    /**
     * The SDK's settings: the shake sensor is not used.
     */
    public static class AdConfig {

        public boolean isCanUseSensor() {
            return false;
        }
    }
}
