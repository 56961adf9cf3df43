/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.AdJsonUtils of the bundled ad SDK, whose own class is missing from the tree.
 * The ad request and answer as JSON; nothing is sent and no answer comes.
 */
package com.torrotra.sdk.ling.rmb.util;
import com.torrotra.sdk.ling.rmb.entity.AdRequest;
import com.torrotra.sdk.ling.rmb.entity.AdResponse;

public class AdJsonUtils {

    public static String buildRequestJson(AdRequest request) {
        return "{}";
    }

    public static AdResponse selectAd(String json, String adTag) {
        return null;
    }
}
