/*
 * Receives the downloaded splash image for a SplashAdCore. A non-null bitmap is put into the
 * SplashAdView, and loading is signalled through the core's listener, which must be a
 * SplashAdLoadListener. A null bitmap or a failed download is reported as an image error.
 */
package com.torrotra.sdk.ling.rmb.splash;

import android.graphics.Bitmap;

import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.http.callback.BitmapCallback;
import com.torrotra.sdk.ling.rmb.process.SplashAdLoadListener;

/**
 * 图片请求回调
 */
public final class SplashImageCallback extends BitmapCallback {

    public final SplashAdCore splashAd;
    public final SplashAdView imageView;

    public SplashImageCallback(SplashAdCore splashAd, SplashAdView imageView) {
        this.splashAd = splashAd;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Object bitmap) {
        Bitmap result = (Bitmap) bitmap;
        try {
            AdLogger.info("Richmob-Splash", "onResponseImage: --" + result);
            // 设置Bitmap数据
            if (splashAd.listener != null) {
                // Without a listener, the bitmap is neither applied nor reported.
                if (result != null) {
                    // If the listener is of another type, the cast below throws after the image
                    // has been set, and the exception is swallowed, so no load is signalled.
                    imageView.setImageView(result);
                    //加载成功
                    ((SplashAdLoadListener) splashAd.listener).onSplashLoaded();
                } else {
                    splashAd.reportError("广告图片加载异常");
                }
            }
        } catch (Exception e) {
            // 不用处理异常
        }
    }

    @Override
    public void onError(String msg) {
        //输出数据
        AdLogger.info("Richmob-Splash", "onError: " + msg);
        // A failed download is reported with the same message as a null bitmap.
        splashAd.reportError("广告图片加载异常");
    }
}
