/*
 * Stand-in for com.torrotra.sdk.ling.rmb.helper.listener.AdErrorCallback of the bundled ad SDK, whose own class is missing from the tree.
 * What the reward view tells of its progress.
 */
package com.torrotra.sdk.ling.rmb.helper.listener;
public interface AdErrorCallback {

    void onRewarded();
}
