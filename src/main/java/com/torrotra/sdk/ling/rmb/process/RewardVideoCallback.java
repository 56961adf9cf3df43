/*
 * Turns the outcome of a reward-video request into a shown ad, using the state in one
 * RewardLoadCallback. On error it dismisses the session dialog, closes a group activity if one is
 * set and passes the message to the external listener. On a ready video it builds a
 * RewardVideoContainer from the creative data and tracking lists, publishes it in
 * RichRewardGroupContext.rewardMap and starts RichRewardPortraitADActivity to show it, falling
 * back to a FullScreenVideoDialog if starting fails. onRewarded forwards the reward to the
 * listener.
 */
package com.torrotra.sdk.ling.rmb.process;

import android.content.Intent;
import android.text.TextUtils;

import com.torrotra.sdk.ling.rmb.common.IRewardVideoAdListener;
import com.torrotra.sdk.ling.rmb.common.RichRewardActListener;
import com.torrotra.sdk.ling.rmb.common.RichRewardGroupContext;
import com.torrotra.sdk.ling.rmb.entity.AdResponse;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.helper.listener.AdErrorCallback;
import com.torrotra.sdk.ling.rmb.reward.RewardVideoContainer;
import com.torrotra.sdk.ling.rmb.reward.RichRewardPortraitADActivity;
import com.torrotra.sdk.ling.rmb.util.FullScreenVideoDialog;

import java.util.HashMap;
import java.util.List;

public final class RewardVideoCallback implements AdErrorCallback {
    
    
    public final RewardLoadCallback session;
    /**
     * Cleanup runs before the listener is told. groupActivity only acts as a flag here, because
     * finishRewardActivity closes ActivityHolder.activity, not groupActivity itself.
     */
    public final void onError(String errMsg) {
        if (this.session.adSession.dialog != null) {
            this.session.adSession.dialog.dismiss();
        }
        if (this.session.adSession.groupActivity != null) {
            RewardAdSession.finishRewardActivity(this.session.adSession);
        }
        AdLogger.log("广告错误：" + errMsg);
        this.session.rewardListener.onAdError(errMsg);
    }
    public final void onVideoReady(String creativeType, String url,
                                   String interactionType, String adId,
                                   String requestId, int creativeWidth, int creativeHeight,
                                   String endCardUrl3, List endCardClickTrackingUrls,
                                   List impressionTrackingUrls,
                                   List extraUrls,
                                   List startTrackingUrls,
                                   List firstQuartileTrackingUrls,
                                   List midpointTrackingUrls,
                                   List thirdQuartileTrackingUrls,
                                   List videoTrackingUrls,
                                   List endCardTrackingUrls,
                                   List imgClickTrackingUrls,
                                   List videoClickTrackingUrls,
                                   List extraTrackingUrls) {
        // onVideoComplete is called before the url check, so it fires even when no video url
        // arrived and nothing is shown.
        this.session.rewardListener.onVideoComplete();
        if (this.session.adSession.dialog != null) {
            this.session.adSession.dialog.dismiss();
        }
        // A null or empty url ends the call once the dialog is dismissed; no error is reported to
        // the listener.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.session.adSession.groupActivity != null) {
            RewardAdSession.finishRewardActivity(this.session.adSession);
        }
        
        RewardLoadCallback c = this.session;
        RewardAdSession d = c.adSession;
        // p is the request id captured at load time; it goes to the container as a separate
        // argument from this callback's requestId parameter.
        String p = c.requestId;
        
        
        // d.adEntity must be set before this runs; this read is outside the try, so a null
        // adEntity throws to the caller instead of reaching onError.
        AdResponse.AdData adData = d.adEntity.adData;
        
        
        IRewardVideoAdListener ldRewardListener  = c.rewardListener;
        
        try {
            RewardVideoContainer container = new RewardVideoContainer(
                    d.context,
                    creativeType,
                    url,
                    interactionType,
                    requestId,
                    creativeWidth,
                    creativeHeight,
                    endCardUrl3,
                    endCardClickTrackingUrls,
                    impressionTrackingUrls,
                    startTrackingUrls,
                    firstQuartileTrackingUrls,
                    midpointTrackingUrls,
                    thirdQuartileTrackingUrls,
                    videoTrackingUrls,

                    endCardTrackingUrls,
                    imgClickTrackingUrls,
                    videoClickTrackingUrls,
                    extraTrackingUrls,
                    ldRewardListener,
                    p, adData, new RewardFinishCallback(d));
            // 优先以Activity展示，失败时改用对话框
            try {
                AdLogger.log("ArRewordViewUtil", "---loading--activity");
                HashMap rewardMap1 = new HashMap();
                rewardMap1.put("arRewardViewGroup", container);
                // A View cannot travel in an Intent extra, so the container goes through this
                // static map and the activity finds it with the map_key extra set below. Each call
                // replaces the whole map.
                RichRewardGroupContext.rewardMap = rewardMap1;
                Intent intent = new Intent();
                
                // The object from newInstance is never attached, and getRewardContex returns that
                // same object, so rewardActivity only marks that a launch was attempted; it is not
                // the activity the system starts below.
                RichRewardActListener contexs = (RichRewardActListener) RichRewardPortraitADActivity.class.newInstance();
                d.rewardActivity = contexs.getRewardContex();
                intent.putExtra("map_key", "arRewardViewGroup");
                intent.setClass(d.context, RichRewardPortraitADActivity.class);


                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when d.context is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                d.context.startActivity(intent);
                
            } catch (Throwable e) {
                // The fallback dialog shows d.rewardAd, not the container built above, and is
                // stored as loadingDialog so that RewardFinishCallback can dismiss it.
                AdLogger.log("ArRewordViewUtil", "---loading--dialog");
                d.loadingDialog = new FullScreenVideoDialog(d.context, d.rewardAd, ldRewardListener);
                if (d.loadingDialog != null) {
                    d.loadingDialog.setCancelable(true);
                    d.loadingDialog.setCanceledOnTouchOutside(true);
                    d.loadingDialog.show();
                }
            }
        } catch (Throwable e) {
            
            
            // Any failure while building the container ends the call, and the listener is told
            // of the error.
            onError(String.valueOf(e));
            return;
        }
    }


    /**
     * The reward is reported with an empty string as its argument.
     */
    @Override
    public void onRewarded() {
        AdLogger.log("获取奖励");
        // 发送奖励
        this.session.rewardListener.onRewarded("");
    }
    
    public RewardVideoCallback(RewardLoadCallback session) {
        this.session = session;
    }

}
