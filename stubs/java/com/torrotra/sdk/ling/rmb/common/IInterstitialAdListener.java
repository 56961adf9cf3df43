/*
 * Stand-in for com.torrotra.sdk.ling.rmb.common.IInterstitialAdListener of the bundled ad SDK, whose own class is missing from the tree.
 * What the publisher hears of an interstitial load.
 */
package com.torrotra.sdk.ling.rmb.common;
public interface IInterstitialAdListener {

    void onAdLoad();

    void onAdShow();

    void onAdError(String msg);
}
