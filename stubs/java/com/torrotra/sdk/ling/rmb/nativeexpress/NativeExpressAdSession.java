/*
 * Stand-in for com.torrotra.sdk.ling.rmb.nativeexpress.NativeExpressAdSession of the bundled ad SDK, whose own class is missing from the tree.
 * One native load: attaching the container sends the ad request through the SDK's own
 * NativeExpressRequestCallback, which gets no ad, and onLoadFailed hands the SDK's error to the
 * publisher's listener.
 */
package com.torrotra.sdk.ling.rmb.nativeexpress;
import android.app.Activity;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.rmb.entity.AdResponse.AdData;
import com.torrotra.sdk.ling.rmb.http.HttpRequester;
import com.torrotra.sdk.ling.rmb.process.NativeAdProcessor;
import com.torrotra.sdk.ling.rmb.util.RichClickUtils;

import java.util.List;

public class NativeExpressAdSession {

    public final Activity activity;
    public final String reqId;
    public int statusCode;
    public AdData adData;
    public ViewGroup containerView;
    public List<String> bidFailUrls;
    public NativeExpressLoadListener loadListener;

    public NativeExpressAdSession(Activity activity, String adSlotId, String reqId, int width, int height) {
        this.activity = activity;
        this.reqId = reqId;
    }

    public static void bindRelativeView(NativeExpressAdSession session, NativeRelative view) {
    }

    public void setLoadListener(NativeExpressLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void attachContainer(ViewGroup container) {
        this.containerView = container;
        HttpRequester.post(RichClickUtils.apiBaseUrl, "", HttpRequester.defaultHeaders(),
                new NativeExpressRequestCallback(this, new NativeRelative(activity)));
    }

    public boolean isAdReady() {
        return false;
    }

    public void prepareView() {
    }

    public void attachRelative(NativeRelative view) {
    }

    public void display() {
    }

    public void onLoadFailed(String msg) {
        if (loadListener != null && ((NativeAdProcessor) loadListener).listener != null) {
            ((NativeAdProcessor) loadListener).listener.onAdError(msg);
        }
    }
}
