/*
 * Stand-in for com.mob.MobSDK of the Mob SDKs (ShareSDK, MobLink), which can't be had here. It
 * records nothing and sends nothing.
 */
package com.mob;

public class MobSDK {

    /**
     * Tells the Mob services whether the user accepted their privacy terms; nothing is sent.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
