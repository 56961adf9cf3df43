/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.SdkConfigManager of the bundled ad SDK, whose own class is missing from the tree.
 * The SDK's settings.
 */
package com.torrotra.sdk.ling.rmb.util;
import com.torrotra.sdk.ling.rmb.entity.AdRequest;

public class SdkConfigManager {

    private static final SdkConfigManager INSTANCE = new SdkConfigManager();

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    public AdRequest.AdConfig getConfig() {
        return new AdRequest.AdConfig();
    }
}
