/*
 * Handles the result of downloading an interstitial creative image. On success with a bitmap, it
 * readies the session with the ad data, then fills the ad view with the data and the image. Only
 * after that does it tell the load listener the interstitial is loaded. A download error is
 * reported as a load failure through the session.
 */
package com.torrotra.sdk.ling.rmb.interstitial;

import android.graphics.Bitmap;

import com.torrotra.sdk.ling.rmb.entity.AdResponse.AdData;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.http.callback.BitmapCallback;
import com.torrotra.sdk.ling.rmb.process.InterstitialAdLoadListener;

/**
 * 图片加载回调
 */
public final class InterstitialImageCallback extends BitmapCallback {
    private final InterstitialAdSession holder;

    private final AdData adContent;

    private final InterstitialAdView listener;

    public InterstitialImageCallback(InterstitialAdSession holder, AdData adContent, InterstitialAdView listener) {
        this.holder = holder;
        this.adContent = adContent;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object msg) {
        Bitmap bitmap = (Bitmap) msg;
        try {
            AdLogger.info("ArSspInterstitialAd", "onResponseImage: --" + bitmap);
            // With no load listener or a null bitmap, nothing happens, and no failure is reported
            // either.
            if (null != holder.loadListener && bitmap != null) {
                holder.prepareAd(adContent);
                listener.setIvAdDownContent(adContent);
                // The loaded notification comes last, after the session and the view are both
                // filled.
                listener.setImageView(bitmap);
                ((InterstitialAdLoadListener) holder.loadListener).onInterstitialLoaded();
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onError(String msg) {
        AdLogger.info("ArSspInterstitialAd", "onError: ");
        // Passes a fixed image-failure message to the session's failure path.
        holder.onLoadFailed("广告图片加载异常");
    }
}
