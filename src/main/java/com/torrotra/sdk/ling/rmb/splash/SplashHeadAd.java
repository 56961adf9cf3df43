/*
 * Holds the SplashAdCore for one splash load, built in the constructor from the activity, slot id
 * and request id and given its listener and container. Readiness depends on the ad id being
 * present in AdCacheStore, and a lost bid stores the ad there under its tag.
 */
package com.torrotra.sdk.ling.rmb.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.rmb.util.AdCacheStore;

/**
 * 开屏广告加载，以及竞价结果处理
 */
public final class SplashHeadAd {
    // 广告数据对象
    public SplashAdCore splashAd;

    /**
     * 检查广告是否加载成功
     */
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }

        try {
            if (splashAd.adData != null) {
                // Only a cached ad id counts as ready; a missing core, no data or a lookup
                // exception all give false.
                return AdCacheStore.isCached(splashAd.adData.adId);
            }
        } catch (Exception e) {
            // 不用处理异常
        }

        return false;
    }

    /**
     * 发送竞价信息
     **/
    public void sendBiddingResult(Boolean isWin) {
        // 竞价失败时缓存广告
        if (splashAd != null && splashAd.adData != null) {
            // Only a loss caches the ad, keyed by ad id with the core's tag; a win changes nothing
            // here.
            if (!isWin) {
                AdCacheStore.cache(splashAd.adData.adId, splashAd.adTag);
            }
        }
    }

    /**
     * 构造方法，开始加载广告
     */
    public SplashHeadAd(Activity activity, ViewGroup adContainer, SplashAdListener adListener, String adSlotId, String requestId) {
        //参数检验
        if (activity == null || adSlotId == null) {
            // With a null activity or slot id, splashAd stays null, and isReady and
            // sendBiddingResult treat that as no ad.
            return;
        }
        // 初始化数据，处理广告逻辑
        splashAd = new SplashAdCore(activity, adSlotId, requestId);
        // 设置回调接口
        splashAd.setListener(adListener);
        // 设置容器
        splashAd.attachContainer(adContainer);
    }
}
