/*
 * Handles the downloaded native express image. On success with a bitmap, it readies the session's
 * view and fills the relative view with the ad data and image. It then attaches that relative view
 * to the session. A download error is reported as a load failure through the session.
 */
package com.torrotra.sdk.ling.rmb.nativeexpress;

import android.graphics.Bitmap;

import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.http.callback.BitmapCallback;

/**
 * 图片加载回调
 */
public final class NativeExpressImageCallback extends BitmapCallback {
    private final NativeExpressAdSession holder;

    private final NativeRelative relativeView;

    public NativeExpressImageCallback(NativeExpressAdSession holder, NativeRelative relativeView) {
        this.holder = holder;
        this.relativeView = relativeView;
    }

    @Override
    public void onSuccess(Object msg) {
        Bitmap bitmap = (Bitmap) msg;
        try {
            AdLogger.info("ArSspNativeAd", "onResponseImage: --" + bitmap);
            // A null bitmap or missing load listener does nothing and reports no failure.
            if (null != holder.loadListener && bitmap != null) {
                holder.prepareView();
                relativeView.setIvAdDownContent(holder.adData);
                relativeView.setImageView(bitmap, holder.adData);
                // Attached only after the view is fully filled.
                holder.attachRelative(relativeView);
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onError(String msg) {
        AdLogger.info("ArSspNativeAd", "onError: ");
        holder.onLoadFailed("广告图片加载异常");
    }
}
