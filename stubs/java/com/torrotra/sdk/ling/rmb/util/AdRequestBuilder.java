/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.AdRequestBuilder of the bundled ad SDK, whose own class is missing from the tree.
 * Builds an ad request; nothing is sent, so it carries nothing.
 */
package com.torrotra.sdk.ling.rmb.util;
import android.content.Context;

import com.torrotra.sdk.ling.rmb.entity.AdRequest;

public class AdRequestBuilder {

    public AdRequest buildRequest(Context context, String adSlotId, int adType, int width, int height) {
        return new AdRequest();
    }
}
