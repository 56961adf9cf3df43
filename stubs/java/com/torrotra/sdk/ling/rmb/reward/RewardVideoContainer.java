/*
 * Stand-in for com.torrotra.sdk.ling.rmb.reward.RewardVideoContainer of the bundled ad SDK, whose own class is missing from the tree.
 * The end card shown after a reward video; it shows nothing.
 */
package com.torrotra.sdk.ling.rmb.reward;
import android.content.Context;
import android.widget.FrameLayout;

import com.torrotra.sdk.ling.rmb.common.IRewardVideoAdListener;
import com.torrotra.sdk.ling.rmb.entity.AdResponse;
import com.torrotra.sdk.ling.rmb.process.RewardFinishCallback;

import java.util.List;

public class RewardVideoContainer extends FrameLayout {

    public RewardVideoContainer(Context context, String creativeType, String url, String interactionType,
                                String requestId, int width, int height, String endCardUrl,
                                List endCardClickUrls, List impressionUrls, List startUrls,
                                List firstQuartileUrls, List midpointUrls, List thirdQuartileUrls,
                                List videoUrls, List endCardUrls, List imgClickUrls, List videoClickUrls,
                                List extraUrls, IRewardVideoAdListener listener, String posId,
                                AdResponse.AdData adData, RewardFinishCallback finishCallback) {
        super(context);
    }
}
