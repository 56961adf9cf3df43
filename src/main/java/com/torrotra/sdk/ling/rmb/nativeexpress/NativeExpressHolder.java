package com.torrotra.sdk.ling.rmb.nativeexpress;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.rmb.util.AdCacheStore;

/**
 * Native express advertisement holder class.
 * <p>
 * Holds the native express advertisement session information and provides a method
 * to report bidding results.
 */
public final class NativeExpressHolder {

    /**
     * Native express advertisement session information.
     */
    public NativeExpressAdSession adInfo;

    /**
     * Constructor for the NativeExpressHolder class.
     *
     * @param activity     The activity context.
     * @param viewGroup    The advertisement container.
     * @param loadListener The native express load listener.
     * @param adSlotId     The advertisement slot ID.
     * @param reqId        The request ID.
     * @param width        The requested width.
     * @param height       The requested height.
     */
    public NativeExpressHolder(Activity activity, ViewGroup viewGroup, NativeExpressLoadListener loadListener, String adSlotId, String reqId, int width, int height) {
        // Without an activity or slot id, adInfo stays null. NativeAD checks for this before
        // display, and reportBiddingResult records nothing.
        if (activity != null && adSlotId != null) {
            adInfo = new NativeExpressAdSession(activity, adSlotId, reqId,width,height);
            // The listener is set before the container is attached.
            adInfo.setLoadListener(loadListener);
            // The container can be null when NativeAD was built without one; a container can then
            // be given at display time.
            adInfo.attachContainer(viewGroup);
        }
    }

    /**
     * Report the bidding result of the native express advertisement.
     *
     * @param isBiddingSuccessful Indicates whether the bidding was successful.
     */
    public final void reportBiddingResult(Boolean isBiddingSuccessful) {
        // Check if the advertisement session information and its ad data are not null.
        if (adInfo != null && adInfo.adData != null) {
            // Only a lost bid is reported.
            if (!isBiddingSuccessful) {
                // Report the lost bid to the Ad Cache Store.
                AdCacheStore.saveBidResult(adInfo.adData.adId, adInfo.reqId);
            }
        }
    }




}
