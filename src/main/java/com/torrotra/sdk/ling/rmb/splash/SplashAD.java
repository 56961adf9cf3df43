/*
 * Serves as the app's entry point for one splash ad. The constructor checks the activity and slot
 * id, loads the configuration and empties the container. load() then creates a SplashHeadAd, and
 * the other methods reach the SplashAdCore it holds through splashHeadAd.splashAd. Until load()
 * has run, the show, readiness, click-type and bidding methods do nothing or return defaults. The
 * price is filled in later by the onPriceReady callback, and bid results go to SplashHeadAd, which
 * caches the ad only when a bid is lost.
 */
package com.torrotra.sdk.ling.rmb.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.rmb.common.ISplashAdListener;
import com.torrotra.sdk.ling.rmb.common.ISplashParameter;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback;
import com.torrotra.sdk.ling.rmb.http.HttpRequester;
import com.torrotra.sdk.ling.rmb.process.SplashAdLoadListener;
import com.torrotra.sdk.ling.rmb.util.RichClickUtils;

import java.util.List;

/**
 * 开屏广告
 */
public class SplashAD implements ISplashParameter {
    // 日志标签
    private final static String TAG = "ArSplashAD1.0";
    /**
     * Stays null when the constructor rejects its arguments; load() then produces a SplashHeadAd
     * with no core, so the show and bidding methods do nothing.
     */
    private Activity activity;
    private ViewGroup viewGroup;
    private SplashHeadAd splashHeadAd;
    private ISplashAdListener adListener;
    private String adSlotId;
    /**
     * Read only when load() runs, so setReqId has to be called before load to take effect.
     */
    private String reqId;
    private int price;

    /**
     * On a null activity or an empty slot id, the listener gets an error and no field is assigned.
     */
    public SplashAD(Activity activity, ViewGroup viewGroup, String adSlotId, ISplashAdListener adListener) {
        try {
            if (activity == null || TextUtils.isEmpty(adSlotId)) {
                if (adListener != null) {
                    adListener.onAdError("有必须参数为空");
                }
                return;
            }
            this.activity = activity;
            this.viewGroup = viewGroup;
            this.adSlotId = adSlotId;
            this.adListener = adListener;
            // 加载配置
            try {
                // A failure to load the configuration is ignored, and construction goes on.
                RichClickUtils.loadConfig();
            } catch (Throwable e) {

            }
            //清除全部view
            if (this.viewGroup != null) {
                // The container is emptied before any ad is loaded into it.
                this.viewGroup.removeAllViews();
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Unlike show(), this needs a container. A null group is reported as an error through the
     * core, and a non-null one replaces the core's container before display.
     */
    public void containerShow(ViewGroup group) {
        AdLogger.info(TAG, "show");
        try {
            if (splashHeadAd != null) {
                SplashAdCore v1SplashAd = splashHeadAd.splashAd;
                if (v1SplashAd != null) {
                    if (group == null) {
                        v1SplashAd.reportError("广告加载失败，调用showAd(ViewGroup container)方法，container不能为空");
                        return;
                    }
                    v1SplashAd.container = group;
                    v1SplashAd.show();
                }
            }
        } catch (Throwable e) {

        }
    }

    public int getCallbackClickType() {
        // Stays 0 when nothing is loaded or the core has no ad data.
        int clickType = 0;
        if (splashHeadAd != null) {
            SplashAdCore v1SplashAd = splashHeadAd.splashAd;
            if (v1SplashAd != null) {
                if (v1SplashAd.adData != null) {
                    clickType = v1SplashAd.adData.callbackClickType;
                }
            }
        }
        return clickType;
    }

    /**
     * 获取广告位id
     *
     * @return 返回广告位id
     */
    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    /**
     * 返回请求返回的价格
     *
     * @return 返回价格
     */
    public int getECPM() {
        // 0 until onPriceReady reports a price, and set back to 0 by every call to load().
        return price;
    }

    /**
     * 获取开屏页面activity
     *
     * @return 返回开屏页面activity
     */
    @Override
    public Activity getSplashAct() {
        return activity;
    }

    /**
     * 获取开屏页面接口实例
     *
     * @return 返回开屏页面接口实例
     */
    @Override
    public ISplashAdListener getSplashListener() {
        return adListener;
    }

    /**
     * 获取开屏页面广告展示用的ViewGroup
     *
     * @return 返回开屏页面广告展示用的ViewGroup
     */
    @Override
    public ViewGroup getSplashViewGroup() {
        return viewGroup;
    }

    /**
     * 广告加载的广告是否  准备就绪
     *
     * @return 返回  准备就绪
     */
    public boolean isReady() {
        if (splashHeadAd == null) {
            return false;
        } else {
            // Ready means the core holds ad data whose id is still in AdCacheStore.
            return splashHeadAd.isReady();
        }
    }

    /**
     * 加载广告
     */
    public void load() {
        AdLogger.info(TAG, "load");
        try {
            AdLogger.info("开始加载广告");
            // Resetting the price stops an earlier load's price from being reported for this one;
            // splashHeadAd is replaced each time.
            price = 0;
            splashHeadAd = new SplashHeadAd(activity, viewGroup, new SplashAdLoadListener(adListener, new AdLoadCallback() {
                @Override
                public void onAdLoad() {

                }

                @Override
                public void onPriceReady(int price)  {
                    //获取价格
                    SplashAD.this.price = price;
                }
            }), adSlotId, reqId);
        } catch (Throwable e) {
        }
    }

    /**
     * 竞价失败通知
     */
    public void notifyBidFailed(final String floor, String itemChannelName) {
        // Each non-empty bidding URL has its placeholders filled in and is fetched. replaceAll
        // reads the search text as a regex and the replacement as a replacement string, so "$" or
        // "\" in floor or the channel name has a special meaning. For example, floor "500" turns
        // "p=__LOSE_BIDFLOOR__" into "p=500".
        if (splashHeadAd != null) {
            SplashAdCore v1SplashAd = splashHeadAd.splashAd;
            if (v1SplashAd != null) {
                List<String> biddingUrls = v1SplashAd.biddingUrls;
                if (biddingUrls != null && !biddingUrls.isEmpty()) {
                    for (int i = 0; i < biddingUrls.size(); i++) {
                        String biddingUrl = biddingUrls.get(i);
                        if (TextUtils.isEmpty(biddingUrl)) {
                            continue;
                        }
                        biddingUrl = biddingUrl.replaceAll("__LOSE_BIDFLOOR__", floor);
                        if (TextUtils.isEmpty(itemChannelName)) {
                            // An empty channel name leaves the __CHANNEL_NAME__ token unchanged in
                            // the URL.
                            itemChannelName = "__CHANNEL_NAME__";
                        }
                        biddingUrl = biddingUrl.replaceAll("__CHANNEL_NAME__", itemChannelName);
                        String channelAd = null;
                        if (TextUtils.isEmpty(channelAd)) {
                            channelAd = "__CHANNEL_AD__";
                        }
                        biddingUrl = biddingUrl.replaceAll("__CHANNEL_AD__", channelAd);
                        //输出数据
                        AdLogger.debug(biddingUrl);
                        HttpRequester.get(biddingUrl, new BidLossCallback());
                    }
                }
            }
            // After the loss URLs are fired, the loss is recorded, which puts the ad into the
            // cache.
            splashHeadAd.sendBiddingResult(false);
        }
    }

    /**
     * 设置请求ID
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
            if (splashHeadAd != null) {
                SplashAdCore v1SplashAd = splashHeadAd.splashAd;
                if (v1SplashAd != null) {
                    v1SplashAd.show();
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 第三方平台竞价结果反馈
     */
    public void thirdPlatformBiddingResult(Boolean win, int bidPrice) {
        if (splashHeadAd != null) {
            // Only the win flag is forwarded; a loss caches the ad, and a win leaves the cache as
            // it is.
            splashHeadAd.sendBiddingResult(win);
        }
    }
}
