/*
 * Runs when a reward ad finishes. It dismisses the session's fallback loading dialog if one was
 * created, and, when a reward activity was recorded, closes the currently shown ad activity.
 */
package com.torrotra.sdk.ling.rmb.process;

import com.torrotra.sdk.ling.rmb.common.RichRewardActListener;
import com.torrotra.sdk.ling.rmb.helper.listener.RewardFinishListener;
import com.torrotra.sdk.ling.rmb.reward.RichRewardPortraitADActivity;

public final class RewardFinishCallback implements RewardFinishListener {
    
    
    public final RewardAdSession session;

    public final void onFinish() {
        if (this.session.loadingDialog != null) {
            this.session.loadingDialog.dismiss();
        }

        // Uses the portrait class whatever rewardType is; because finishRewoard acts on
        // ActivityHolder.activity, this closes the current ad activity in either orientation, and
        // any failure is ignored.
        if (this.session.rewardActivity != null) {

            try {
                RichRewardActListener contexs=(RichRewardActListener) RichRewardPortraitADActivity.class.newInstance();
                contexs.finishRewoard();
            } catch (Throwable e) {

            }
        }
    }
    public RewardFinishCallback(RewardAdSession session) {
        this.session = session;
    }
}
