/*
 * Wraps one native express ad slot. One constructor takes a container up front, and the other
 * leaves it unset. load(width, height) builds a NativeExpressHolder with the container, a
 * NativeAdProcessor around the caller's listener, and a callback that stores the price. show
 * displays in the container the session already has, while containerShow first sets a new one.
 * Both fail through the session when the container is null or not visible. isReady and the bidding
 * methods also go through the holder, and most methods swallow every Throwable.
 */
package com.torrotra.sdk.ling.rmb.nativeexpress;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.rmb.common.INativeAdListener;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback;
import com.torrotra.sdk.ling.rmb.http.HttpRequester;
import com.torrotra.sdk.ling.rmb.process.NativeAdProcessor;
import com.torrotra.sdk.ling.rmb.util.RichClickUtils;

public class NativeAD {
    private static final String TAG = "ArNativeAD1.0";
    private String adSlotId;
    private Activity activity;
    private INativeAdListener adListener;
    private ViewGroup viewGroup;
    private NativeExpressHolder nativeHeadAd;
    private String reqId;
    private int price;

    /**
     * All three of activity, slot id and container are required, or the listener gets onAdError. A
     * loadConfig failure is caught on its own, so the container is still stored. The container's
     * existing children are removed here.
     */
    public NativeAD(Activity activity, ViewGroup nativeExpressViewGroup, String sdkSlotId, INativeAdListener mListener) {
        try {
            if (null != activity && !TextUtils.isEmpty(sdkSlotId) && null != nativeExpressViewGroup) {
                this.activity = activity;
                this.adSlotId = sdkSlotId;
                this.adListener = mListener;
                try {
                    RichClickUtils.loadConfig();
                }catch (Throwable t){}
                this.viewGroup = nativeExpressViewGroup;
                nativeExpressViewGroup.removeAllViews();
            } else {
                if (null != mListener) {
                    mListener.onAdError("有必须参数为空");
                }
            }
        } catch (Throwable t) {

        }
    }

    /**
     * No container is stored, so load() passes null to the holder. containerShow is the way to
     * supply one at display time.
     */
    public NativeAD(Activity iA, String mSdkSlotID, INativeAdListener mListener) {
        try {
            if (null != iA && !TextUtils.isEmpty(mSdkSlotID)) {
                this.activity = iA;
                this.adSlotId = mSdkSlotID;
                this.adListener = mListener;
                try {
                    RichClickUtils.loadConfig();
                }catch (Throwable t){}
                if (this.viewGroup != null) {
                    this.viewGroup.removeAllViews();
                }
            } else {
                if (null != mListener) {
                    mListener.onAdError("有必须参数为空");
                }
            }
        } catch (Throwable t) {

        }
    }

    public String getAdSlotId(){
        return adSlotId;
    }

    public int getECPM(){
        return price;
    }

    public Activity getNativeAct(){
        return activity;
    }

    public INativeAdListener getNativeListener(){
        return adListener;
    }

    public ViewGroup getNativeViewGroup(){
        return viewGroup;
    }

    /**
     * Returns 0 until a holder, its session and its ad data all exist.
     */
    public int getCallbackClickType(){
        if (nativeHeadAd != null && nativeHeadAd.adInfo != null && nativeHeadAd.adInfo.adData != null){
            return nativeHeadAd.adInfo.adData.clickType;
        }
        return 0;
    }

    public void setReqId(String reqId){
        this.reqId = reqId;
    }

    /**
     * Unlike the interstitial path, readiness is asked of the session directly. It is false before
     * load() or when the holder was built without a session.
     */
    public boolean isReady() {
        if (nativeHeadAd == null) {
            return false;
        }
        if (nativeHeadAd.adInfo != null){
            return nativeHeadAd.adInfo.isAdReady();
        }
        return false;
    }

    /**
     * Width and height go straight to the session. Each call replaces the previous holder, reading
     * the container and reqId as they are now.
     */
    public void load(int width, int height) {
        try {
            // 定义一个AdLoadCallback对象，用于处理广告加载过程中的回调事件
            AdLoadCallback adLoadCallback = new AdLoadCallback() {
                // 当价格加载完成时调用的方法
                @Override
                public final void onPriceLoaded(int price) {
                    // Stored for getECPM.
                    NativeAD.this.price = price;
                }

                @Override
                public final void onPriceEmpty() {
                    // 此处留空，不做任何处理
                }
            };

            // 获取当前的Activity
            Activity activity = this.activity;
            // 获取广告容器
            ViewGroup container = this.viewGroup;
            // 获取广告位ID
            String adSlotId = this.adSlotId;
            // 获取请求ID
            String reqId = this.reqId;
            // 获取广告监听器
            INativeAdListener listener = this.adListener;

            // 记录日志信息，表示开始加载广告
            AdLogger.info("开始加载广告");

            // 创建一个NativeAdProcessor对象，用于封装广告加载过程中的回调事件
            NativeAdProcessor loadListener = new NativeAdProcessor(listener, adLoadCallback);

            // 创建一个NativeExpressHolder对象，用于保存广告相关信息
            nativeHeadAd = new NativeExpressHolder(activity,container, loadListener, adSlotId, reqId, width, height);
        } catch (Throwable ignored) {

        }
    }

    /**
     * 在指定容器中展示广告
     * @param viewGroup
     */

    public void containerShow(ViewGroup viewGroup){
        AdLogger.info(TAG, "show");
        try {
            if (nativeHeadAd != null &&
                    nativeHeadAd.adInfo != null) {
                // Overwrites any container set earlier, including the one from the constructor.
                nativeHeadAd.adInfo.containerView = viewGroup;
                // getVisibility checks only this view's own flag, so INVISIBLE or GONE fails here.
                // A visible container inside a hidden parent passes.
                if (nativeHeadAd.adInfo.containerView == null || nativeHeadAd.adInfo.containerView.getVisibility() != View.VISIBLE) {
                    nativeHeadAd.adInfo.onLoadFailed("广告容器为空或广告容器不可见");
                    return;
                }
                nativeHeadAd.adInfo.display();
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * 展示Native
     */
    public void show() {
        AdLogger.info(TAG, "show");
        try {
            if (nativeHeadAd != null &&
                    nativeHeadAd.adInfo != null) {
                // Uses whatever container the session already holds; no new container is taken.
                if (nativeHeadAd.adInfo.containerView == null || nativeHeadAd.adInfo.containerView.getVisibility() != View.VISIBLE) {
                    nativeHeadAd.adInfo.onLoadFailed("广告容器为空或广告容器不可见");
                    return;
                }
                nativeHeadAd.adInfo.display();
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Same loss report as the interstitial version. Example: "p=__LOSE_BIDFLOOR__" with a null
     * win_price stays unchanged, while "95" gives "p=95". __CHANNEL_AD__ is always kept.
     */
    public void notifyBidFailed(String win_price, String win_adsource_id) {
        if (nativeHeadAd != null) {
            if (nativeHeadAd.adInfo != null &&
                    nativeHeadAd.adInfo.bidFailUrls != null &&
                    !nativeHeadAd.adInfo.bidFailUrls.isEmpty()) {
                for (int i = 0; i < nativeHeadAd.adInfo.bidFailUrls.size(); i++) {
                    String bidFailUrl = nativeHeadAd.adInfo.bidFailUrls.get(i);
                    if (!TextUtils.isEmpty(bidFailUrl)) {
                        // 没有胜出方广告ID，保留占位符
                        String winAd_id = null;
                        bidFailUrl = bidFailUrl.replaceAll("__LOSE_BIDFLOOR__", win_price == null ? "__LOSE_BIDFLOOR__" : win_price)
                                .replaceAll("__CHANNEL_NAME__", TextUtils.isEmpty(win_adsource_id) ? "__CHANNEL_NAME__" : win_adsource_id)
                                .replaceAll("__CHANNEL_AD__", TextUtils.isEmpty(winAd_id) ? "__CHANNEL_AD__" : winAd_id);
                        AdLogger.debug(bidFailUrl);
                        HttpRequester.sendRequest(bidFailUrl, new BidReportCallback());
                    }
                }
            }
            // The loss is recorded even when there were no URLs to send.
            nativeHeadAd.reportBiddingResult(false);
        }

    }

    /**
     * 三方Ecpm数值加载进行上报
     *
     * @param isWin
     * @param price
     */
    public void thirdPlatformBiddingResult(Boolean isWin, int price) {
        // The price argument is ignored, and only a loss is recorded in AdCacheStore.
        if (null != nativeHeadAd) {
            nativeHeadAd.reportBiddingResult(isWin);
        }
    }
}
