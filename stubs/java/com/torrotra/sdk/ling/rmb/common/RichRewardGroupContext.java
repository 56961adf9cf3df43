/*
 * Stand-in for com.torrotra.sdk.ling.rmb.common.RichRewardGroupContext of the bundled ad SDK, whose own class is missing from the tree.
 * The static map that hands a reward view to its activity.
 */
package com.torrotra.sdk.ling.rmb.common;
import java.util.Map;

public class RichRewardGroupContext {

    public static Map rewardMap;
}
