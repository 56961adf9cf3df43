/*
 * Stand-in for com.torrotra.sdk.ling.rmb.common.IRewordParameter of the bundled ad SDK, whose own class is missing from the tree.
 * What a reward video load is given.
 */
package com.torrotra.sdk.ling.rmb.common;
import android.app.Activity;

public interface IRewordParameter {

    String getAdSlotId();

    IRewardVideoAdListener getRewardListener();

    Activity getRewordAct();
}
