/*
 * Public entry point for one reward-video ad slot. The constructor records the activity, slot id
 * and listener. load creates a fresh RewardAdSession and a RewardViewHelper that is given a
 * RewardLoadCallback, and show hands display to that helper. isReady, getCallbackClickType and the
 * bid-reporting methods read the helper's adData, so before load they return defaults or do
 * nothing. The price delivered through the load callback is kept for getECPM.
 */
package com.torrotra.sdk.ling.rmb.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.torrotra.sdk.ling.rmb.common.IRewardVideoAdListener;
import com.torrotra.sdk.ling.rmb.common.IRewordParameter;
import com.torrotra.sdk.ling.rmb.entity.AdResponse;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback;
import com.torrotra.sdk.ling.rmb.http.HttpRequester;
import com.torrotra.sdk.ling.rmb.process.RewardAdSession;
import com.torrotra.sdk.ling.rmb.process.RewardLoadCallback;
import com.torrotra.sdk.ling.rmb.util.AdCacheStore;

/**
 * 激励视频广告
 */
public class RewardVideoAD implements IRewordParameter {

    private RewardViewHelper arRewardViewHelper;
    private IRewardVideoAdListener ldRewardListener;
    private Activity activity;
    private  String adslotId;
    private  String reqId;
    private int price;
    private RewardAdSession rewardSession;


    /**
     * 获取点击的回调类型
     */
    public int getCallbackClickType(){
        // Returns 0 when load has not run or no ad data has arrived yet.
        int callbackClickType = 0;
        if (null != arRewardViewHelper){
            if (null != arRewardViewHelper.adData){
                callbackClickType = arRewardViewHelper.adData.callbackClickType;
            }
        }
        return callbackClickType;
    }

    /**
     * 案例：
     * <pre>
     *      private void showVideo() {
     *          if (mRewardVideoAd != null) {
     *              if (mRewardVideoAd.isReady()){
     *                  mRewardVideoAd.show();
     *                  mIsLoaded = false;
     *              } else {
     *                  load();
     *              }
     *          } else {
     *              load();
     *          }
     *      }
     * </pre>
     */
    public boolean isReady() {
        if (arRewardViewHelper == null) {
            return false;
        }
        // Ready means AdCacheStore holds an entry for the ad's id; any exception during the check
        // yields false.
        boolean ready = false;
        try {
            AdResponse.AdData adData = arRewardViewHelper.adData;
            if (adData != null) {
                ready = AdCacheStore.isAdCached(adData.adId);
            }
        } catch (Exception e) {
        }
        return ready;
    }


    public void onDestroy() {
    }

    /**
     * 上报bid竞胜结果
     *
     * @param biddingResult
     *            bid竞胜状态
     */
    public  void thirdPlatformBiddingResult(Boolean biddingResult, int refBid){
        if (null == arRewardViewHelper){
            return;
        }

        if (null == arRewardViewHelper.adData){
            return;
        }

        // Only a loss is reported, and a win does nothing here; a null biddingResult throws
        // NullPointerException when it is unboxed.
        if (!biddingResult){
            AdCacheStore.reportBidLoss(arRewardViewHelper.adData.adId,arRewardViewHelper.adTag);
        }
    }

    /**
     * Returns 0 until onPriceReady fires; load does not reset the field, so the last price
     * received stays until a new one arrives.
     */
    public int getECPM() {
        return price;
    }


    /**
     * 竞败上报
     *
     * @param winBid 竞胜价
     * @param channelNo 渠道代号
     */
    public void notifyBidFailed(String winBid,String channelNo) {
        // Does nothing before load, because rewardSession is only created there.
        if (null != rewardSession) {
            if (null != rewardSession.rewardAd && null != rewardSession.rewardAd.imageUrls && !rewardSession.rewardAd.imageUrls.isEmpty()) {
                for (int i = 0; i < rewardSession.rewardAd.imageUrls.size(); i++) {
                    String url = rewardSession.rewardAd.imageUrls.get(i);
                    if (TextUtils.isEmpty(url)){
                        continue;
                    }
                    String channelAd = null;
                    // replaceAll reads its first argument as a regex and its second as a
                    // replacement pattern, so a winBid containing $ or \ is not inserted
                    // literally. Empty channel values leave their placeholder in place, and
                    // because channelAd is null, __CHANNEL_AD__ stays as is; for example, with
                    // winBid "120" and channelNo "", "a=__LOSE_BIDFLOOR__&c=__CHANNEL_NAME__"
                    // becomes "a=120&c=__CHANNEL_NAME__".
                    url = url.replaceAll("__LOSE_BIDFLOOR__", winBid)
                            .replaceAll("__CHANNEL_NAME__",TextUtils.isEmpty(channelNo)?"__CHANNEL_NAME__":channelNo)
                            .replaceAll("__CHANNEL_AD__",TextUtils.isEmpty(channelAd)?"__CHANNEL_AD__":channelAd);
                    AdLogger.logUrl(url);
                    // Each non-empty url gets its own GET request, with a new BidResultCallback
                    // for the response.
                    HttpRequester.get(url, new BidResultCallback());
                }
            }
            // The cache-store loss is reported once, after all the url requests, and only when
            // rewardSession exists.
            if (arRewardViewHelper != null){
                if (arRewardViewHelper.adData != null){
                    AdCacheStore.reportBidLoss(arRewardViewHelper.adData.adId,arRewardViewHelper.adTag);
                }
            }
        }
    }


    @Override
    public String getAdSlotId() {
        return this.adslotId;
    }

    @Override
    public IRewardVideoAdListener getRewardListener() {
        return this.ldRewardListener;
    }

    @Override
    public Activity getRewordAct() {
        return this.activity;
    }

    /**
     * When activity is null or the slot id is empty, the listener gets an error and no field is
     * set, so a later load runs with a null activity, slot id and listener.
     */
    public RewardVideoAD(Activity activity, String adSlotId, IRewardVideoAdListener rewardVideoAdListener) {
        try {
            if (activity == null || TextUtils.isEmpty(adSlotId)) {
                if (rewardVideoAdListener!=null){
                    rewardVideoAdListener.onAdError("有必须参数为空");
                }
                return;
            }
            this.activity = activity;
            this.adslotId = adSlotId;
            this.ldRewardListener = rewardVideoAdListener;
        } catch (Exception e) {
        }
    }


    /**
     * 广告资源准备
     */
    public void load() {
        // 加载广告
        try {
            // Each load replaces the session and the helper, so data from an earlier load is
            // dropped and isReady reflects only the newest helper.
            this.rewardSession = new RewardAdSession(activity);
            AdLoadCallback adLoadCallback = new AdLoadCallback() {
                @Override
                public void onLoaded() {
                    
                }
                @Override
                public void onPriceReady(int price) {
                    RewardVideoAD.this.price = price;
                }
            };
            AdLogger.log("开始加载广告");
            // reqId is read here, so setReqId has to be called before load for its value to reach
            // the callbacks.
            this.arRewardViewHelper = new RewardViewHelper(this.rewardSession.activity, this.adslotId,new RewardLoadCallback(this.rewardSession, adLoadCallback, this.ldRewardListener, this.reqId));
        } catch (Exception e) {
            AdLogger.log("ArRewardVideoAd", "广告初始化失败--" + e.toString());
        }
    }
    public void show() {
        // Does nothing if load has not created a helper, and all errors are swallowed.
        try {
            if (this.arRewardViewHelper != null) {
                this.arRewardViewHelper.showRewardAd(this.activity);
            }
        } catch (Throwable e) {
        }
    }
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }


}
