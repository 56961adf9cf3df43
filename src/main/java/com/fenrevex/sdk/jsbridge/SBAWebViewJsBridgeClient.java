/*
 * WebViewClient tied to a SBAWebViewJsBridge. The constructor copies the bridge's base object.
 * Page start, page finish, load errors, SSL errors and URL-loading decisions are each forwarded
 * with their arguments to JniLib1748226476 under a fixed integer. Another WebViewClient can be
 * stored through setWebViewClient.
 */
package com.fenrevex.sdk.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fort.andJni.JniLib1748226476;

/**
 *
 * @ClassName: SBAWebViewJsBridgeClient
 * @Description: WebView事件监听
 */
public class SBAWebViewJsBridgeClient extends WebViewClient {

    private SBAWebViewJsBridge bridge;
    private SBAWebViewJsBridgeBase base;

    public SBAWebViewJsBridgeClient(SBAWebViewJsBridge jsBridge) {
        bridge = jsBridge;
        // A null bridge is accepted, and base then stays null.
        if (bridge != null) {
            this.base = bridge.base;
        }
    }

    /**
     * Set only by setWebViewClient; no Java method body here reads it.
     */
    private WebViewClient mWebViewClient;

    /**
     *
     * setWebViewClient(设置原有的WebViewClient)
     *
     */
    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        JniLib1748226476.cV(this, view, url, 699);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        JniLib1748226476.cV(this, view, url, favicon, 700);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        JniLib1748226476.cV(this, view, errorCode, description, failingUrl, 701);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        JniLib1748226476.cV(this, view, handler, error, 702);
    }

    /**
     * Under the WebViewClient contract, true stops the WebView from loading url itself and false
     * lets it load. The value is whatever cZ returns.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return JniLib1748226476.cZ(this, view, url, 703);
    }

}
