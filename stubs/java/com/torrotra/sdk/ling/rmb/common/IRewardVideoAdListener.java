/*
 * Stand-in for com.torrotra.sdk.ling.rmb.common.IRewardVideoAdListener of the bundled ad SDK, whose own class is missing from the tree.
 * What the publisher hears of a reward video load.
 */
package com.torrotra.sdk.ling.rmb.common;
public interface IRewardVideoAdListener {

    void onAdLoad();

    void onAdShow();

    void onClick();

    void onAdClose();

    void onVideoComplete();

    void onRewarded(String msg);

    void onAdError(String msg);
}
