package com.torrotra.sdk.ling.rmb.process;

import com.torrotra.sdk.ling.rmb.common.ISplashAdListener;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback;
import com.torrotra.sdk.ling.rmb.splash.SplashAdListener;

/**
 * 启动广告加载监听器
 * 负责接收启动广告加载成功的回调，并转发到外部监听器
 */
public final class SplashAdLoadListener implements SplashAdListener {
    
    /** 加载回调 */
    public final AdLoadCallback callback;
    /** 外部启动广告监听器，接收广告加载的回调 */
    public final ISplashAdListener listener;
    /**
     * Both references are stored as given. The listener must be non-null by the time
     * onSplashLoaded runs.
     */
    public SplashAdLoadListener(ISplashAdListener listener, AdLoadCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Logs the success, then forwards it to the external listener. A null listener throws
     * NullPointerException here.
     */
    @Override
    public final void onSplashLoaded() {
        AdLogger.log("Splashad  splashApi", "onSuccess");
        AdLogger.log("广告加载成功");
        this.listener.onAdLoad();
    }
}
