/*
 * Stand-in for com.torrotra.sdk.ling.rmb.common.INativeAdListener of the bundled ad SDK, whose own class is missing from the tree.
 * What the publisher hears of a native load.
 */
package com.torrotra.sdk.ling.rmb.common;
public interface INativeAdListener {

    void onAdError(String msg);
}
