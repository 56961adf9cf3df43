/*
 * Stand-in for com.tencent.smtt.sdk.WebChromeClient of the Tencent X5 (TBS) web view, which can't
 * be had here: the browser events of a WebView. The WebView hands android.webkit's events on to
 * it; the defaults do nothing.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
