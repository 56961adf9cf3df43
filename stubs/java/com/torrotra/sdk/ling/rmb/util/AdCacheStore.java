/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.AdCacheStore of the bundled ad SDK, whose own class is missing from the tree.
 * The SDK's store of loaded ads; no ad is ever loaded, so none is cached, ready or valid.
 */
package com.torrotra.sdk.ling.rmb.util;
public class AdCacheStore {

    public static boolean isCached(String adId) {
        return false;
    }

    public static boolean isAdCached(String adId) {
        return false;
    }

    public static boolean isCacheValid(String adId) {
        return false;
    }

    public static void cache(String adId, String adTag) {
    }

    public static void saveBidResult(String adId, String reqId) {
    }

    public static void reportBidLoss(String adId, String adTag) {
    }

    public static void markShown(String adId) {
    }

    public static void remove(String adId) {
    }
}
