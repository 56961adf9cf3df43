/*
 * Stand-in for com.torrotra.sdk.ling.rmb.splash.SplashAdListener of the bundled ad SDK, whose own class is missing from the tree.
 * Told when a splash ad has loaded.
 */
package com.torrotra.sdk.ling.rmb.splash;
public interface SplashAdListener {

    void onSplashLoaded();
}
