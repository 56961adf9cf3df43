/*
 * Adapts an interstitial load-success event to the external IInterstitialAdListener:
 * onInterstitialLoaded writes two log lines and then calls the listener's onAdLoad.
 */
package com.torrotra.sdk.ling.rmb.process;

import com.torrotra.sdk.ling.rmb.common.IInterstitialAdListener;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback;
import com.torrotra.sdk.ling.rmb.interstitial.InterstitialLoadCallback;

/**
 * 插页广告加载监听器
 * 负责接收插页广告加载成功的回调，并转发到外部监听器
 */
public final class InterstitialAdLoadListener implements InterstitialLoadCallback {
    /** 外部插页广告监听器，接收广告加载的回调 */
    public final IInterstitialAdListener listener;
    /** 加载回调 */
    public final AdLoadCallback callback;
    public InterstitialAdLoadListener(IInterstitialAdListener listener, AdLoadCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Only listener is called here, and the stored AdLoadCallback is not used, so listener must be
     * non-null when the load event arrives.
     */
    @Override
    public final void onInterstitialLoaded() {
        AdLogger.log("Interstitialad  InterstitialApi", "onSuccess");
        AdLogger.log("广告加载成功");
        this.listener.onAdLoad();
    }
}
