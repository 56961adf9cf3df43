/*
 * Stand-in for com.torrotra.sdk.ling.rmb.helper.listener.RewardFinishListener of the bundled ad SDK, whose own class is missing from the tree.
 * Told when a shown reward ad is done.
 */
package com.torrotra.sdk.ling.rmb.helper.listener;
public interface RewardFinishListener {
}
