/*
 * Stand-in for com.torrotra.sdk.ling.rmb.helper.listener.RewardAdCallback of the bundled ad SDK, whose own class is missing from the tree.
 * The callback a reward load is given.
 */
package com.torrotra.sdk.ling.rmb.helper.listener;
public interface RewardAdCallback {
}
