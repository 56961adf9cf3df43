/*
 * Stand-in for com.torrotra.sdk.ling.rmb.common.ISplashAdListener of the bundled ad SDK, whose own class is missing from the tree.
 * What the publisher hears of a splash load.
 */
package com.torrotra.sdk.ling.rmb.common;
public interface ISplashAdListener {

    void onAdLoad();

    void onAdError(String msg);
}
