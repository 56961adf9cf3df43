/*
 * Turns the native express ad-request response into session state. It decrypts the body, selects
 * the ad matching the session's request id, and stores the status and ad data. On a 200 with data,
 * it binds the relative view. Every other outcome, including exceptions and transport errors, goes
 * to the session's onLoadFailed with a message.
 */
package com.torrotra.sdk.ling.rmb.nativeexpress;

import com.torrotra.sdk.ling.rmb.entity.AdResponse;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.http.callback.HttpCallback2;
import com.torrotra.sdk.ling.rmb.util.AdJsonUtils;
import com.torrotra.sdk.ling.rmb.util.CryptoUtil;

/**
 * 请求响应回调（广告数据加载回调）
 */
public final class NativeExpressRequestCallback extends HttpCallback2 {

    private final NativeExpressAdSession holder;

    private final NativeRelative relativeView;

    public NativeExpressRequestCallback(NativeExpressAdSession holder, NativeRelative relativeView) {
        this.holder = holder;
        this.relativeView = relativeView;
    }

    /**
     * 响应解析获取广告数据
     */
    @Override
    public void onSuccess(Object msg) {
        String body = (String) msg;
        try {
            String reponse = CryptoUtil.decrypt(body);
            String requestId = holder.reqId;
            AdLogger.debug(reponse);
            AdResponse adMsg = AdJsonUtils.selectAd(reponse, requestId);
            String errorMitigation;
            if (adMsg != null) {
                // Written before the check, so these fields reflect the response even when loading
                // fails.
                holder.statusCode = adMsg.statusCode;
                holder.adData = adMsg.adData;
                // A 200 status, non-null ad data and a relative view are all required to continue.
                if (holder.statusCode == 200 && holder.adData != null && relativeView != null) {
                    NativeExpressAdSession.bindRelativeView(holder,relativeView);
                    return;
                } else {
                    // For example, a 204 response gives "暂无广告数据：204".
                    errorMitigation = "暂无广告数据：" + adMsg.statusCode;
                }
            } else {
                errorMitigation = "广告请求数据为空";
            }
            holder.onLoadFailed(errorMitigation);
        } catch (Throwable t) {
            // Decryption or parsing failures get one generic message.
            holder.onLoadFailed("广告请求异常");
        }

    }

    @Override
    public void onError(String msg) {
        AdLogger.info("ArSspNativeAd", "v1.api solidContent onError   " + msg);
        // A transport error is reported with the same message as an empty response.
        holder.onLoadFailed("广告请求数据为空");
    }
}
