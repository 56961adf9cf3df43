package com.torrotra.sdk.ling.rmb.interstitial;

import android.app.Activity;

import com.torrotra.sdk.ling.rmb.entity.AdResponse.AdData;
import com.torrotra.sdk.ling.rmb.helper.AdLogger;
import com.torrotra.sdk.ling.rmb.process.InterstitialAdLoadListener;
import com.torrotra.sdk.ling.rmb.util.AdCacheStore;
import com.torrotra.sdk.ling.rmb.util.RichClickUtils;

/**
 * Interstitial advertisement holder class.
 * <p>
 * Holds the interstitial advertisement session information and provides methods
 * to show the advertisement and report bidding results.
 */
public final class InterstitialAdHolder {

    /**
     * Interstitial advertisement session information.
     */
    public InterstitialAdSession adInfo;

    /**
     * Constructor for the InterstitialAdHolder class.
     *
     * @param activity     The activity context.
     * @param loadCallback The interstitial load callback.
     * @param adSlotId     The advertisement slot ID.
     * @param reqId        The request ID.
     */
    public InterstitialAdHolder(Activity activity, InterstitialLoadCallback loadCallback, String adSlotId, String reqId) {
        // Without an activity or slot id, adInfo stays null. showAd then does nothing, isAdReady
        // returns false and reportBiddingResult records nothing.
        if (activity != null && adSlotId != null) {
            adInfo = new InterstitialAdSession(activity, adSlotId, reqId);
            adInfo.setLoadCallback(loadCallback);
            adInfo.attachActivity(activity);
        }
    }

    /**
     * Show the interstitial advertisement.
     */
    public final void showAd() {
        // Check if the advertisement session information is not null.
        if (adInfo != null) {
            // Any throwable ends showAd silently, with no failure callback. This holds even after
            // the dialog has been shown.
            try {
                String failureMessage;

                // Check if the advertisement request was successful and the ad data and load callback are present.
                if (adInfo.statusCode == 200 && adInfo.adData != null && adInfo.loadCallback != null) {
                    // Do nothing if the activity is missing or finishing.
                    if (adInfo.activity == null || adInfo.activity.isFinishing()) {
                        // Returns without a failure callback; a finishing activity cannot host the
                        // dialog.
                        return;
                    }
                    boolean isAdUsable;
                    try {
                        // Check if the cached advertisement is valid.
                        if (adInfo.adData != null) {
                            // Validity is checked again at show time, so an ad that was ready
                            // after loading may be refused here as expired.
                            isAdUsable = AdCacheStore.isCacheValid(adInfo.adData.adId);
                        } else {
                            isAdUsable = false;
                        }
                    } catch (Exception ignored) {
                        // If an exception occurs, treat the advertisement as unusable.
                        isAdUsable = false;
                    }

                    // If the advertisement is usable, proceed with the display.
                    if (isAdUsable) {
                        // Cast the loadListener to InterstitialAdLoadListener.
                        InterstitialAdLoadListener interstitialAdLoadListener = (InterstitialAdLoadListener) adInfo.loadListener;

                        // Log the onShow event.
                        AdLogger.info("Interstitialad  InterstitialApi", "onShow");

                        // Log the interstitial advertisement impression.
                        AdLogger.info("广告曝光");

                        // Notify the price empty listener.
                        interstitialAdLoadListener.callback.onPriceEmpty();

                        // Notify the listener that the advertisement is shown.
                        interstitialAdLoadListener.listener.onAdShow();

                        // Notify the load callback when neither price type nor bid type is set.
                        AdData adData = adInfo.adData;
                        // The listener's price callback has already been told the price is empty.
                        // The session callback is told only when neither a price type nor a bid
                        // type is set.
                        if (adData.priceType == 0 && adData.bidType == 0) {
                            adInfo.loadCallback.onPriceEmpty();
                        }

                        // Create and show the interstitial dialog.
                        adInfo.dialog = new InterstitialDialog(adInfo.activity, adInfo.loadCallback);
                        // The dialog is shown before the handler message, the shown flag and the
                        // impression tracking, so those only happen if show() returns normally.
                        adInfo.dialog.show();

                        // Send message 1 to the handler if it is not null.
                        if (adInfo.handler != null) {
                            adInfo.handler.sendEmptyMessage(1);
                        }

                        // Set the display flag to true.
                        adInfo.shown = true;

                        // Send the interstitial advertisement impression tracking URLs.
                        RichClickUtils.sendTrackingUrls(adInfo.trackingUrls);

                        // Mark the interstitial advertisement as shown in the cache store.
                        AdCacheStore.markShown(adInfo.adData.adId);

                        // Skips onLoadFailed below; a successful display reports no failure.
                        return;
                    }

                    // If the advertisement is not usable, set the error message.
                    failureMessage = "广告失效";
                } else {
                    // The advertisement request was not successful or its data is missing.
                    failureMessage = "广告加载失败";
                }
                // Reached for a non-200 status, missing ad data or load callback, or an expired
                // cache. The message separates the expired case from the rest.
                adInfo.onLoadFailed(failureMessage);
            } catch (Throwable e) {
                // Catch any unexpected errors that may occur during the preparation, display, or reporting process.
            }
        }
    }

    /**
     * Report the bidding result of the interstitial advertisement.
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


    /**
     * @return true if the interstitial ad is ready
     */
    public final boolean isAdReady() {
        // False when there is no session or ad data, or when the cache check throws.
        boolean isAdReady = false;

        // If the interstitial ad content is not empty, check if its cache is valid.
        if (adInfo != null) {
            try {
                if (adInfo.adData != null) {
                    isAdReady = AdCacheStore.isCacheValid(adInfo.adData.adId);
                }
            } catch (Exception ignored) {
            }
        }
        // Return whether the interstitial ad is ready or not.
        return isAdReady;
    }

}
