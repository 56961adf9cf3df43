/*
 * Stand-in for com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback of the bundled ad SDK, whose own class is missing from the tree.
 * The SDK's inner load callback; each method does nothing unless overridden.
 */
package com.torrotra.sdk.ling.rmb.helper.listener;
import java.util.List;

public class AdLoadCallback {

    public void onAdLoad() {
    }

    public void onLoaded() {
    }

    public void onReady() {
    }

    public void onPriceReady(int price) {
    }

    public void onPriceLoaded(int price) {
    }

    public void onPriceEmpty() {
    }

    public void reportImpressions(List<String> urls) {
    }
}
