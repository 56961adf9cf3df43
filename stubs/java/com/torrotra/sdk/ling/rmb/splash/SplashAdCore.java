/*
 * Stand-in for com.torrotra.sdk.ling.rmb.splash.SplashAdCore of the bundled ad SDK, whose own class is missing from the tree.
 * One splash load: attaching the container sends the ad request through the SDK's own
 * SplashContentCallback, which gets no ad, and reportError hands the SDK's error to the
 * publisher's listener. Nothing is ever shown.
 */
package com.torrotra.sdk.ling.rmb.splash;
import android.app.Activity;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.rmb.entity.AdResponse;
import com.torrotra.sdk.ling.rmb.http.HttpRequester;
import com.torrotra.sdk.ling.rmb.process.SplashAdLoadListener;
import com.torrotra.sdk.ling.rmb.util.RichClickUtils;

import java.util.List;

public class SplashAdCore {

    public final Activity activity;
    public final String adTag;
    public final String requestId;
    public int responseCode;
    public AdResponse.AdData adData;
    public List<String> biddingUrls;
    public SplashAdListener listener;
    public ViewGroup container;

    public SplashAdCore(Activity activity, String adSlotId, String requestId) {
        this.activity = activity;
        this.adTag = adSlotId;
        this.requestId = requestId;
    }

    public static void handleAdData(SplashAdCore splashAd, AdResponse.AdData adData, SplashAdView view) {
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void attachContainer(ViewGroup container) {
        this.container = container;
        HttpRequester.post(RichClickUtils.apiBaseUrl, "", HttpRequester.defaultHeaders(),
                new SplashContentCallback(this, new SplashAdView(activity)));
    }

    public void reportError(String msg) {
        if (listener != null && ((SplashAdLoadListener) listener).listener != null) {
            ((SplashAdLoadListener) listener).listener.onAdError(msg);
        }
    }

    public void show() {
    }
}
