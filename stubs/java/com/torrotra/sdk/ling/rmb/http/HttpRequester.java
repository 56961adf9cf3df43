/*
 * Stand-in for com.torrotra.sdk.ling.rmb.http.HttpRequester of the bundled ad SDK, whose own class is missing from the tree.
 * The SDK's HTTP client. The ad network can't be had: nothing is sent, and each request answers
 * with an error on the main thread after the call returns, so an ad request ends as one that got
 * no ad.
 */
package com.torrotra.sdk.ling.rmb.http;
import android.os.Handler;
import android.os.Looper;

import com.torrotra.sdk.ling.rmb.http.callback.BitmapCallback;
import com.torrotra.sdk.ling.rmb.http.callback.HttpCallback2;

import java.util.HashMap;
import java.util.Map;

public class HttpRequester {

    private static final String NO_AD = "无广告";

    public static Map<String, String> defaultHeaders() {
        return new HashMap<>();
    }

    public static void post(String url, String body, Map<String, String> headers, final HttpCallback2 callback) {
        get(url, callback);
    }

    public static void sendRequest(String url, HttpCallback2 callback) {
        get(url, callback);
    }

    public static void get(String url, final HttpCallback2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(NO_AD);
            }
        });
    }

    public static void request(String url, final BitmapCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(NO_AD);
            }
        });
    }
}
