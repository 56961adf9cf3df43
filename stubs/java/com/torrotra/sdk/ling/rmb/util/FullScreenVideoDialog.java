/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.FullScreenVideoDialog of the bundled ad SDK, whose own class is missing from the tree.
 * The full-screen dialog a reward view is shown in when its activity can't start.
 */
package com.torrotra.sdk.ling.rmb.util;
import android.app.Dialog;
import android.content.Context;

import com.torrotra.sdk.ling.rmb.common.IRewardVideoAdListener;
import com.torrotra.sdk.ling.rmb.reward.RewardAdView;

public class FullScreenVideoDialog extends Dialog {

    public FullScreenVideoDialog(Context context, RewardAdView view, IRewardVideoAdListener listener) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(view);
    }
}
