/*
 * Wraps one interstitial ad slot for the host app. The constructor checks and stores the activity,
 * slot id and listener. load() builds an InterstitialAdHolder that carries the caller's listener
 * and a price callback. isReady, show and the two bidding methods then all go through that holder.
 * The request id set by setReqId is read only inside load(), so it must be set first. Most public
 * methods catch every Throwable, so failures inside them are silent to the caller.
 */
package com.torrotra.sdk.ling.rmb.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.torrotra.sdk.ling.rmb.common.IInterstitialAdListener;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback;
import com.torrotra.sdk.ling.rmb.http.HttpRequester;
import com.torrotra.sdk.ling.rmb.process.InterstitialAdLoadListener;
import com.torrotra.sdk.ling.rmb.util.RichClickUtils;

public class InterstitialAD {
    private static final String TAG = "ArInterstitialAD1.0";
    private String adSlotId;
    private Activity activity;
    private IInterstitialAdListener adListener;
    private InterstitialAdHolder interstitialHeadAd;
    private String reqId;
    private int price;


    /**
     * If the activity is null or the slot id is empty, no field is set and the listener gets
     * onAdError. A later load() then builds a holder with no session, because InterstitialAdHolder
     * needs both values. After that, isReady stays false and show does nothing. Exceptions here,
     * including any from loadConfig, are swallowed.
     */
    public InterstitialAD(Activity iActivity, String mSdkSlotID, final IInterstitialAdListener listener) {
        try {
            if (null != iActivity && !TextUtils.isEmpty(mSdkSlotID)) {
                this.activity = iActivity;
                this.adSlotId = mSdkSlotID;
                this.adListener = listener;
                RichClickUtils.loadConfig();
            } else {
                if (null != listener) {
                    listener.onAdError("有必须参数为空");
                }
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Returns 0 until a holder, its session and its ad data all exist.
     */
    public int getCallbackClickType(){
        if (interstitialHeadAd != null && interstitialHeadAd.adInfo != null && interstitialHeadAd.adInfo.adData != null){
            return interstitialHeadAd.adInfo.adData.clickType;
        }
        return 0;
    }

    public String getAdSlotId(){
        return adSlotId;
    }

    /**
     * Holds the value pushed through onPriceLoaded by the callback created in load(). It is 0
     * until then.
     */
    public int getECPM(){
        return price;
    }

    public Activity getInterstitialAct(){
        return activity;
    }

    public IInterstitialAdListener getInterstitialListener(){
        return adListener;
    }

    /**
     * Before load() this is false. After it, the holder reports ready only when there is ad data
     * and AdCacheStore still says that ad id is valid.
     */
    public boolean isReady() {
        if (interstitialHeadAd == null) {
            return false;
        }
        return interstitialHeadAd.isAdReady();
    }

    /**
     * Each call replaces interstitialHeadAd with a new holder, so the previous load's state is
     * dropped.
     */
    public void load() {
        AdLogger.info(TAG, "load");
        try {
            // 定义一个AdLoadCallback对象，用于处理广告加载过程中的回调事件
            AdLoadCallback adLoadCallback = new AdLoadCallback() {
                // 当价格加载完成时调用的方法
                @Override
                public final void onPriceLoaded(int price) {
                    // Writes the outer instance's field, which is what getECPM returns.
                    InterstitialAD.this.price = price;
                }

                @Override
                public final void onPriceEmpty() {
                    // 此处留空，不做任何处理
                }
            };

            // 获取当前的Activity
            Activity activity = this.activity;
            // 获取广告位ID
            String adSlotId = this.adSlotId;
            // 获取请求ID
            String reqId = this.reqId;
            // 获取广告监听器
            IInterstitialAdListener listener = this.adListener;

            // 记录日志信息，表示开始加载广告
            AdLogger.info("开始加载广告");

            // 创建一个InterstitialAdLoadListener对象，用于封装广告加载过程中的回调事件
            InterstitialAdLoadListener loadListener = new InterstitialAdLoadListener(listener, adLoadCallback);

            // 创建一个InterstitialAdHolder对象，用于保存广告相关信息
            interstitialHeadAd = new InterstitialAdHolder(activity, loadListener, adSlotId, reqId);
        } catch (Throwable ignored) {

        }
    }


    /**
     * Only affects holders created by later load() calls.
     */
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * 展示广告
     */
    public void show() {
        AdLogger.info(TAG, "show");
        try {
            // Before load() this is a no-op, and the listener gets no error.
            if (interstitialHeadAd != null) {
                interstitialHeadAd.showAd();
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * 上报三方竞价结果
     *
     * @param isWin ：是否是竞胜成功
     * @param price ：未使用
     */
    public void thirdPlatformBiddingResult(Boolean isWin, int price) {
        // The price argument is ignored. The holder records only a loss (isWin false) in
        // AdCacheStore, and a win changes nothing.
        if (interstitialHeadAd != null) {
            interstitialHeadAd.reportBiddingResult(isWin);
        }

    }


    /**
     * For each non-empty loss URL, fills the placeholders and fires a request. The loss is then
     * recorded whether or not any URLs exist.
     */
    public void notifyBidFailed(String win_price, String win_adsource_id) {
        if (interstitialHeadAd != null) {
            if (interstitialHeadAd.adInfo != null &&
                    interstitialHeadAd.adInfo.bidFailUrls != null &&
                    !interstitialHeadAd.adInfo.bidFailUrls.isEmpty()) {
                for (int i = 0; i < interstitialHeadAd.adInfo.bidFailUrls.size(); i++) {
                    String bidFailUrl = interstitialHeadAd.adInfo.bidFailUrls.get(i);
                    if (!TextUtils.isEmpty(bidFailUrl)) {
                        // 没有胜出方广告ID，保留占位符
                        String winAd_id = null;
                        // replaceAll treats the first argument as a regex; these placeholders
                        // contain no regex metacharacters. Example:
                        // "p=__LOSE_BIDFLOOR__&c=__CHANNEL_NAME__" with price "120" and an empty
                        // source id becomes "p=120&c=__CHANNEL_NAME__". __CHANNEL_AD__ is always
                        // kept, because winAd_id is null.
                        bidFailUrl = bidFailUrl.replaceAll("__LOSE_BIDFLOOR__", win_price)
                                .replaceAll("__CHANNEL_NAME__", TextUtils.isEmpty(win_adsource_id) ? "__CHANNEL_NAME__" : win_adsource_id)
                                .replaceAll("__CHANNEL_AD__", TextUtils.isEmpty(winAd_id) ? "__CHANNEL_AD__" : winAd_id);
                        AdLogger.debug(bidFailUrl);
                        HttpRequester.sendRequest(bidFailUrl, new BidReportCallback());
                    }
                }
            }
            // Runs even when there were no loss URLs to send.
            interstitialHeadAd.reportBiddingResult(false);
        }
    }
}
