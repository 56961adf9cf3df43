/*
 * Stand-in for com.torrotra.sdk.ling.rmb.interstitial.InterstitialLoadCallback of the bundled ad SDK, whose own class is missing from the tree.
 * Told when an interstitial ad has loaded.
 */
package com.torrotra.sdk.ling.rmb.interstitial;
public interface InterstitialLoadCallback {

    void onInterstitialLoaded();
}
