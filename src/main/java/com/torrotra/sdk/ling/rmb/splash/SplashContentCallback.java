/*
 * Handles the HTTP reply to a splash ad request. It decrypts the body, selects an ad by the core's
 * adTag and stores the code and data on the SplashAdCore. Usable data is passed together with the
 * target view to SplashAdCore.handleAdData, and every other outcome ends in reportError on the
 * core.
 */
package com.torrotra.sdk.ling.rmb.splash;

import com.torrotra.sdk.ling.rmb.entity.AdResponse;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.http.callback.HttpCallback2;
import com.torrotra.sdk.ling.rmb.util.AdJsonUtils;
import com.torrotra.sdk.ling.rmb.util.CryptoUtil;

/**
 * 开屏广告数据请求回调
 */
public final class SplashContentCallback extends HttpCallback2 {
    public final SplashAdCore splashAd;
    public final SplashAdView imageView;

    public SplashContentCallback(SplashAdCore splashAd, SplashAdView imageView) {
        this.splashAd = splashAd;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Object solidContent) {
        // 请求成功的数据
        String originResponse = (String) solidContent;
        try {
            // 解密数据
            String decrypt = CryptoUtil.decrypt(originResponse);
            AdLogger.debug(decrypt);
            // 解析数据=》实体数据
            AdResponse adEntity = AdJsonUtils.selectAd(decrypt, splashAd.adTag);
            if (adEntity != null) {
                splashAd.responseCode = adEntity.code;
                splashAd.adData = adEntity.data;
                // A reply with code 200 and data but no view still reaches the no-data error and
                // reports code 200.
                if (splashAd.responseCode == 200 && splashAd.adData != null) {
                    // 处理广告数据
                    if (imageView != null) {
                        SplashAdCore.handleAdData(splashAd, splashAd.adData, imageView);
                        return;
                    }
                }
                splashAd.reportError("暂无广告数据：" + adEntity.code);
            } else {
                splashAd.reportError("广告请求数据为空");
            }
        } catch (Throwable e) {
            // Exceptions from decryption, parsing or handleAdData are all reported as the generic
            // request exception.
            splashAd.reportError("广告请求异常");
        }
    }

    @Override
    public void onError(String msg) {
        AdLogger.info("Richmob-Splash", "v1.api solidContent onError " + "  " + msg);
        // A transport failure uses the same message as an empty response.
        splashAd.reportError("广告请求数据为空");
    }
}
