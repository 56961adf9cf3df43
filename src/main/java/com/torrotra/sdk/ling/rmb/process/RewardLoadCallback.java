/*
 * Bundles the session, the load callback, the external reward listener and the request id for one
 * load, and declares no methods of its own. RewardVideoCallback reads these fields when an error
 * arrives or a video is ready.
 */
package com.torrotra.sdk.ling.rmb.process;

import com.torrotra.sdk.ling.rmb.common.IRewardVideoAdListener;
import com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback;
import com.torrotra.sdk.ling.rmb.helper.listener.RewardAdCallback;

public final class RewardLoadCallback implements RewardAdCallback {
    
    
    public final RewardAdSession adSession;
    public final AdLoadCallback adLoadCallback;
    public final IRewardVideoAdListener rewardListener;
    /**
     * Holds the value RewardVideoAD had in reqId when load ran; a later setReqId call does not
     * reach this field.
     */
    public final String requestId;
    public RewardLoadCallback(
            RewardAdSession session,
            AdLoadCallback loadCallback,
            IRewardVideoAdListener rewardListener,
            String requestId) {
        this.adSession = session;
        this.adLoadCallback = loadCallback;
        this.rewardListener = rewardListener;
        this.requestId = requestId;
    }
}
