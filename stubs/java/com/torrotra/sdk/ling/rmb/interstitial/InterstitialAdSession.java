/*
 * Stand-in for com.torrotra.sdk.ling.rmb.interstitial.InterstitialAdSession of the bundled ad SDK, whose own class is missing from the tree.
 * One interstitial load: attaching the activity sends the ad request through the SDK's own
 * InterstitialRequestCallback, which gets no ad, and onLoadFailed hands the SDK's error to the
 * publisher's listener.
 */
package com.torrotra.sdk.ling.rmb.interstitial;
import android.app.Activity;
import android.os.Handler;

import com.torrotra.sdk.ling.rmb.entity.AdResponse.AdData;
import com.torrotra.sdk.ling.rmb.helper.listener.AdLoadCallback;
import com.torrotra.sdk.ling.rmb.http.HttpRequester;
import com.torrotra.sdk.ling.rmb.process.InterstitialAdLoadListener;
import com.torrotra.sdk.ling.rmb.util.RichClickUtils;

import java.util.List;

public class InterstitialAdSession {

    public final String reqId;
    public Activity activity;
    public int statusCode;
    public AdData adData;
    public InterstitialLoadCallback loadListener;
    public AdLoadCallback loadCallback;
    public InterstitialDialog dialog;
    public Handler handler;
    public boolean shown;
    public List<String> trackingUrls;
    public List<String> bidFailUrls;

    public InterstitialAdSession(Activity activity, String adSlotId, String reqId) {
        this.activity = activity;
        this.reqId = reqId;
    }

    public static void bindAdData(InterstitialAdSession session, AdData adData, InterstitialAdView view) {
    }

    public void setLoadCallback(InterstitialLoadCallback loadListener) {
        this.loadListener = loadListener;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        HttpRequester.post(RichClickUtils.apiBaseUrl, "", HttpRequester.defaultHeaders(),
                new InterstitialRequestCallback(this, new InterstitialAdView(activity)));
    }

    public void prepareAd(AdData adData) {
    }

    public void onLoadFailed(String msg) {
        if (loadListener != null && ((InterstitialAdLoadListener) loadListener).listener != null) {
            ((InterstitialAdLoadListener) loadListener).listener.onAdError(msg);
        }
    }
}
