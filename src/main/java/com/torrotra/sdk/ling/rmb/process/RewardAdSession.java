/*
 * Holds the mutable state of one reward-video load and show: the ad response, the view, the
 * activities involved and the two dialogs. RewardLoadCallback, RewardVideoCallback and
 * RewardFinishCallback share this object by reference and read or set its fields.
 * finishRewardActivity closes the displayed reward activity by constructing a throwaway portrait
 * or landscape activity object and calling its finishRewoard, which acts on
 * ActivityHolder.activity rather than on that object.
 */
package com.torrotra.sdk.ling.rmb.process;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ling.rmb.common.RichRewardActListener;
import com.torrotra.sdk.ling.rmb.entity.AdResponse;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.reward.RewardAdView;
import com.torrotra.sdk.ling.rmb.reward.RichRewardLandscapeADActivity;
import com.torrotra.sdk.ling.rmb.reward.RichRewardPortraitADActivity;
import com.torrotra.sdk.ling.rmb.util.FullScreenVideoDialog;

public final class RewardAdSession {
    public AdResponse adEntity;
    public RewardAdView rewardAd;
    public Activity activity;
    public boolean active = true;
    public Context context;
    public Activity rewardActivity;
    public Activity groupActivity;
    /**
     * Selects the class used in finishRewardActivity: 2 picks portrait, and any other value,
     * including the default 0, picks landscape.
     */
    public int rewardType;
    public FullScreenVideoDialog dialog = null;
    public FullScreenVideoDialog loadingDialog = null;
    public RewardAdSession(Activity activity) {
            this.activity = activity;
    }
    
    /**
     * Never throws: every failure, including a null session that fails on the rewardType read, is
     * swallowed by the catch below.
     */
    public static  void finishRewardActivity(RewardAdSession session) {
        
        
        try {
            RichRewardActListener contexs=null;

            if (session.rewardType == 2) {
                AdLogger.log("ArRewordViewUtil", "---竖屏: ");
                // newInstance only constructs an object that the system never starts; its
                // finishRewoard finishes whatever activity ActivityHolder.activity holds at that
                // moment.
                contexs=(RichRewardActListener) RichRewardPortraitADActivity.class.newInstance();
            } else {
                AdLogger.log("ArRewordViewUtil", "---横屏: ");
                contexs=(RichRewardActListener) RichRewardLandscapeADActivity.class.newInstance();
            }
            contexs.finishRewoard();
        } catch (Throwable e) {
        }
    }


}
