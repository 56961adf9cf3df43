/*
 * Stand-in for com.torrotra.sdk.ling.rmb.process.NativeAdProcessor of the bundled ad SDK, whose own class is missing from the tree.
 * Holds the publisher's listener of a native load.
 */
package com.torrotra.sdk.ling.rmb.process;
import com.torrotra.sdk.ling.rmb.common.INativeAdListener;
import com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback;
import com.torrotra.sdk.ling.rmb.nativeexpress.NativeExpressLoadListener;

public class NativeAdProcessor implements NativeExpressLoadListener {

    public final INativeAdListener listener;
    public final AdLoadCallback callback;

    public NativeAdProcessor(INativeAdListener listener, AdLoadCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }
}
